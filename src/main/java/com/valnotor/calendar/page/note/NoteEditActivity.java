/*
 * Hosts MainNotebookFragment under a titled page, supplies an add icon for the right side, and
 * opens NoteModifyActivity when the add click arrives.
 */
package com.valnotor.calendar.page.note;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.calendar.core.util.ActivityUtils;

import com.valnotor.calendar.R;
import com.valnotor.calendar.base.BaseTitleActivity;
import com.valnotor.calendar.page.NoteModifyActivity;
import com.valnotor.calendar.page.main.MainNotebookFragment;

public class NoteEditActivity extends BaseTitleActivity {

    @Override
    public Fragment createFragment() {
        return new MainNotebookFragment();
    }

    @Override
    public String getPageTitle() {
        return "记事";
    }

    @Override
    public void onAddClick(View v) {
        // Starts NoteModifyActivity with no arguments; this activity stays on the back stack
        // underneath it.
        ActivityUtils.startActivity(this, NoteModifyActivity.class);
    }

    @Override
    public View createRightView() {
        // The icon view is built in code with no layout params, so its size is left to whatever
        // container the base class adds it to.
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.ic_add_black);
        return iv;
    }
}
