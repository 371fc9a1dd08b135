/*
 * Pairs the bookstore screen with its presenter: loadBookstore gets a Context and a source number,
 * and the answer comes back through showBookstore, with the banners and four sections, or through
 * showBookstoreError.
 */
package zsjh.quanben.novel.presenter.contract;

import android.content.Context;

import java.util.List;

import zsjh.quanben.novel.model.bean.BookstoreBannerBean;
import zsjh.quanben.novel.model.bean.BookstoreBooksBean;

public interface BookstoreContract {

    interface BookstoreContractView {
        void showBookstore(List<BookstoreBannerBean> banners, List<BookstoreBooksBean> firstSection, List<BookstoreBooksBean> secondSection,
                           List<BookstoreBooksBean> thirdSection, List<BookstoreBooksBean> fourthSection);

        void showBookstoreError();
    }

    interface BookstoreContractPresenter {
        void loadBookstore(Context context, int source);
    }
}
