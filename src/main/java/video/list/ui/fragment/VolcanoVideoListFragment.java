/*
 * Wraps one channel's VolcanoVideoRelativeLayout in a fragment. The layout is built once on the
 * first onCreateView and reused afterwards. On every resume the fragment asks it to restore its
 * scroll position.
 */
package video.list.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aldevo.libbdvsdk.widget.VolcanoVideoRelativeLayout;

/**
 * One channel's portrait short videos in a two-column grid (VolcanoVideoRelativeLayout) as a
 * fragment. Back from the portrait pager, the grid scrolls to the video watched last.
 */
public class VolcanoVideoListFragment extends Fragment {

    public int channelId;
    public VolcanoVideoRelativeLayout videoLayout;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (videoLayout == null) {
            videoLayout = VolcanoVideoRelativeLayout.create(getActivity());
            videoLayout.setActivity(getActivity());
            // channelId is read only here, so it must be set before the first view creation.
            videoLayout.setupChannel(channelId);
            videoLayout.refreshIfEmpty();
        }
        return videoLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume for a fragment with a view, so videoLayout is already
        // set here.
        videoLayout.restoreScrollPosition();
    }
}
