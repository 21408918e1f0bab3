package com.aldevo.bdvsdk.repackage;

/**
 * The SDK code logs under this name too: the same as LogUtils.
 */
public class DebugLog extends LogUtils {
}
