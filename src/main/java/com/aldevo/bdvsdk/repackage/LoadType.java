/*
 * Tag stored on FeedRequest through setLoadType. LOAD is the default.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * First load of a list or a pull-to-refresh.
 */
public enum LoadType {
    LOAD, REFRESH
}
