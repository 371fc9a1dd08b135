/*
 * Searches the word its Intent carries and shows the found books, or the empty or the error text.
 */
package zsjh.quanben.novel.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zsjh.quanben.novel.R;
import zsjh.quanben.novel.model.bean.SearchBookBean;
import zsjh.quanben.novel.presenter.SearchResultPresenter;
import zsjh.quanben.novel.presenter.contract.SearchResultContract;

/**
 * Shares activity_books with RankingActivity and, unlike SearchActivity, never clears its state
 * text, and keeps its rows on an empty or error answer.
 */
public class SearchResultActivity extends Activity implements SearchResultContract.SearchResultContractView {

    public static final String EXTRA_WORD = "word";

    private SearchResultPresenter presenter;
    private TextView stateText;
    private LinearLayout booksLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
        // A missing extra reads as null, which then serves as both the window title and the search
        // word.
        String word = getIntent().getStringExtra(EXTRA_WORD);
        setTitle(word);
        stateText = findViewById(R.id.books_state);
        booksLayout = findViewById(R.id.books_list);
        // The view is attached before search so that the answer has a view to reach.
        presenter = new SearchResultPresenter();
        presenter.attachView(this);
        presenter.search(word);
    }

    @Override
    public void showSearchBooks(List<SearchBookBean> books) {
        // Clearing first makes a repeated answer replace the rows.
        booksLayout.removeAllViews();
        for (SearchBookBean book : books) {
            TextView textView = new TextView(this);
            // Each row reads 'title - author', as in the test's 'The Jade Sword - Zhao Feng'.
            textView.setText(getString(R.string.book_item, book.getTitle(), book.getAuthor()));
            booksLayout.addView(textView);
        }
    }

    @Override
    public void showSearchError() {
        stateText.setText(R.string.search_error);
    }

    @Override
    public void showEmpty() {
        // Rows already shown stay under the empty text.
        stateText.setText(R.string.empty);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
