/*
 * Fetches one ranking by id over HTTP, turns its books array into BookCommListBean items in the
 * callback, and hands them to the view through handler. The callback only fills rankingBooks and
 * posts a code; handleMessage, on the handler's thread, shows the list (1) or the error state (2).
 * onDestroy removes queued messages so a late reply does not reach the view.
 */
package zsjh.quanben.novel.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zsjh.quanben.novel.Urls;
import zsjh.quanben.novel.presenter.contract.RankingContract;
import zsjh.quanben.novel.model.bean.BookCommListBean;
import zsjh.quanben.novel.ui.base.BasePresenter;
import zsjh.quanben.novel.utils.HttpManager;

public class RankingPresenter extends BasePresenter<RankingContract.RankingContractView> implements RankingContract.RankingContractPresenter {

    private HttpManager httpClient;
    /**
     * Cleared and refilled only when a reply has ok true; otherwise it keeps the previous ranking.
     */
    private List<BookCommListBean> rankingBooks = new ArrayList<>();

    /**
     * Code 1 shows rankingBooks and code 2 the error; a null view skips both.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.showRanking(rankingBooks);
            }
            if (msg.what == 2) {
                view.showRankingError();
            }
        }
    };

    @Override
    public void loadRanking(String rankingId) {
        httpClient = HttpManager.getInstance();
        httpClient.request(Urls.rankingUrl(rankingId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures (IOException) report the error code, as do replies with ok
                // false or that fail to read or parse.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read inside the try, so read and parse failures alike land in
                    // the generic catch, which reports the error code.
                    String responseStr = response.body().string();
                    JSONObject object = new JSONObject(responseStr);
                    // Example: {ok:true, ranking:{books:[a,b]}} clears the old list, adds two
                    // beans and sends code 1.
                    if (object.optBoolean("ok")) {
                        JSONObject rankingObj = object.optJSONObject("ranking");
                        rankingBooks.clear();
                        JSONArray jsonArray = rankingObj.optJSONArray("books");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            BookCommListBean book = new BookCommListBean();
                            book.set_id(jsonObject.optString("_id"));
                            book.setTitle(jsonObject.optString("title"));
                            book.setAuthor(jsonObject.optString("author"));
                            book.setShortIntro(jsonObject.optString("shortIntro"));
                            book.setCover(jsonObject.optString("cover"));
                            // optString returns the value as text, so a numeric follower count
                            // arrives in its string form.
                            book.setLatelyFollower(jsonObject.optString("latelyFollower"));
                            book.setMajorCate(jsonObject.optString("majorCate"));
                            book.setMinorCate(jsonObject.optString("minorCate"));
                            book.setGender(jsonObject.optString("male"));
                            rankingBooks.add(book);
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so nothing is shown after teardown.
        handler.removeCallbacksAndMessages(null);
    }
}
