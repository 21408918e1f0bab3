/*
 * Shows the user's notes, read from CalendarDao, in a list, or an empty view when there are none,
 * with two buttons that open NoteModifyActivity for a new note. The list loads when the view is
 * created and reloads whenever a NOTE_UPDATED message arrives through EventManager. The fragment
 * registers for that message in onCreate and unregisters in onDestroy. Both paths refill the notes
 * field and call refreshNotes, which switches the ViewSwitcher and feeds the adapter. There is no
 * presenter: newPresenter returns null.
 */
package com.valnotor.calendar.page.main;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BasePresenter;
import com.app.calendar.base.BaseFragment;
import lib.calendar.app.common.adapter.NoteAdapter;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import calendar.core.app.common.event.MessageListener;
import lib.calendar.app.util.CollectionUtils;
import app.calendar.core.util.ActivityUtils;
import calendar.db.CalendarDao;

import com.tendcloud.tenddata.TCAgent;
import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.db.NoteEntry;
import com.valnotor.calendar.page.NoteModifyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记事
 */
public class MainNotebookFragment extends BaseFragment<BasePresenter> implements MessageListener {

    /**
     * This inflates its own view in onCreateView, so the binding is done by hand in onViewCreated.
     */
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    /**
     * Child index 0 is shown when there are no notes and index 1 when there is a list.
     */
    @BindView(R.id.view_switcher)
    public ViewSwitcher mViewSwitcher;
    public NoteAdapter noteAdapter;
    /**
     * The single list handed to the adapter; each reload clears it and refills it in place.
     */
    public List<NoteEntry> notes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false, so the fragment's container attaches the view.
        View view = inflater.inflate(R.layout.fragment_main_notebook, container, false);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_notebook;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public BasePresenter newPresenter() {
        // No presenter is created, and nothing in this class calls getPresenter.
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Loading here rather than in initData means the notes are read again each time the view
        // is recreated.
        notes.clear();
        notes.addAll(CalendarDao.getInstance().getAllNotes());
        refreshNotes();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties the listener to the
        // fragment's whole lifetime.
        EventManager.getInstance().register(EventType.NOTE_UPDATED, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(EventType.NOTE_UPDATED, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The second check matters after the view is recreated: the old noteAdapter is still held in
     * the field, but the new RecyclerView has no adapter.
     */
    public final void setupAdapter() {
        // The adapter and layout manager are created on the first non-empty refresh of each view.
        // An empty list never creates them.
        if (noteAdapter == null || mRecyclerView.getAdapter() == null) {
            noteAdapter = new NoteAdapter(getContext());
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(lm);
            mRecyclerView.setAdapter(noteAdapter);
            // Clicking a row opens NoteModifyActivity with that note passed in its arguments.
            noteAdapter.setOnItemClickListener((pos, item, view) -> {
                ActivityUtils.startActivity(getActivity(), NoteModifyActivity.class,
                        NoteModifyActivity.newArguments((NoteEntry) item));
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            TCAgent.onPageEnd(getActivity().getApplicationContext(), "主页-记事");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity().getApplicationContext(), "主页-记事");
    }

    /**
     * Both add buttons do the same thing: open NoteModifyActivity with no arguments.
     */
    @OnClick({R.id.btn_add_notebook, R.id.btn_add_notebook2})
    public void onClick() {
        ActivityUtils.startActivity(getActivity(), NoteModifyActivity.class);
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message types are ignored.
        if (msg.what == EventType.NOTE_UPDATED) {
            notes.clear();
            notes.addAll(CalendarDao.getInstance().getAllNotes());
            refreshNotes();
        }
    }

    // Shows the empty view when there are no notes, otherwise the list
    public final void refreshNotes() {
        // On an empty list the adapter is left untouched and only the switcher changes.
        if (CollectionUtils.isEmpty(notes)) {
            mViewSwitcher.setDisplayedChild(0);
        } else {
            // The list child is shown first, and setupAdapter then creates the adapter if it does
            // not exist yet.
            mViewSwitcher.setDisplayedChild(1);
            setupAdapter();
            noteAdapter.setData(notes);
        }
    }
}
