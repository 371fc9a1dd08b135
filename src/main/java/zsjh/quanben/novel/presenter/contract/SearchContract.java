/*
 * Pairs the search screen with its presenter: hot words, saved search records and a typed search
 * each load through the presenter and come back through the matching show or error method, and
 * refreshRecords lets the presenter have the view load its records again.
 */
package zsjh.quanben.novel.presenter.contract;

import java.util.List;

import zsjh.quanben.novel.model.bean.SearchBookBean;
import zsjh.quanben.novel.model.bean.SearchHotBean;
import zsjh.quanben.novel.model.bean.SearchRecordBean;

public interface SearchContract {

    interface SearchContractView {
        void showSearchBooks(List<SearchBookBean> books);

        void showHotWords(List<SearchHotBean> hotWords);

        void showHotWordsError();

        void showSearchError();

        void showEmpty();

        void showSearchRecords(List<SearchRecordBean> records);

        void refreshRecords();
    }

    interface SearchContractPresenter {
        void loadHotWords();

        void loadSearchRecords();

        void search(String text);

        void clearRecords();
    }
}
