/*
 * Callback the scheduler drives for each task: onStart, then onResponse on success or onError with
 * a category. HttpScheduler reports timeouts as NET_EXCEPTION, other failures as UNKNOW_EXCEPTION
 * and rejected tasks as INVALID_EXCEPTION.
 */
package com.aldevo.bdvsdk.repackage;

import org.apache.http.HttpResponse;

public interface HttpTaskCallback {
    public enum ExceptionType {
        /** 没异常 */
        NO_EXCEPTION, /** 网络异常 */
        NET_EXCEPTION, /** 解析异常 */
        PARSE_EXCEPTION, /** 文件没找到 */
        FILE_NOT_FOUND_EXCEPITON, /** I/O异常 */
        IO_EXCEPTION, /** 未知异常 */
        UNKNOW_EXCEPTION, /** 服务器异常 */
        SERVER_EXCEPTION, /** 保存记录异常 */
        CACHE_EXCEPTION,/** 无效任务 */
        INVALID_EXCEPTION
    }

    void onStart(HttpTask task);

    void onResponse(HttpTask task, HttpResponse response);

    void onError(HttpTask task, ExceptionType exceptionType, Exception e);
}
