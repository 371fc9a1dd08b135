/*
 * Pairs the search results screen with its presenter: search is answered through showSearchBooks,
 * showEmpty or showSearchError.
 */
package zsjh.quanben.novel.presenter.contract;

import java.util.List;

import zsjh.quanben.novel.model.bean.SearchBookBean;

public interface SearchResultContract {

    interface SearchResultContractView {
        void showSearchBooks(List<SearchBookBean> books);

        void showSearchError();

        void showEmpty();
    }

    interface SearchResultContractPresenter {
        void search(String text);
    }
}
