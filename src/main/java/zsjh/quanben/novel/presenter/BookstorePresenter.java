/*
 * Builds the bookstore page from a bundled JSON asset, not the network: it reads the file, fills
 * bannerList from the first spread entry's advs and four section lists from the nodes array, then
 * posts code 1 so handleMessage passes all five lists to the view. Parsing runs on the caller's
 * thread, but the view is still updated through handler, so delivery happens later on the
 * handler's Looper. onDestroy clears any queued message. pickRandom is a static helper that picks
 * up to n distinct books from a list.
 */
package zsjh.quanben.novel.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import zsjh.quanben.novel.presenter.contract.BookstoreContract;
import zsjh.quanben.novel.model.bean.BookstoreBannerBean;
import zsjh.quanben.novel.model.bean.BookstoreBooksBean;
import zsjh.quanben.novel.ui.base.BasePresenter;
import zsjh.quanben.novel.utils.AssetUtils;
import zsjh.quanben.novel.utils.HttpManager;

public class BookstorePresenter extends BasePresenter<BookstoreContract.BookstoreContractView> implements BookstoreContract.BookstoreContractPresenter {

    private HttpManager httpClient;
    /**
     * Banner and section lists are reused: each successful parse clears them and refills them in
     * place, and the view receives these same instances.
     */
    private List<BookstoreBannerBean> bannerList = new ArrayList<>();
    private List<BookstoreBooksBean> firstSectionBooks = new ArrayList<>();
    private List<BookstoreBooksBean> secondSectionBooks = new ArrayList<>();
    private List<BookstoreBooksBean> thirdSectionBooks = new ArrayList<>();
    private List<BookstoreBooksBean> fourthSectionBooks = new ArrayList<>();


    /**
     * Code 1 hands all five lists to the view at once; code 2 shows the error state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.showBookstore(bannerList, firstSectionBooks, secondSectionBooks, thirdSectionBooks, fourthSectionBooks);
            }
            if (msg.what == 2) {
                view.showBookstoreError();
            }
        }
    };

    @Override
    public void loadBookstore(Context context, final int source) {
        parseBookstore(context, source);
    }

    private void parseBookstore(Context context, final int source) {
        // The asset name is fixed, so every call parses the same file.
        String data = AssetUtils.readAsset(context, "bookstore_woman.json");
        try {
            JSONObject object = new JSONObject(data);
            // If ok is false or missing, nothing is cleared and no message is sent, so the view
            // keeps its earlier state.
            if (object.optBoolean("ok")) {
                JSONObject dataObj = object.optJSONObject("data");

                firstSectionBooks.clear();
                secondSectionBooks.clear();
                thirdSectionBooks.clear();
                fourthSectionBooks.clear();

                // Only the first element of spread supplies banners. The four section lists are
                // already cleared at this point, so an exception here leaves them empty and sends
                // no message.
                JSONObject bannerObj = dataObj.optJSONArray("spread").getJSONObject(0);
                bannerList.clear();
                JSONArray bannerArray = bannerObj.optJSONArray("advs");
                for (int i = 0; i < bannerArray.length(); i++) {
                    JSONObject obj = bannerArray.getJSONObject(i);
                    BookstoreBannerBean bannerBean = new BookstoreBannerBean();
                    bannerBean.setCover(obj.optString("img"));
                    bannerBean.setId(obj.optString("link"));
                    bannerBean.setLink(obj.optString("link"));
                    bannerBean.setTitle(obj.optString("title"));
                    bannerList.add(bannerBean);
                }

                JSONArray jsonArray = dataObj.optJSONArray("nodes");
                // Node position picks the section: indexes 1 to 4 go to the first to fourth lists,
                // while index 0 and any index from 5 on are parsed but kept nowhere. E.g. with six
                // nodes, the books of nodes 1, 2, 3 and 4 are shown and those of nodes 0 and 5 are
                // not.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject nodeObj = jsonArray.getJSONObject(i);
                    JSONArray books = nodeObj.optJSONArray("books");
                    // Nodes whose books array is empty add nothing.
                    if (books.length() > 0) {
                        for (int j = 0; j < books.length(); j++) {
                            JSONObject bookObj = books.getJSONObject(j);
                            BookstoreBooksBean bookBean = new BookstoreBooksBean();
                            // Each book bean also carries its node's id, order and title, so every
                            // book in a section holds that section's heading data.
                            bookBean.setBookTypeId(nodeObj.optString("_id"));
                            bookBean.setOrder(nodeObj.optInt("order"));
                            bookBean.setBookTypeTitle(nodeObj.optString("title"));

                            bookBean.setBookid(bookObj.optString("_id"));
                            bookBean.setBooktitle(bookObj.optString("title"));
                            bookBean.setAuthor(bookObj.optString("author"));
                            bookBean.setShortIntro(bookObj.optString("shortIntro"));
                            bookBean.setMajorCate(bookObj.optString("majorCate"));
                            bookBean.setMinorCate(bookObj.optString("minorCate"));
                            bookBean.setCover(bookObj.optString("cover"));
                            bookBean.setWordCount(bookObj.optString("wordCount"));
                            bookBean.setAlias(bookObj.optString("alias"));

                            if (i == 1) {
                                firstSectionBooks.add(bookBean);
                            }
                            if (i == 2) {
                                secondSectionBooks.add(bookBean);
                            }
                            if (i == 3) {
                                thirdSectionBooks.add(bookBean);
                            }
                            if (i == 4) {
                                fourthSectionBooks.add(bookBean);
                            }
                        }
                    }
                }

                // Sent only after all nodes are parsed, so the view receives complete lists.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued message so a destroyed view is not updated.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Draws n distinct elements by rejection sampling: a random index is taken, and if it was
     * already chosen, i-- repeats that draw. Example: size 5, n 3, draws 2, 2, 4, 0 give the items
     * at 2, 4 and 0. When the list is smaller than n, the same list object is returned unchanged;
     * n of 0 or less returns a new empty list.
     */
    public static List pickRandom(List<BookstoreBooksBean> list, int n) {
        List<BookstoreBooksBean> lists = new ArrayList<>();
        if (list.size() < n) { // 如果元素个数比要求的个数少的话，直接全部输出
            return list;
        }
        Random random = new Random();
        // Chosen indexes are kept as strings, and contains scans the list, so each check costs up
        // to n comparisons.
        List<String> set = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int num = random.nextInt(list.size());
            String key = num + "";
            if (!set.contains(key)) {
                set.add(key);
                lists.add(list.get(num));
            } else {
                i--;
            }
        }
        return lists;
    }
}
