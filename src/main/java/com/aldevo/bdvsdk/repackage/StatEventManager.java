/*
 * Holds the SDK's event state in PrefsStore under "bdvsdk_event_*" keys: feature switches, the
 * main-process init flag, the active count and active seconds, and three timestamps (lat, lct and
 * last nsclick). It also sends the accumulated count and duration through an HttpScheduler. Each
 * static accessor goes to PrefsStore on every call rather than caching a value.
 * ActivityStatManager drives the timing: a needs*Refresh method decides whether a window has
 * passed, and the matching record* method stamps the current time afterwards. sendEvent builds a
 * FeedConfigTask whose finish callback sets up ConnectionPolicy when the total switch is on.
 */
package com.aldevo.bdvsdk.repackage;

import com.aldevo.bdvsdk.repackage.ConnectionPolicy;
import com.aldevo.bdvsdk.repackage.HttpTaskCallback.ExceptionType;

import java.util.Date;

public class StatEventManager {

    /**
     * Created lazily by getInstance; the synchronized accessor keeps two threads from building two
     * instances.
     */
    public static StatEventManager instance;
    public HttpScheduler sender;
	
    public StatEventManager() {
    	sender = SchedulerHolder.getScheduler(AppContextProvider.getContext());
    }

    public synchronized static StatEventManager getInstance() {
		if (instance == null) {
			instance = new StatEventManager();
		}
		return instance;
	}
    
    /**
     * Passed to every FeedConfigTask that sendEvent creates; only onFinish does any work.
     */
    public TaskListener callback = new TaskListener() {

		@Override
		public void onStart(HttpTask task) {
		}

		@Override
		public void onFinish(HttpTask task) {
            // Nothing happens unless the stored total switch is on.
            if (!isTotal()) {
                return;
            }
            if (!ConnectionPolicy.isInitialized()) {
                ConnectionPolicy.init(AppContextProvider.getContext());
                LogUtils.logInfo("hrt", "mtj init at mtj config callback!");
            }
		}

		@Override
		public void onError(HttpTask task, ExceptionType error) {
		}
    	
    };

	/**
	 * @param count 总活跃次数
	 * @param duration 总活跃时长（秒）
	 */
	public void sendEvent(int count, int duration) {
		// Builds a new task on each call. clearFlags(1) and resetRequest run before the start
		// time, count and span are filled in. A task that HttpScheduler.isTaskValid rejects is
		// dropped without being executed.
		FeedConfigTask task = new FeedConfigTask(AppContextProvider.getContext(), callback);
		task.clearFlags(1);
		task.resetRequest();
		task.setStartTime(System.currentTimeMillis());
		task.setCount(count);
		task.setTimeSpan(duration);
		if (HttpScheduler.isTaskValid(task)) {
			sender.executeRequest(task);
		}
	}

    /**
     * False when the clock is not past the stored lct. Otherwise it returns true when the day of
     * the week from Date.getDay differs between now and the stored lat, or when more than
     * 86,400,000 ms have passed since lct. With lct still 0 it is true for any real current time.
     */
    public static boolean needsLatRefresh() {
		long now = System.currentTimeMillis();
		long lct = getLct();
		if (now > lct) {
			Date nowDate = new Date(now);
			Date latDate = new Date(getLat());
			if (nowDate.getDay() != latDate.getDay() || (now - lct) > 1000 * 24 * 3600) {
				return true;
			}
		}
		return false;
	}

    public static void recordLat() {
        long now = System.currentTimeMillis();
        PrefsStore.getInstance(AppContextProvider.getContext()).putLong("bdvsdk_event_lat", now);
    }
    
	/**
	 * Uses the same test, but measures both the day of the week and the elapsed time against lct.
	 * For example, lct at Monday 23:00 and now at Tuesday 01:00 gives different getDay values, so
	 * it returns true after only two hours.
	 */
	public static boolean needsLctRefresh() {
		long now = System.currentTimeMillis();
		long lct = getLct();
		if (now > lct) {
			Date nowDate = new Date(now);
			Date lctDate = new Date(getLct());
			if (nowDate.getDay() != lctDate.getDay()
					|| (now - lct) > 1000 * 24 * 3600) {
				return true;
			}
		}
		return false;
	}
	
    public static void recordLct() {
        long now = System.currentTimeMillis();
        PrefsStore.getInstance(AppContextProvider.getContext()).putLong("bdvsdk_event_lct", now);
    }
    
