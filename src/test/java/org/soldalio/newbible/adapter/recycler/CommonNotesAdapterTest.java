package org.soldalio.newbible.adapter.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Note;

/**
 * The common notes search: a note matches when its title or its text holds the query, case
 * ignored; an empty query shows every note again.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonNotesAdapterTest {

    private static Note note(String title, String text) {
        Note note = new Note();
        note.setTitle(title);
        note.setText(text);
        return note;
    }

    private static List<String> filter(CommonNotesAdapter adapter, String query) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        adapter.getFilter().filter(query, count -> done.countDown());
        while (done.getCount() > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            done.await(10, TimeUnit.MILLISECONDS);
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getModel(i).getTitle());
        }
        return titles;
    }

    @Test
    public void searchMatchesTitleOrTextIgnoringCase() throws InterruptedException {
        List<Note> notes = new ArrayList<>();
        notes.add(note("Psalm 23", "The Lord is my shepherd"));
        notes.add(note("Prayer list", "Pray for the family"));
        notes.add(note("", "Read the psalms at night"));
        CommonNotesAdapter adapter = new CommonNotesAdapter(notes, position -> { }, position -> { });

        assertEquals(List.of("Psalm 23", ""), filter(adapter, "PSALM"));
        assertEquals(List.of("Psalm 23"), filter(adapter, "shepherd"));
        assertEquals(List.of(), filter(adapter, "exodus"));
        assertEquals(List.of("Psalm 23", "Prayer list", ""), filter(adapter, ""));
    }
}
