/*
 * The search screen: an input and its button, the hot words, the search records with their clear
 * button, one state text for empty and errors, and the found books. A hot word or a record opens
 * the search results screen with that word.
 */
package zsjh.quanben.novel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zsjh.quanben.novel.R;
import zsjh.quanben.novel.model.bean.SearchBookBean;
import zsjh.quanben.novel.model.bean.SearchHotBean;
import zsjh.quanben.novel.model.bean.SearchRecordBean;
import zsjh.quanben.novel.presenter.SearchPresenter;
import zsjh.quanben.novel.presenter.contract.SearchContract;

/**
 * Uses one stateText for hot word errors, search errors and the empty text, so the message set
 * last is the one shown.
 */
public class SearchActivity extends Activity implements SearchContract.SearchContractView {

    private SearchPresenter presenter;
    private EditText input;
    private LinearLayout hotWordsLayout;
    private LinearLayout recordsLayout;
    private TextView stateText;
    private LinearLayout booksLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        input = findViewById(R.id.search_input);
        hotWordsLayout = findViewById(R.id.search_hot_words);
        recordsLayout = findViewById(R.id.search_records);
        stateText = findViewById(R.id.search_state);
        booksLayout = findViewById(R.id.search_books);
        // Records load again right after each search call, so a record saved during that call
        // shows at once. This listener reads presenter only when clicked, by which time the line
        // below has assigned it.
        findViewById(R.id.search_button).setOnClickListener(v -> {
            presenter.search(input.getText().toString());
            presenter.loadSearchRecords();
        });
        // The records on screen change only when the presenter calls refreshRecords or
        // showSearchRecords.
        findViewById(R.id.search_clear).setOnClickListener(v -> presenter.clearRecords());
        presenter = new SearchPresenter();
        presenter.attachView(this);
        // Both lists load as the screen opens.
        presenter.loadHotWords();
        presenter.loadSearchRecords();
    }

    @Override
    public void showSearchBooks(List<SearchBookBean> books) {
        // setText(null) leaves an empty text, which clears an earlier empty or error message.
        stateText.setText(null);
        // Old rows go first, so each search shows only its own books.
        booksLayout.removeAllViews();
        for (SearchBookBean book : books) {
            addText(booksLayout, getString(R.string.book_item, book.getTitle(), book.getAuthor()));
        }
    }

    @Override
    public void showHotWords(List<SearchHotBean> hotWords) {
        // Cleared first, so a second answer doesn't add the words again.
        hotWordsLayout.removeAllViews();
        for (SearchHotBean hotWord : hotWords) {
            addWord(hotWordsLayout, hotWord.getWord());
        }
    }

    @Override
    public void showHotWordsError() {
        stateText.setText(R.string.hot_words_error);
    }

    @Override
    public void showSearchError() {
        stateText.setText(R.string.search_error);
    }

    @Override
    public void showEmpty() {
        // Unlike showSearchError, the empty case also drops the book rows of an earlier search.
        booksLayout.removeAllViews();
        stateText.setText(R.string.empty);
    }

    @Override
    public void showSearchRecords(List<SearchRecordBean> records) {
        // Each search loads the records again, so without clearing first every word would appear
        // again each time.
        recordsLayout.removeAllViews();
        for (SearchRecordBean record : records) {
            addWord(recordsLayout, record.getSearchContent());
        }
    }

    @Override
    public void refreshRecords() {
        // Records are read again through the presenter instead of being kept on this screen.
        presenter.loadSearchRecords();
    }

    /**
     * Each hot word row and record row opens SearchResultActivity with its own word as EXTRA_WORD.
     */
    private void addWord(LinearLayout layout, String word) {
        addText(layout, word).setOnClickListener(v -> startActivity(new Intent(this, SearchResultActivity.class)
                .putExtra(SearchResultActivity.EXTRA_WORD, word)));
    }

    private TextView addText(LinearLayout layout, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        layout.addView(textView);
        return textView;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