    /**
     * The "now is later" check and the 24-hour check use the stored nsclick time, while the
     * day-of-week comparison uses the date of lct.
     */
    public static boolean needsNsClickRefresh() {
        long now = System.currentTimeMillis();
        long nsClickTime = getTotalActiveLastNsclickTime();
        if (now > nsClickTime) {
        	Date nowDate = new Date(now);
    		Date nsClickDate = new Date(getLct());
    		if (nowDate.getDay() != nsClickDate.getDay() || (now - nsClickTime) > 1000 * 24 * 3600) {
    			return true;
    		}
        }
        return false;
    }

    public static void recordNsClickTime() {
        long now = System.currentTimeMillis();
        PrefsStore.getInstance(AppContextProvider.getContext()).putLong("bdvsdk_event_total_active_last_nsclick_time", now);
    }

    /**
     * Defaults to false, so reporting stays off until setTotal(true) has been stored; the other
     * boolean getters work the same way.
     */
    public static boolean isTotal() {
        return PrefsStore.getInstance(AppContextProvider.getContext()).getBoolean("bdvsdk_event_total", false);
    }

    public static boolean isActExt() {
        return PrefsStore.getInstance(AppContextProvider.getContext()).getBoolean("bdvsdk_event_act_ext", false);
    }

    public static boolean isAct() {
        return PrefsStore.getInstance(AppContextProvider.getContext()).getBoolean("bdvsdk_event_act", false);
    }
    
    public static boolean isInitedInMainApplication() {
    	return PrefsStore.getInstance(AppContextProvider.getContext()).getBoolean("bdvsdk_event_inited_in_main_application", false);
    }
    
    public static long getLat() {
        return PrefsStore.getInstance(AppContextProvider.getContext()).getLong("bdvsdk_event_lat", 0L);
    }

    public static long getLct() {
        return PrefsStore.getInstance(AppContextProvider.getContext()).getLong("bdvsdk_event_lct", 0L);
    }
    
    public static long getTotalActiveLastNsclickTime() {
        return PrefsStore.getInstance(AppContextProvider.getContext()).getLong("bdvsdk_event_total_active_last_nsclick_time", 0L);
    }

	/**
	 * Returns the code of the first DeviceChecker test that passes, checked in this order, or
	 * "3516c" when none does.
	 */
	public String getDeviceCode() {
		String code = "3516c";
		if (DeviceChecker.isType942j()) {
			code = "942j";
		} else if (DeviceChecker.isType875f()) {
			code = "875f";
		} else if (DeviceChecker.isType563o()) {
			code = "563o";
		} else if (DeviceChecker.isType879d()) {
			code = "879d";
		} else if (DeviceChecker.isType124p()) {
			code = "124p";
		} else if (DeviceChecker.isType1201a()) {
			code = "1201a";
		} else if (DeviceChecker.isType806b()) {
			code = "806b";
		}
		return code;
	}
	
	public static void setTotalActive(int count){
		PrefsStore.getInstance(AppContextProvider.getContext()).putInt("bdvsdk_event_total_active", count);
	}
	
	public static void setTotal(boolean total){
		PrefsStore.getInstance(AppContextProvider.getContext()).putBoolean("bdvsdk_event_total", total);
	}
	
	public static void setAct(boolean act){
		PrefsStore.getInstance(AppContextProvider.getContext()).putBoolean("bdvsdk_event_act", act);
	}
	
	public static void setInitedInMainApplication(boolean inited){
		PrefsStore.getInstance(AppContextProvider.getContext()).putBoolean("bdvsdk_event_inited_in_main_application", inited);
	}

	/**
	 * 按秒统计
	 * @param time
	 */
	public static void setTotalActiveTime(int time) {
		PrefsStore.getInstance(AppContextProvider.getContext()).putInt("bdvsdk_event_total_active_time", time);
	}
	
	/**
	 * 获取总活跃次数
	 * @return
	 */
	public static int getTotalActive() {
		return PrefsStore.getInstance(AppContextProvider.getContext()).getInt("bdvsdk_event_total_active", 0);
	}
	
	/**
	 * 获取总活跃时长
	 * @return
	 */
	public static int getTotalActiveTime(){
		return PrefsStore.getInstance(AppContextProvider.getContext()).getInt("bdvsdk_event_total_active_time", 0);
	}
	
	public static void setActExt(boolean actExt) {
		PrefsStore.getInstance(AppContextProvider.getContext()).putBoolean("bdvsdk_event_act_ext", actExt);
	}
}
