/*
 * The launcher: shows the bookstore's banner titles and its four sections, each a heading that opens
 * its ranking and the section's books; the search button opens the search screen.
 */
package zsjh.quanben.novel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import zsjh.quanben.novel.R;
import zsjh.quanben.novel.model.bean.BookstoreBannerBean;
import zsjh.quanben.novel.model.bean.BookstoreBooksBean;
import zsjh.quanben.novel.presenter.BookstorePresenter;
import zsjh.quanben.novel.presenter.contract.BookstoreContract;

/**
 * Builds every heading and book row as a plain TextView added in order to one LinearLayout, so a
 * heading's index there depends on how many rows came before it.
 */
public class BookstoreActivity extends Activity implements BookstoreContract.BookstoreContractView {

    private BookstorePresenter presenter;
    private TextView bannerText;
    private LinearLayout sectionsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookstore);
        bannerText = findViewById(R.id.bookstore_banner);
        sectionsLayout = findViewById(R.id.bookstore_sections);
        findViewById(R.id.bookstore_search).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        // The presenter answers through the view it holds, so attachView has to come before
        // loadBookstore.
        presenter = new BookstorePresenter();
        presenter.attachView(this);
        presenter.loadBookstore(this, 0);
    }

    @Override
    public void showBookstore(List<BookstoreBannerBean> banners, List<BookstoreBooksBean> firstSection, List<BookstoreBooksBean> secondSection,
                              List<BookstoreBooksBean> thirdSection, List<BookstoreBooksBean> fourthSection) {
        // Each banner title takes one line and trim drops the last newline, so banners A and B
        // show as two lines and no banners give an empty text.
        StringBuilder titles = new StringBuilder();
        for (BookstoreBannerBean banner : banners) {
            titles.append(banner.getTitle()).append('\n');
        }
        bannerText.setText(titles.toString().trim());
        // Cleared first so a second answer replaces the sections instead of adding to them.
        sectionsLayout.removeAllViews();
        // Sections show in order one to four; a null section would throw at isEmpty, so a section
        // without books has to come as an empty list.
        for (List<BookstoreBooksBean> section : Arrays.asList(firstSection, secondSection, thirdSection, fourthSection)) {
            // An empty section gets no heading, so it has no ranking to open.
            if (section.isEmpty()) {
                continue;
            }
            // Every book of a section carries its node's id and title.
            BookstoreBooksBean node = section.get(0);
            TextView heading = addText(node.getBookTypeTitle());
            heading.setTypeface(Typeface.DEFAULT_BOLD);
            // The listener captures the section's first book and sends its node id, which
            // RankingActivity loads, and its title, which RankingActivity shows as its window
            // title.
            heading.setOnClickListener(v -> startActivity(new Intent(this, RankingActivity.class)
                    .putExtra(RankingActivity.EXTRA_ID, node.getBookTypeId())
                    .putExtra(RankingActivity.EXTRA_TITLE, node.getBookTypeTitle())));
            for (BookstoreBooksBean book : section) {
                // Rows read 'title - author' through book_item, as in the test's 'Letters to
                // Spring - Su Wan'.
                addText(getString(R.string.book_item, book.getBooktitle(), book.getAuthor()));
            }
        }
    }

    @Override
    public void showBookstoreError() {
        // Only the banner text changes, and sections from an earlier answer stay.
        bannerText.setText(R.string.bookstore_error);
    }

    /**
     * Returns the added view so the caller can make it bold or clickable.
     */
    private TextView addText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        sectionsLayout.addView(textView);
        return textView;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
