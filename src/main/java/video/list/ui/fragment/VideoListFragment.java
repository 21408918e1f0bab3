/*
 * Wraps one channel's ScrollVideoRelativeLayout in a fragment. On the first onCreateView the
 * layout is built, tied to the activity and given the channel to load. Every later view creation
 * returns that same instance.
 */
package video.list.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aldevo.libbdvsdk.widget.ScrollVideoRelativeLayout;

/**
 * One channel's short-video feed (ScrollVideoRelativeLayout) as a fragment.
 */
public class VideoListFragment extends Fragment {

    public int channelId;
    public ScrollVideoRelativeLayout videoLayout;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the layout outlives view re-creation, the channel loads once. channelId is read
        // only in this branch, so setChannelId must be called before the first view is created.
        if (videoLayout == null) {
            videoLayout = ScrollVideoRelativeLayout.create(getActivity());
            videoLayout.setActivity(getActivity());
            videoLayout.loadChannel(channelId);
            videoLayout.checkEmptyAndLoad();
        }
        return videoLayout;
    }
}
