/*
 * Runs a fuzzy book search for the results screen: the query is saved locally as a search record,
 * requested over HTTP, parsed into searchBooks in the callback, and posted to handler as a code
 * that handleMessage forwards to the view. It follows the same search flow and message codes as
 * the search screen but handles only results (1), error (4) and empty (5). onDestroy clears
 * pending messages so replies arriving after teardown never reach the view.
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
import zsjh.quanben.novel.presenter.contract.SearchResultContract;
import zsjh.quanben.novel.model.local.SearchDataManager;
import zsjh.quanben.novel.model.bean.SearchBookBean;
import zsjh.quanben.novel.model.bean.SearchRecordBean;
import zsjh.quanben.novel.ui.base.BasePresenter;
import zsjh.quanben.novel.utils.HttpManager;

public class SearchResultPresenter extends BasePresenter<SearchResultContract.SearchResultContractView> implements SearchResultContract.SearchResultContractPresenter {

    private HttpManager httpClient;
    /**
     * Reused across searches: cleared and refilled in place, then passed to the view by reference
     * on code 1.
     */
    private ArrayList<SearchBookBean> searchBooks = new ArrayList<>();
    private List<String> searchHistory = new ArrayList<>();

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that created
     * the presenter; codes other than 1, 4 and 5 have no branch and are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages delivered after the view detached stop here.
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.showSearchBooks(searchBooks);
            }
            if (msg.what == 4) {
                view.showSearchError();
            }
            if (msg.what == 5) {
                view.showEmpty();
            }
        }
    };

    @Override
    public void search(String text) {
        SearchRecordBean recordBean = new SearchRecordBean();
        recordBean.setSearchContent(text);
        recordBean.setTime(System.currentTimeMillis());
        // The record is saved before the request, so it exists even when the network call fails.
        SearchDataManager.getInstance().saveSearchRecord(recordBean);

        httpClient = HttpManager.getInstance();
        String url = Urls.fuzzySearchUrl(text);
        httpClient.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures map to code 4, which shows the search error.
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the try block; an IOException here escapes onResponse
                // and no message is sent.
                String responseBody = response.body().string();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // Previous results are dropped as soon as the reply parses, whatever ok says.
                    searchBooks.clear();
                    // ok must be true and total positive to fill the list; how many beans are
                    // added follows the length of books, not total.
                    if (object.optBoolean("ok") && object.optInt("total") > 0) {
                        JSONArray jsonArray = object.optJSONArray("books");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            SearchBookBean book = new SearchBookBean();
                            book.set_id(jsonObject.optString("_id"));
                            book.setAuthor(jsonObject.optString("author"));
                            book.setCover(jsonObject.optString("cover"));
                            book.setShortIntro(jsonObject.optString("shortIntro"));
                            book.setLastChapter(jsonObject.optString("lastChapter"));
                            book.setTitle(jsonObject.optString("title"));
                            searchBooks.add(book);
                        }
                        handler.sendEmptyMessage(1);
                    }
                    // A missing or non-numeric total reads as 0 through optInt and is reported as
                    // empty (code 5).
                    if (object.optInt("total") == 0) {
                        handler.sendEmptyMessage(5);
                    }
                    if (!object.optBoolean("ok")) {
                        handler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    // Parse errors and anything thrown in the loop are reported as the search
                    // error (code 4).
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all queued messages so a reply that arrives late does not reach the view.
        handler.removeCallbacksAndMessages(null);
    }
}
