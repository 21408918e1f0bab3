/*
 * Exposes the channel string through a single enum instance, which reads it from AppConfig again
 * on every call.
 */
package com.aldevo.bdvsdk.repackage;

import app.core.AppConfig;

/**
 * The distribution channel sent with the requests: the app's channel.
 */
public class ChannelConfig {

    public enum Channel {
        INSTANCE;

        public String getChannel() {
            // When AppConfig has no instance, the result is an empty string instead of a null.
            return AppConfig.getInstance() == null ? "" : AppConfig.getInstance().getChannel();
        }
    }
}
