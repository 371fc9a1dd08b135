package zsjh.quanben.novel.ui.base;

/**
 * Holds the attached view; onDestroy lets go of it so late replies find no view.
 */
public class BasePresenter<V> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void onDestroy() {
        view = null;
    }
}
