/*
 * Checks BookstorePresenter.pickRandom: from five books, a draw of three gives three distinct
 * books of that list, and asking for more than the list holds gives back the very same list
 * object.
 */
package zsjh.quanben.novel.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import zsjh.quanben.novel.model.bean.BookstoreBooksBean;

public class BookstorePresenterTest {

    @Test
    public void pickRandomDrawsDistinctBooksOrGivesBackAShortList() {
        List<BookstoreBooksBean> books = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            books.add(new BookstoreBooksBean());
        }
        List<BookstoreBooksBean> picked = BookstorePresenter.pickRandom(books, 3);
        assertEquals(3, picked.size());
        // The beans don't override equals, so the HashSet compares identity and has size 3 only if
        // no book was drawn twice.
        assertEquals(3, new HashSet<>(picked).size());
        assertTrue(books.containsAll(picked));
        assertSame(books, BookstorePresenter.pickRandom(books, 6));
    }
}
