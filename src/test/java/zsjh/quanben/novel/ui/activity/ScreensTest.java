/*
 * Runs the four screens under Robolectric, each with its real presenter. Tests that need HTTP call
 * useServer, which starts BookApiServer once on a free port and points Urls.BASE_URL at it or at
 * port 1, where nothing listens. They then start a screen with an Intent and call await until the
 * reply has reached its views. The bookstore and search record tests don't call useServer, and
 * texts turns a layout's rows into lines for comparing.
 */
package zsjh.quanben.novel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import bookapi.BookApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zsjh.quanben.novel.R;
import zsjh.quanben.novel.Urls;

/**
 * The screens as the app starts them, each joined to its presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Static, so all tests share one server, and nothing here stops it.
     */
    private static BookApiServer server;

    @Test
    public void bookstoreShowsSectionsOneToFourAndAHeadingOpensItsRanking() {
        BookstoreActivity activity = Robolectric.buildActivity(BookstoreActivity.class).setup().get();
        // idle runs whatever the bookstore load left on the main Looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) activity.findViewById(R.id.bookstore_banner)).getText().toString().contains("Top fantasy"));
        LinearLayout sections = activity.findViewById(R.id.bookstore_sections);
        String shown = texts(sections);
        for (String expected : new String[]{"Romance", "Letters to Spring - Su Wan", "Fantasy", "Mystery", "History", "The Last Envoy - Han Yu"}) {
            assertTrue(expected, shown.contains(expected));
        }
        // These texts must appear in none of the four sections.
        for (String absent : new String[]{"Editor's picks", "Quiet Harbor", "Sci-fi", "Star Ferry"}) {
            assertFalse(absent, shown.contains(absent));
        }

        // Child 0 is the first section's heading, since each heading is added before its books.
        sections.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n1", started.getStringExtra(RankingActivity.EXTRA_ID));
    }

    @Test
    public void searchesListTheirRecordsNewestFirstAndClearEmptiesThem() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_input);
        LinearLayout records = activity.findViewById(R.id.search_records);
        // The store outlives a test, as it outlives a screen: start from no records.
        activity.findViewById(R.id.search_clear).performClick();
        // alpha is saved twice, and its one row keeps the last save, which sorts it before beta by
        // time or, within the same millisecond, by rowid.
        for (String word : new String[]{"alpha", "beta", "alpha"}) {
            input.setText(word);
            activity.findViewById(R.id.search_button).performClick();
        }
        assertEquals("alpha\nbeta\n", texts(records));

        // Clearing must empty the list on screen, not only the table.
        activity.findViewById(R.id.search_clear).performClick();
        assertEquals(0, records.getChildCount());
    }

    @Test
    public void rankingListsItsBooksMostFollowedFirstOrTheRankingError() throws Exception {
        useServer(true);
        RankingActivity activity = start(RankingActivity.class, new Intent().putExtra(RankingActivity.EXTRA_ID, "n2"));
        LinearLayout books = activity.findViewById(R.id.books_list);
        await(() -> books.getChildCount() > 0);
        // Both rows in the order BookApiServer sends them, most followed first.
        assertEquals("The Jade Sword - Zhao Feng\nCloud Sect - Li Xuan\n", texts(books));
        // A reply with ok false, as for an unknown ranking, shows the error too.
        TextView unknown = start(RankingActivity.class, new Intent().putExtra(RankingActivity.EXTRA_ID, "n9")).findViewById(R.id.books_state);
        await(() -> unknown.length() > 0);
        assertEquals(activity.getString(R.string.ranking_error), unknown.getText().toString());

        // Port 1 refuses the connection, so this load takes the failure path.
        useServer(false);
        TextView state = start(RankingActivity.class, new Intent().putExtra(RankingActivity.EXTRA_ID, "n2")).findViewById(R.id.books_state);
        await(() -> state.length() > 0);
        assertEquals(activity.getString(R.string.ranking_error), state.getText().toString());
    }

    @Test
    public void searchScreenShowsHotWordsOrTheHotWordError() throws Exception {
        useServer(true);
        LinearLayout hotWords = start(SearchActivity.class, new Intent()).findViewById(R.id.search_hot_words);
        await(() -> hotWords.getChildCount() > 0);
        // Only the start is checked, the two most followed titles, while BookApiServer sends six.
        assertTrue(texts(hotWords).startsWith("The Jade Sword\nLetters to Spring\n"));

        useServer(false);
        SearchActivity activity = start(SearchActivity.class, new Intent());
        TextView state = activity.findViewById(R.id.search_state);
        await(() -> state.length() > 0);
        assertEquals(activity.getString(R.string.hot_words_error), state.getText().toString());
    }

    @Test
    public void searchShowsFoundBooksWithoutErrorOrTheEmptyText() throws Exception {
        useServer(true);
        SearchActivity activity = start(SearchActivity.class, new Intent());
        EditText input = activity.findViewById(R.id.search_input);
        LinearLayout books = activity.findViewById(R.id.search_books);
        TextView state = activity.findViewById(R.id.search_state);
        // Matches by author, in any case.
        input.setText("su wan");
        activity.findViewById(R.id.search_button).performClick();
        await(() -> books.getChildCount() > 0);
        assertEquals("Letters to Spring - Su Wan\nA Second Summer - Su Wan\n", texts(books));
        // A found result leaves the state text empty.
        assertEquals("", state.getText().toString());

        input.setText("no such book");
        activity.findViewById(R.id.search_button).performClick();
        await(() -> state.length() > 0);
        assertEquals(activity.getString(R.string.empty), state.getText().toString());
        // No rows may remain from the earlier search.
        assertEquals(0, books.getChildCount());
    }

    @Test
    public void searchResultsScreenShowsTheBooksOfItsWord() throws Exception {
        useServer(true);
        SearchResultActivity activity = start(SearchResultActivity.class, new Intent().putExtra(SearchResultActivity.EXTRA_WORD, "jade"));
        LinearLayout books = activity.findViewById(R.id.books_list);
        await(() -> books.getChildCount() > 0);
        assertEquals("The Jade Sword - Zhao Feng\n", texts(books));
        assertEquals("", ((TextView) activity.findViewById(R.id.books_state)).getText().toString());
    }

    /**
     * Points the app at the book API stand-in, or at a port where nothing listens.
     */
    private static void useServer(boolean listening) throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which port() then reports.
            server = new BookApiServer(0);
        }
        Urls.BASE_URL = "http://localhost:" + (listening ? server.port() : 1) + "/";
    }

    private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through onCreate, onStart and onResume with the given Intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs the main Looper until the HTTP reply has reached the screen, for ten seconds at most,
     * then once more for any message the same reply sent after it.
     */
    private static void await(BooleanSupplier shown) throws InterruptedException {
        // Polls every 20 ms, and each idle runs the messages queued on the main Looper. After
        // 10000 ms it stops even if nothing showed, so the test's next assert fails.
        for (long end = System.currentTimeMillis() + 10000; !shown.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each child is cast to TextView and each text ends with a newline, so rows A and B give
     * 'A\nB\n' and an empty layout gives an empty string.
     */
    static String texts(LinearLayout layout) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.append(((TextView) layout.getChildAt(i)).getText()).append('\n');
        }
        return texts.toString();
    }
}
