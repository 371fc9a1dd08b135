/*
 * Shows the books of the ranking whose id the Intent carries, or the ranking error.
 */
package zsjh.quanben.novel.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zsjh.quanben.novel.R;
import zsjh.quanben.novel.model.bean.BookCommListBean;
import zsjh.quanben.novel.presenter.RankingPresenter;
import zsjh.quanben.novel.presenter.contract.RankingContract;

/**
 * Shares activity_books with SearchResultActivity, using books_state for the error and books_list
 * for one 'title - author' row per book.
 */
public class RankingActivity extends Activity implements RankingContract.RankingContractView {

    /**
     * Set by BookstoreActivity's headings; a missing extra reads as null, so the title or the
     * ranking id may be null.
     */
    public static final String EXTRA_ID = "ranking_id";
    public static final String EXTRA_TITLE = "ranking_title";

    private RankingPresenter presenter;
    private TextView stateText;
    private LinearLayout booksLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        stateText = findViewById(R.id.books_state);
        booksLayout = findViewById(R.id.books_list);
        // attachView comes first, since the answer comes back through the attached view.
        presenter = new RankingPresenter();
        presenter.attachView(this);
        presenter.loadRanking(getIntent().getStringExtra(EXTRA_ID));
    }

    @Override
    public void showRanking(List<BookCommListBean> books) {
        // Clearing first makes a repeated answer replace the rows, and the state text is left as
        // it was.
        booksLayout.removeAllViews();
        for (BookCommListBean book : books) {
            TextView textView = new TextView(this);
            textView.setText(getString(R.string.book_item, book.getTitle(), book.getAuthor()));
            booksLayout.addView(textView);
        }
    }

    @Override
    public void showRankingError() {
        // Earlier rows stay, and only the state text shows the error.
        stateText.setText(R.string.ranking_error);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
