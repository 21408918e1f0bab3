/*
 * Immutable holder for the channel name read from the APK and the other key-value pairs from the
 * same block. channel is null when the block has no such key, and the extras map is stored as
 * passed in.
 */
package app.channel.reader.info;

import java.util.Map;

/**
 * The channel written into the APK, with its extra key-values.
 */
public class ChannelInfo {

    public final String channel;
    public final Map<String, String> extras;

    public ChannelInfo(String channel, Map<String, String> extras) {
        this.channel = channel;
        this.extras = extras;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
