/*
 * Two string constants kept together for the decoding calls that take a key.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * Keys handed to JniInterface for the feed replies and the play URLs.
 */
public class CryptoConstants {

    public static final String key = "";

    public static final String URL_KEY = "";
}
