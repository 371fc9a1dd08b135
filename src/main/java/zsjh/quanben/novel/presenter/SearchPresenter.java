/*
 * Drives the search screen: it loads hot words over HTTP, reads and clears locally stored search
 * records, and runs a fuzzy book search that first saves the query as a record. The HTTP callbacks
 * parse responses into the searchBooks and hotWords fields and then post a message code to
 * handler, so handleMessage is the one place those network results reach the view. onDestroy drops
 * pending messages, and handleMessage does nothing once view is null, so replies arriving after
 * teardown are discarded. loadSearchRecords and clearRecords call the view directly and need it
 * attached.
 */
package zsjh.quanben.novel.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zsjh.quanben.novel.Urls;
import zsjh.quanben.novel.presenter.contract.SearchContract;
import zsjh.quanben.novel.model.local.SearchDataManager;
import zsjh.quanben.novel.model.bean.SearchBookBean;
import zsjh.quanben.novel.model.bean.SearchHotBean;
import zsjh.quanben.novel.model.bean.SearchRecordBean;
import zsjh.quanben.novel.ui.base.BasePresenter;
import zsjh.quanben.novel.utils.HttpManager;

/**
 * 类描述：搜索
 */

public class SearchPresenter extends BasePresenter<SearchContract.SearchContractView> implements SearchContract.SearchContractPresenter {

    private HttpManager httpClient;
    /**
     * Filled by search and passed to the view by reference on code 1; each parsed reply clears and
     * refills it in place, so the view keeps the same list instance across searches.
     */
    private ArrayList<SearchBookBean> searchBooks = new ArrayList<>();
    /**
     * Each successful hot-word reply appends its words here, and the whole list is passed to the
     * view on code 2.
     */
    private List<SearchHotBean> hotWords = new ArrayList<>();

    private String[] sourceIds = new String[]{
            "57ad3e0f09c488407b8e8de8",
            "5901d928c5cdb21b0d1bcd49",
            "5902ef4713e5b7be48eb886b",
            "585cdad41be3be165e2d05d2",
            "58346486c507c8af301121d7",
            "594357db7abef0017295018b",
            "5970f517869626672f9957d7",
            "57a477e94149eda2110d5956",
            "52b056a65cfdfd03730112ff",
            "57bdc6bcda109c236685cc76",
            "59490251542787d24efb848b",
            "520c8dbf25d13a3202000002",
            "59f8138d459bfe6763f27779",
            "5a5356b4329c64187e0dec2d"
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * messages posted from HTTP callbacks are handled on that thread. Codes: 1 search results, 2
     * hot words, 3 hot-word error, 4 search error, 5 empty result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message still queued after the view detached returns here instead of dereferencing
            // a null view.
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.showSearchBooks(searchBooks);
            }
            if (msg.what == 2) {
                view.showHotWords(hotWords);
            }
            if (msg.what == 3) {
                view.showHotWordsError();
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
    public void loadHotWords() {
        String url = Urls.hotWordsUrl();
        httpClient = HttpManager.getInstance();
        httpClient.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException from the request, such as no connection, becomes the hot-word
                // error code 3.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body. A read failure is an IOException, which the
                    // JSONException catch does not take, so it leaves onResponse; malformed JSON
                    // is reported as the hot-word error (code 3).
                    String responseStr = response.body().string();
                    JSONObject object = new JSONObject(responseStr);
                    Log.d("1111", "搜索热词：" + responseStr);
                    // optBoolean gives false when ok is missing, so such a reply is reported as a
                    // hot-word error (code 3).
                    if (object.optBoolean("ok")) {
                        JSONArray jsonArray = object.optJSONArray("searchHotWords");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            SearchHotBean bean = new SearchHotBean();
                            bean.setWord(jsonObject.optString("word"));
                            hotWords.add(bean);
                        }
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    @Override
    public void loadSearchRecords() {
        // Records come from the local store and reach the view synchronously, on the caller's
        // thread.
        List<SearchRecordBean> records = SearchDataManager.getInstance().getSearchRecords();
        view.showSearchRecords(records);
    }

    @Override
    public void search(String text) {
        // The query is stored with the current time in milliseconds before the request is sent, so
        // it enters history even if the search fails.
        SearchRecordBean recordBean = new SearchRecordBean();
        recordBean.setSearchContent(text);
        recordBean.setTime(System.currentTimeMillis());
        SearchDataManager.getInstance().saveSearchRecord(recordBean);

        httpClient = HttpManager.getInstance();
        String url = Urls.fuzzySearchUrl(text);
        httpClient.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read outside the try, so a failed body read propagates out of the callback with
                // no message sent.
                String responseBody = response.body().string();
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // Clearing happens once the JSON parses but before ok is checked, so a reply
                    // with ok false still empties the previous results.
                    searchBooks.clear();
                    // Results are filled only when ok is true and total is positive; e.g. ok true
                    // and total 12 adds one bean per entry of books and sends code 1.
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
                    // optInt yields 0 when total is absent or not a number, so such a reply also
                    // sends the empty code 5.
                    if (object.optInt("total") == 0) {
                        handler.sendEmptyMessage(5);
                    }
                    if (!object.optBoolean("ok")) {
                        handler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    @Override
    public void clearRecords() {
        SearchDataManager.getInstance().clearSearchRecords();
        // The view is told to refresh only after the local store has been cleared.
        view.refreshRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback on this handler, so queued
        // results never reach a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }
}
