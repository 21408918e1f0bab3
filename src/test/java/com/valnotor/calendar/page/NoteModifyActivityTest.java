/*
 * Exercises NoteModifyActivity together with MainNotebookFragment through the shared CalendarDao.
 * Notes are opened with an optional NoteEntry passed in the intent extras, edited through
 * mETModify and saved with the mTVSave button. After each click the main looper is idled so the
 * toast, the finish and the list refresh can run. The notebook list is checked row by row through
 * its view holders, and the edit path reuses the intent that a row tap starts.
 */
package com.valnotor.calendar.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import calendar.db.CalendarDao;

import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.db.NoteEntry;
import com.valnotor.calendar.page.main.MainNotebookFragment;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoteModifyActivityTest {

    @Test
    public void notesAreSavedListedByPlanTimeAndEdited() {
        // The note for 2 May 09:30 is saved first but is expected in the second row, so the list
        // follows plan time, not save order.
        NoteModifyActivity first = open(note(2024, 5, 2, 9, 30));
        // The spaces around the text are not expected in the list, so saving stores the text
        // trimmed.
        save(first, "  交房租  ");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        save(open(note(2024, 5, 1, 8, 5)), "买菜");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainNotebookFragment notebook = new MainNotebookFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notebook).commitNow();
        idle();
        // After the notes exist, the switcher shows its child 1 rather than child 0.
        assertEquals(1, notebook.mViewSwitcher.getDisplayedChild());
        assertRow(notebook.mRecyclerView, 0, "买菜", "08:05");
        assertRow(notebook.mRecyclerView, 1, "交房租", "09:30");

        notebook.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row tap does not start an activity by itself under Robolectric; the intent it fired
        // is captured from the host and replayed, so the edit screen gets the same extras.
        Intent editIntent = shadowOf(host).getNextStartedActivity();
        NoteModifyActivity edit = Robolectric.buildActivity(NoteModifyActivity.class, editIntent).setup().get();
        assertEquals("交房租", edit.mETModify.getText().toString());
        save(edit, "交房租和水费");

        // Still two notes after the edit, so saving an opened note updates it instead of adding a
        // third.
        assertEquals(2, CalendarDao.getInstance().getAllNotes().size());
        // The fragment was not re-added, so this checks that the open list refreshes after the
        // edit on its own.
        assertRow(notebook.mRecyclerView, 1, "交房租和水费", "09:30");
    }

    @Test
    public void emptyTextOnlyToasts() {
        // No extras, so the activity starts on a new, empty note.
        NoteModifyActivity activity = open(null);
        // Whitespace-only text counts as empty: a toast appears, the screen stays open and nothing
        // is stored.
        save(activity, "   ");
        assertEquals("请输入记事内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(CalendarDao.getInstance().getAllNotes().isEmpty());
    }

    @Test
    public void leaveDialogKeepsEditingOrLeaves() {
        NoteModifyActivity activity = open(null);
        activity.mETModify.setText("草稿");
        // With unsaved text, the back icon asks before leaving instead of finishing at once.
        activity.findViewById(R.id.mIVBack).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("继续编辑", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // The system back path shows the same dialog; its negative button leaves without saving
        // the draft.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(CalendarDao.getInstance().getAllNotes().isEmpty());
    }

    private static NoteEntry note(int year, int month, int day, int hour, int minute) {
        NoteEntry entry = new NoteEntry();
        // GregorianCalendar counts months from 0, so month 5 becomes 4, which is May; note(2024,
        // 5, 2, 9, 30) is 2 May 2024 at 09:30 local time.
        entry.setPlanTime(new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis());
        return entry;
    }

    private static NoteModifyActivity open(NoteEntry entry) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteModifyActivity.class);
        if (entry != null) {
            intent.putExtras(NoteModifyActivity.newArguments(entry));
        }
        return Robolectric.buildActivity(NoteModifyActivity.class, intent).setup().get();
    }

    /**
     * Sets the text, taps save and idles, so the toast and finish posted by the click have run
     * before the caller asserts.
     */
    private static void save(NoteModifyActivity activity, String text) {
        activity.mETModify.setText(text);
        activity.findViewById(R.id.mTVSave).performClick();
        idle();
    }

    private static void assertRow(RecyclerView list, int position, String content, String time) {
        // Returns null for a row that is not laid out, so callers must first let the list bind its
        // rows.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertEquals(content, ((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(time, ((TextView) row.itemView.findViewById(R.id.tv_time)).getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
