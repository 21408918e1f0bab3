/*
 * Plain data holder describing one video channel by its id and title.
 */
package com.videosdk.model.channel;

/**
 * The video channels of the video API.
 */
public class ChannelModel {

    public static class VideoChannel {
        public int id;
        public String title;
    }
}
