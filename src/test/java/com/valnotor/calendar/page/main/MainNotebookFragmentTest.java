/*
 * Robolectric tests of the notebook tab's note list across view recreation and destruction. Notes
 * are saved through CalendarDao. saveNote then idles the main looper so the resulting update
 * reaches any fragment still listening. One test checks that a detach/attach cycle does not list a
 * note twice, and the other that a destroyed fragment's notes stay empty after a later save.
 */
package com.valnotor.calendar.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.db.CalendarDao;

import com.valnotor.calendar.domain.db.NoteEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainNotebookFragmentTest {

    @Test
    public void recreatedViewListsEachNoteOnce() {
        saveNote("买菜");
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        MainNotebookFragment notebook = new MainNotebookFragment();
        fm.beginTransaction().add(android.R.id.content, notebook).commitNow();
        // Detach then attach tears down and rebuilds the view on the same fragment instance, which
        // is the path that must not add the saved note a second time.
        fm.beginTransaction().detach(notebook).commitNow();
        fm.beginTransaction().attach(notebook).commitNow();
        RecyclerView.Adapter<?> adapter = notebook.mRecyclerView.getAdapter();
        assertNotNull(adapter);
        // One row for the single note saved before the fragment was added.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void destroyedFragmentNoLongerFollowsNoteUpdates() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MainNotebookFragment notebook = new MainNotebookFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, notebook).commitNow();
        // Destroying the host activity destroys the fragment before the note is saved, so the
        // update that follows must not reach it.
        host.destroy();
        saveNote("买菜");
        assertTrue(notebook.notes.isEmpty());
    }

    /** Saving posts NOTE_UPDATED, which is handled here. */
    private static void saveNote(String content) {
        NoteEntry entry = new NoteEntry();
        entry.setContent(content);
        CalendarDao.getInstance().saveNote(entry);
        // Idling runs the update queued on the main looper before the caller inspects the list.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
