/*
 * Gathers activity lifecycle statistics. initInMainApp records whether the SDK was set up from the
 * main process's Application.onCreate. The resume and pause hooks pass lifecycle events to
 * StatService and update the active count and active time stored through StatEventManager. The
 * static flags mainProcessInited and resumed feed isReady, so it turns true only after
 * initInMainApp has set the first flag and an activity has resumed. lastResumeTime, set on resume,
 * is read on pause to add the elapsed seconds to the stored total.
 */
package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.LogSender;
import com.baidu.mobstat.StatService;
import com.aldevo.bdvsdk.repackage.ConnectionPolicy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ActivityStatManager {
    
    /**
     * Set only by initInMainApp: true after a verified call from the main process, or copied from
     * the stored flag when running in a sub-process.
     */
    public static boolean mainProcessInited = false;
    /**
     * Set true by onActivityResumed whatever the statistics switches say; this class never sets it
     * back to false.
     */
    public static boolean resumed = false;
    /**
     * Wall-clock milliseconds of the last resume that passed the isTotal/isActExt check; while it
     * is 0, onActivityPaused adds no duration.
     */
    public static long lastResumeTime = 0L;
    
    public static boolean isReady() {
    	return mainProcessInited && resumed;
    }

    /**
     * must be called from Application.onCreate of the main process
     * @param application
     */
    public static void initInMainApp(Application application) {
		// A null application stores false in the shared flag, so a sub-process reading
		// isInitedInMainApplication later will not count the SDK as initialized.
		if (application == null) {
			StatEventManager.setInitedInMainApplication(false);
			return;
		}
		if (!(application instanceof Application)) {
			return;
		}
        // An empty name means no running-process entry matched this pid or the lookup threw.
        String processName = getCurrentProcessName((Context) application);
        if (TextUtils.isEmpty(processName)) {
        	StatEventManager.setInitedInMainApplication(false);
        	return;
        }
        LogUtils.logInfo("VideoEngineManager", "initInMainApp processName=" + processName);
        // The main process carries the package name, and any other name such as "<package>:remote"
        // is a sub-process. A sub-process cannot inspect the main process's stack, so it reuses
        // the flag that the main process stored.
        if (!processName.equals(AppContextProvider.getContext().getPackageName())) {
        	LogUtils.logInfo("VideoEngineManager", "initInMainApp processName=" + processName + ";is sub process");
        	mainProcessInited = StatEventManager.isInitedInMainApplication();
        	return;
        }
        LogUtils.logInfo("VideoEngineManager", "initInMainApp processName=" + processName + ";is main process");
        // The scan below starts at index 2, so a stack with fewer than 3 frames has no caller
        // frame to check.
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        if (stackTrace == null || stackTrace.length < 3) {
        	StatEventManager.setInitedInMainApplication(false);
        	return;
        }
    	// A caller frame must match the application's runtime class name exactly.
    	String appName = "";
        try {
            appName = application.getClass().getName();
        } catch (Exception e) {
        	LogUtils.logInfo("VideoEngineManager", "initInMainApp error:" + e.getMessage());
        }
        if (TextUtils.isEmpty(appName)) {
        	StatEventManager.setInitedInMainApplication(false);
        	return;
        }
    	boolean found = false;
    	String callerName = null;
    	StackTraceElement ste = null;
        // Walks the frames from index 2 outward, looking for the first one whose class is the
        // application class and whose method is onCreate.
        for (int i = 2; i < stackTrace.length; i++) {
        	ste = stackTrace[i];
        	callerName = ste.getClassName();
        	String callerMethodName = ste.getMethodName();
        	// the search stops at the first frame without class or method name
        	if (TextUtils.isEmpty(callerName) || TextUtils.isEmpty(callerMethodName)) {
        		break;
        	}
        	if (appName.equals(callerName) && callerMethodName.equals("onCreate")) {
            	LogUtils.logInfo("VideoEngineManager", "initInMainApp caller name=" + callerName);
        		found = true;
        		break;
        	}
        }
        // With no matching frame the stored flag is cleared, while the in-memory mainProcessInited
        // keeps its current value.
        if (!found) {
        	StatEventManager.setInitedInMainApplication(false);
        	return;
        }
        // Storing true lets sub-processes pick up the result through isInitedInMainApplication.
        mainProcessInited = true;
        StatEventManager.setInitedInMainApplication(mainProcessInited);
    }

    /**
     * Returns the processName of the running-process entry whose pid equals this process's pid, or
     * "" when none matches. It also returns "" when any exception is raised, including a null
     * process list reaching the loop.
     */
    public static String getCurrentProcessName(Context context) {
        String processName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager actMng = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : actMng.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

	public static void onActivityResumed(Activity activity) {
		if (!(activity instanceof Activity)) {
			return;
		}
        // Both stored switches must be on before anything is reported to StatService, before
        // LogSender flushes, and before the "mtj_active" page report goes out.
        if (StatEventManager.isTotal() && StatEventManager.isActExt()) {
            // ConnectionPolicy is set up on demand here because the page report below puts its
            // appId in the query string.
            if (!ConnectionPolicy.isInitialized()) {
                ConnectionPolicy.init(AppContextProvider.getContext());
            }
            StatService.onResume(activity);
            StatService.onEvent(activity, StatHelper.lastPageName, StatHelper.lastPageName);
            LogSender.instance().onSend(AppContextProvider.getContext());
            // recordNsClickTime stamps the time right after the report, so further resumes inside
            // the same window skip it.
            if (StatEventManager.needsNsClickRefresh()){
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                BasicNameValuePair bnvp_tp = new BasicNameValuePair("tpl", "mtj_active");
                params.add(bnvp_tp);
                AdClickUploadManager.getInstance(activity).reportPage(params, "?appid=" + ConnectionPolicy.getAppId());
                StatEventManager.recordNsClickTime();
            }
            lastResumeTime = System.currentTimeMillis();
            LogUtils.logInfo("hre","onResume");
        }
        // Set outside the switch check, so isReady depends only on initialization and any resume.
        resumed = true;
        // Once per window, the stored count and seconds are sent through sendEvent before any
        // reset below, and then lct is stamped.
        if (StatEventManager.needsLctRefresh()) {
        	StatEventManager.getInstance().sendEvent(StatEventManager.getTotalActive(), StatEventManager.getTotalActiveTime());
            StatEventManager.recordLct();
        }
        // Read once so that both the reset and the increment below use the same answer. When a new
        // window starts, the count restarts at 1 for this resume and the time at 0.
        boolean latRefresh = StatEventManager.needsLatRefresh();
        if (latRefresh) {
        	StatEventManager.setTotalActive(1);
			StatEventManager.setTotalActiveTime(0);
            StatEventManager.recordLat();
        }
        // Outside a new window, each resume that passes the switch check adds one, e.g. a stored
        // count of 4 becomes 5. The !latRefresh test keeps the resume that just reset the count to
        // 1 from being counted twice.
        if (StatEventManager.isTotal() && StatEventManager.isActExt() && !latRefresh) {
			StatEventManager.setTotalActive(StatEventManager.getTotalActive() + 1);
        }
	}

	public static void onActivityPaused(Activity activity) {
		if (!(activity instanceof Activity)) {
			return;
		}
        if (StatEventManager.isTotal() && StatEventManager.isActExt()) {
            if (!ConnectionPolicy.isInitialized()) {
                ConnectionPolicy.init(AppContextProvider.getContext());
            }
            StatService.onPause(activity);
            LogSender.instance().onSend(AppContextProvider.getContext());
            // Adds the whole seconds since the last resume that passed the check, e.g. a resume at
            // 10,000 ms and a pause at 25,500 ms add 15. Integer division drops the remaining 500
            // ms.
            if (lastResumeTime > 0) {
                int duration = (int) ((System.currentTimeMillis() - lastResumeTime) / 1000L);
                StatEventManager.setTotalActiveTime(StatEventManager.getTotalActiveTime() + duration);
            }
            LogUtils.logInfo("hre","onPause");
        }
	}
}
