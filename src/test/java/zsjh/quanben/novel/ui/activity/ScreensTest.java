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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zsjh.quanben.novel.R;

/**
 * The screens as the app starts them, each joined to its presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void bookstoreShowsSectionsOneToFourAndAHeadingOpensItsRanking() {
        BookstoreActivity activity = Robolectric.buildActivity(BookstoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) activity.findViewById(R.id.bookstore_banner)).getText().toString().contains("Top fantasy"));
        LinearLayout sections = activity.findViewById(R.id.bookstore_sections);
        String shown = texts(sections);
        for (String expected : new String[]{"Romance", "Letters to Spring - Su Wan", "Fantasy", "Mystery", "History", "The Last Envoy - Han Yu"}) {
            assertTrue(expected, shown.contains(expected));
        }
        for (String absent : new String[]{"Editor's picks", "Quiet Harbor", "Sci-fi", "Star Ferry"}) {
            assertFalse(absent, shown.contains(absent));
        }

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
        for (String word : new String[]{"alpha", "beta", "alpha"}) {
            input.setText(word);
            activity.findViewById(R.id.search_button).performClick();
        }
        assertTrue(texts(records).startsWith("alpha\nbeta\n"));
        assertFalse(texts(records).substring(6).contains("alpha"));

        activity.findViewById(R.id.search_clear).performClick();
        assertEquals(0, records.getChildCount());
    }

    static String texts(LinearLayout layout) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.append(((TextView) layout.getChildAt(i)).getText()).append('\n');
        }
        return texts.toString();
    }
}
