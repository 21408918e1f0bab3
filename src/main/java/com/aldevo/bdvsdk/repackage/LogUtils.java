/*
 * Wraps android.util.Log so every message passes through formatMessage, which, while debugEnabled
 * is true, prefixes the thread name and the calling class, method and line read from a stack
 * trace. The three methods without a tag derive one from the caller's class with callerTag.
 */
package com.aldevo.bdvsdk.repackage;

import android.util.Log;

public class LogUtils {
	public static boolean debugEnabled = true;

	public static void logInfoAuto(String message) {
		Log.i(callerTag(), formatMessage(message));
	}

	public static void logError(String tag, String message) {
		Log.e(tag, formatMessage(message));
	}

	public static void logErrorWithThrowable(String tag, String message,
			Throwable e) {
		Log.e(tag, formatMessage(message), e);
	}

	public static void logInfo(String tag, String message) {
		Log.i(tag, formatMessage(message));
	}

	public static void logInfoWithTag(String tag, String message) {
		Log.i(tag, formatMessage(message));
	}

	public static void logWarn(String message) {
		Log.w(callerTag(), formatMessage(message));
	}

	public static void logDebug(String message) {
		Log.d(callerTag(), formatMessage(message));
	}

	public static void logVerbose(String tag, String message) {
		Log.v(tag, formatMessage(message));
	}

	public static void logAll(String tag, Object... args) {
		StringBuilder sb = new StringBuilder();
		for (Object arg : args) {
			sb.append(arg);
		}
		logInfoWithTag(tag, sb.toString());
	}

	public static String formatMessage(String message) {
		// A null message becomes empty, and with debugEnabled false no stack trace is built.
		String msg = message == null ? "" : message;
		if (!debugEnabled) {
			return msg;
		}

		// index 2 is the caller of the public log method
		StackTraceElement ste = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		String thread = "Thread:" + Thread.currentThread().getName() + ",";
		String location = ste.getClassName() + ":" + ste.getMethodName() + ":"
				+ ste.getLineNumber();
		// Example result: "{Thread:main,com.x.Foo:bar:42} - hello". When called through logAll,
		// frame 2 is logAll itself.
		return "{" + thread + location + "} - " + msg;
	}

	public static String callerTag() {
		String fullName = new Throwable().fillInStackTrace().getStackTrace()[2]
				.getClassName();
		// Frame 2 is the caller of the tagless log method. With a "$" the part after the first one
		// is kept, so "a.b.Outer$Inner" gives "Inner"; otherwise the last dotted segment is kept,
		// so "a.b.Foo" gives "Foo".
		if (fullName.contains("$")) {
			fullName = fullName.split("\\$")[1];
		} else if (fullName.contains(".")) {
			String[] splited = fullName.split("\\.");
			fullName = splited[splited.length - 1];
		}
		return fullName;
	}

}
