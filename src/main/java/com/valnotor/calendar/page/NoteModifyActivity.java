/*
 * Lets the user create or edit one note. onCreate reads a NoteEntry from the bundle built by
 * newArguments, or starts a new one timed at the current moment, and fills the text field and date
 * label from it. The date picker's callback and the save button both change that same noteEntry.
 * Save stores it through CalendarDao and closes the screen. Back navigation with non-blank text
 * first asks for confirmation.
 */
package com.valnotor.calendar.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.b.b.b.TimePickerBuilder;
import calendar.db.CalendarDao;
import core.runtime.app.utils.DateUtils;
import app.core.common.util.KeyboardUtils;
import app.core.common.widget.dialog.ConfirmDialog;

import com.tendcloud.tenddata.TCAgent;
import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.db.NoteEntry;
import com.valnotor.calendar.widgets.tv.CompatTextView;

import java.util.Calendar;
import java.util.Date;

public class NoteModifyActivity extends AppCompatActivity {


    @BindView(R.id.mCTVDate)
    public CompatTextView mCTVDate;
    @BindView(R.id.mETModify)
    public EditText mETModify;

    /**
     * The entry being edited. onCreate guarantees it is non-null. The picker callback and the save
     * handler both change this same instance, so a picked time is only stored when save runs.
     */
    public NoteEntry noteEntry;

    /**
     * Builds the extras for starting this screen; the key must match the one read in onCreate.
     * Passing null makes onCreate start a new note.
     */
    public static Bundle newArguments(NoteEntry dayEntry) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_note_data", dayEntry);
        return bundle;
    }

    @Override
    public void onBackPressed() {
        // Only text that is non-blank after trimming prompts; empty or whitespace-only text leaves
        // at once. Text loaded from an existing note counts too, even if it was not changed.
        if (!TextUtils.isEmpty(mETModify.getText().toString().trim()))
        {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.setTitle("离开");
            builder.setPositiveText("继续编辑");
            builder.setMessage("是否继续编辑记事本");
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setListener(new ConfirmDialog.Listener() {
                // Confirming only dismisses the dialog and keeps the user here; cancel closes the
                // screen without saving.
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            builder.create().show();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        // Must follow setContentView, because the binding looks up mCTVDate and mETModify in the
        // inflated layout; both fields are null before this call.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null)
            noteEntry = (NoteEntry) getIntent().getExtras().getSerializable("arg_note_data");

        // A missing extra or key gives a new note stamped with the current time and an empty text
        // field.
        if (noteEntry == null)
        {
            noteEntry = new NoteEntry();
            noteEntry.setPlanTime(System.currentTimeMillis());
        }
        else
        {
            mETModify.setText(noteEntry.getContent());
        }

        mCTVDate.setText(DateUtils.format(new Date(noteEntry.getPlanTime()), "yyyy年MM月dd日 HH:mm"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each foreground period
        // is closed when the screen leaves.
        TCAgent.onPageEnd(this,"记事编辑页");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"记事编辑页");
    }

    @OnClick({R.id.mIVBack, R.id.mTVSave, R.id.mCTVDate})
    public void onViewClick(View view){
        switch (view.getId()) {

            case R.id.mCTVDate:{
                KeyboardUtils.hideKeyboard(view);
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so this is 1 January 1900 and 11 means December,
                // giving 30 December 2099; hour and minute keep the current time's values.
                startDate.set(1900, 0, 1);
                endDate.set(2099, 11, 30);

                Calendar selectedDate = Calendar.getInstance();
                // Opens the picker on the note's current plan time.
                selectedDate.setTime(new Date(noteEntry.getPlanTime()));
                // The callback only updates the in-memory entry and the label; nothing is written
                // to storage until save.
                TimePickerBuilder pickerBuilder = new TimePickerBuilder(NoteModifyActivity.this, (date, v) -> {
                    noteEntry.setPlanTime(date.getTime());
                    mCTVDate.setText(DateUtils.format(date, "yyyy年MM月dd日 HH:mm"));
                });
                pickerBuilder.a(startDate, endDate);
                pickerBuilder.a("");
                pickerBuilder.a(new boolean[]{true, true, true, true, true, false});
                pickerBuilder.k(getResources().getColor(2131099937));
                pickerBuilder.b(getResources().getColor(2131099933));
                pickerBuilder.g(getResources().getColor(2131099934));
                pickerBuilder.j(getResources().getColor(2131099938));
                pickerBuilder.i(getResources().getColor(2131099936));
                pickerBuilder.h(getResources().getColor(2131099935));
                pickerBuilder.c(16);
                pickerBuilder.a(-1);
                pickerBuilder.a(selectedDate);
                pickerBuilder.f(18);
                pickerBuilder.a().m();
                break;
            }

            case R.id.mIVBack:{
                onBackPressed();
                break;
            }
            case R.id.mTVSave:{
                KeyboardUtils.hideKeyboard(view);

                String string = mETModify.getText().toString().trim();

                // Blank input shows a toast and returns before any field changes, so the screen
                // stays open.
                if (TextUtils.isEmpty(string))
                {
                    Toast.makeText(this, "请输入记事内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                noteEntry.setContent(string);
                // The alarm type is set to 0 on every save, replacing any value a loaded note
                // carried.
                noteEntry.setAlarmType(0);
                CalendarDao.getInstance().saveNote(noteEntry);

                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

                finish();
                break;
            }
        }
    }
}
