/*
 * Pairs the ranking screen with its presenter: loadRanking takes a ranking id and is answered
 * through showRanking or showRankingError.
 */
package zsjh.quanben.novel.presenter.contract;

import java.util.List;

import zsjh.quanben.novel.model.bean.BookCommListBean;

public interface RankingContract {

    interface RankingContractView {
        void showRanking(List<BookCommListBean> books);

        void showRankingError();
    }

    interface RankingContractPresenter {
        void loadRanking(String rankingId);
    }
}
