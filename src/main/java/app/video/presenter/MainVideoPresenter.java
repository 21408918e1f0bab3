/*
 * Loads the video channel list through ConnectionPolicy and hands the result to MainVideoFragment.
 * loadChannels registers channelCallback and starts the load. On a non-empty success, the channels
 * are added to the shared list and the view is given the first id. On failure a message is shown
 * instead. Both outcomes reach the view from a task run on TaskExecutor.
 */
package app.video.presenter;

import android.util.Log;

import app.base.BasePresenter;
import app.core.TaskExecutor;
import com.aldevo.bdvsdk.repackage.ConnectionPolicy;
import com.aldevo.bdvsdk.repackage.ConnectionPolicy.ChannelCallback;
import com.videosdk.model.channel.ChannelModel.VideoChannel;

import com.valnotor.calendar.page.main.video.MainVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class MainVideoPresenter extends BasePresenter<MainVideoFragment> {

    /**
     * Appended to on every successful load, so loading twice keeps the earlier entries as well.
     */
    public List<VideoChannel> channels = new ArrayList<>();

    public void loadChannels() {
        // The callback is registered before the load starts so that the result reaches this
        // presenter.
        ConnectionPolicy.setChannelCallback(channelCallback);
        ConnectionPolicy.loadChannels("");
    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    public List<VideoChannel> getChannels() {
        return channels;
    }

    public ChannelCallback channelCallback = new ChannelCallback() {
        @Override
        public void onLoadSuccess(final List<VideoChannel> channels) {
            // A null or empty result is dropped without telling the view; only onLoadFailed shows
            // an error.
            if(channels != null && channels.size() > 0){
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // MainVideoPresenter.this is needed here because the parameter channels
                        // shadows the field.
                        MainVideoPresenter.this.channels.addAll(channels);
                        Log.e("MainVideoPresenter","channel Size: "+channels.size());
                        // Opens the first channel of this batch, not of the accumulated list.
                        getV().onChannelsLoaded(channels.get(0).id);
                    }
                });

            }
        }

        @Override
        public void onLoadFailed() {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The view must still be attached when this task runs.
                    getV().showTs("加载失败");
                }
            });
        }
    };
}
