/*
 * The only constant FeedRequest can record through setDataSource.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * Where a request's data came from.
 */
public enum DataSource {
    FROME_NET
}
