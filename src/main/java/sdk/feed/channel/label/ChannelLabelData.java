/*
 * Holds the channel-list request parameters and the channels parsed from a reply. parseResponse
 * reads only the data array, never errno. It builds a fresh VideoChannel for each entry that is a
 * JSON object and silently skips any other entry.
 */
package sdk.feed.channel.label;

import com.videosdk.model.channel.ChannelModel.VideoChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list request (ChannelLabelTask) and its reply {errno, data:[{id, title}]}. A reply
 * without a data array fails the parse.
 */
public class ChannelLabelData {

    public static class RequestParams {
        public String terminal;
        public String appId;
        public String ak;
        public String vtype;
    }

    public final RequestParams requestParams = new RequestParams();

    public List<VideoChannel> channels = new ArrayList<VideoChannel>();

    public void parseResponse(JSONObject jsob) throws JSONException {
        // getJSONArray throws before anything is assigned, so a failed parse leaves the previous
        // channels list in place.
        JSONArray data = jsob.getJSONArray("data");
        List<VideoChannel> list = new ArrayList<VideoChannel>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.optJSONObject(i);
            if (obj != null) {
                VideoChannel channel = new VideoChannel();
                // optInt and optString fall back to 0 and an empty string when a key is missing,
                // so an object entry is never dropped for lacking id or title.
                channel.id = obj.optInt("id");
                channel.title = obj.optString("title");
                list.add(channel);
            }
        }
        // The list is swapped in whole only after the loop, so readers never see it half filled.
        channels = list;
    }
}
