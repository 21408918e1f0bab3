/*
 * Hosts a portrait video player in a fragment and keeps its playback in step with the fragment
 * lifecycle, window focus, the keyguard, phone calls and the home key. onCreateView inflates the
 * layout and builds the VideoPlayController once, and registers the receivers on each view
 * creation; onDestroyView tears them down through internalDestroy unless stopOnDestroy is false.
 * Every resume goes through postResume, which queues resumeRunnable; that runnable defers itself
 * while focus is missing or the screen is locked. The flags playing, schedulerCalled, playPending,
 * waitingForResume, inPhoneCall and resumeSkipped are shared by the lifecycle callbacks, the
 * receivers, onScheduled and the runnable, and decide which of them may resume playback.
 */
package com.aldevo.bdvsdk.repackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import androidx.fragment.app.Fragment;

import com.baidu.video.ui.portraitvideo.PortraitPlayerView;
import com.baidu.video.ui.widget.MobileNetHintView;
import com.aldevo.libbdvsdk.R;

import java.util.List;

public class PortraitPlayerFragment extends Fragment implements Validatable {

	public static final String TAG = PortraitPlayerFragment.class.getSimpleName();

	/**
	 * Read from the intent's "playFromDesktop" extra in registerReceivers; while true, a home key
	 * press finishes the host activity.
	 */
	public boolean playFromDesktop = false;

	public KeyguardManager keyguardManager;

	public PortraitPlayerView playerView;

	public PlayerViewController viewController = null;

	public VideoPlayController player = null;

	public VolumeController volumeController;

	/**
	 * Mirrors the value passed to onWindowFocusChanged, and onScheduled forces it to true;
	 * resumeRunnable will not resume without it.
	 */
	public boolean hasWindowFocus = false;

	/**
	 * Set when a resume could not run for lack of focus; onWindowFocusChanged consumes it and
	 * posts the resume once focus returns.
	 */
	public boolean waitingForResume = false;

	/**
	 * Set by onScheduled and cleared on pause and on focus loss; while true, resumeRunnable does
	 * nothing, so a lifecycle resume does not interfere with a scheduled start.
	 */
	public boolean schedulerCalled = false;

	public boolean activityVisible = false;

	public boolean homePressed = false;

	public PlaybackListener playbackListener = null;

	/**
	 * True from a ringing broadcast until the next idle broadcast; while true, resume requests
	 * mark resumeSkipped instead of posting.
	 */
	public boolean inPhoneCall = false;

	public boolean resumeAllowed = true;

	/**
	 * Records that a resume was held back by a call, so the idle broadcast runs the full resume
	 * path instead of only resuming the core.
	 */
	public boolean resumeSkipped = false;

	public boolean pendingStart;

	public VideoPlayController.OnCloseListener playerListener;

	public boolean showErrorToast = true;

	public boolean viewDestroyed = false;

	/**
	 * onResume returns early only when this and resumeDisabled are both true.
	 */
	public boolean suppressResume = false;

	public boolean resumeDisabled = false;

	/**
	 * Sent with a 2 second delay after each volume key; handleMessage dismisses the volume popup
	 * when it arrives.
	 */
	private static final int MSG_HIDE_VOLUME_POPUP = 11;

	public final Handler handler = new SafeHandler(this).getHandler();

	/**
	 * View的根布局
	 */
	public ViewGroup rootView;

	/**
	 * 在Activity中显示的话需要此变量记录宿主Activity
	 */
	public Activity activity;

	public Context context;

	public boolean viewCreated = false;

	/**
	 * When false, onPause and onResume return at once and leave playback alone.
	 */
	public boolean activeFragment = true;

	public boolean stopOnDestroy = true;

	/**
	 * Set by startPlay and cleared by stopPlay; resumeRunnable returns immediately while it is
	 * false.
	 */
	public boolean playing = false;

	/**
	 * Selects resumeRunnable's branch; onScheduled sets it, pausePlayback sets it when
	 * resumeActivity succeeds, and onStop clears it.
	 */
	public boolean playPending = false;

	public Intent intent;

	/**
	 * Turns player view events into PlaybackListener calls under other names (onShow to onStop,
	 * onResume to onPlayerPrepared, onReplay to onShowLoading, onPlayStateChanged to
	 * onHideLoading); each call is skipped while no listener is set.
	 */
	public PortraitPlayerView.PlayerViewListener playerViewListener = new PortraitPlayerView.PlayerViewListener() {

		@Override
		public void onShow() {
			if (playbackListener != null) {
				playbackListener.onStop();
			}
		}

		@Override
		public void onHide() {
			// Clearing resumeDisabled lets the next onResume through even when suppressResume is
			// set.
			resumeDisabled = false;
			pendingStart = true;
			if (playbackListener != null) {
				playbackListener.onShowImage();
			}
		}

		@Override
		public void onPause() {
			resetSdkState();
		}

		@Override
		public void onResume() {
			if (playbackListener != null) {
				playbackListener.onPlayerPrepared();
			}

		}

		@Override
		public void onReplay() {
			if (playbackListener != null) {
				playbackListener.onShowLoading();
			}
		}

		@Override
		public void onPlayStateChanged() {
			if (playbackListener != null) {
				playbackListener.onHideLoading();
			}
		}

		@Override
		public void setHintListener(MobileNetHintView.HintListener hintListener) {
			// No continue callback is passed, and showMobileNetHint only logs.
			PortraitPlayerFragment.this.showMobileNetHint(hintListener, null);
		}

	};

	public BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Ringing pauses the core and marks inPhoneCall; the idle state resumes afterwards.
			// Off-hook changes nothing, so playback stays paused for the whole call.
			String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
			if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				LogUtils.logDebug("lrc -- state: IDLE 挂断");
				// 手机空闲只有在通话中有效
				if (!isAdded() || getActivity() == null) {
					return;
				}
				if (player == null) {
					return;
				}
				// An idle broadcast that does not follow a ringing one does nothing.
				if (inPhoneCall) {
					// PhoneCalling -> PhoneCallOff
					if (resumeSkipped) {
						// 如果之前没有resume，挂断电话时，处理下resume,就不执行-player.resumePlayback();
						LogUtils.logInfo(TAG, "PhoneCall off, resumeHandler()");
						resumeSkipped = false;
						postResume();
					} else {
						player.resumePlayback();
					}

					inPhoneCall = false;
				}
			} else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				LogUtils.logDebug("lrc -- state: OFFHOOK 接通");
				// 手机通话
			} else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				LogUtils.logDebug("lrc -- state: RINGING 响铃");
				// 手机响铃
				if (!isAdded() || getActivity() == null) {
					return;
				}
				if (player == null) {
					return;
				}

				// Only the core is paused here; the inPhoneCall flag below lets the idle broadcast
				// resume it.
				player.pauseCore();

				inPhoneCall = true;
			}
		}
	};

	public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

		// The broadcast counts as a home key press only when its "reason" extra equals "homekey";
		// TextUtils.equals gives false when the extra is missing.
		public String reasonKey = "reason";
		public String homeKeyValue = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				if (TextUtils.equals(reason, homeKeyValue)) {
					// homePressed is cleared again when the window regains focus.
					homePressed = true;
					if (playFromDesktop) {
						if (player != null) {
							player.backAndFinish(false);
						}
						// Cleared before finishing, so the exit happens only once per desktop
						// launch.
						playFromDesktop = false;
						activity.finish();
					}
				}
			}
		}
	};

	/**
	 * Resumes playback once all conditions hold, either right away or through a later retry.
	 */
	public Runnable resumeRunnable = new Runnable() {

		@Override
		public void run() {
			LogUtils.logInfo(TAG, " resume runnable mStartPlay=" + playing + " , mDisableResumePlay=" + schedulerCalled);
			// Does nothing unless playback was started and no scheduled start has taken over.
			if (!playing || schedulerCalled) {
				return;
			}
			if (player == null) {
				return;
			}

			// Without focus, the resume is handed to onWindowFocusChanged through
			// waitingForResume.
			if (!hasWindowFocus) {
				LogUtils.logInfo(TAG, "Focus lose when exec Runnable, don't resume play now, resume on onWindowFocusChanged");
				waitingForResume = true;
				return;
			}
			// 锁屏的情况下不启动view

			if (keyguardManager == null || keyguardManager.inKeyguardRestrictedInputMode()) {
				ThreadUtil.postOnUiThreadDelayed(this, 200L);
			} else {
				LogUtils.logInfo(TAG, "resume play runnable!!!!");

				// With a pending scheduled play, the view is refreshed and the player is resumed
				// unconditionally; otherwise pausePlayback resumes it only if resumeActivity()
				// returns true.
				if (playPending) {
					if (viewController != null) {
						viewController.refreshForResume();
					}

					player.resumeActivity(false);

					player.resumePlayback();

					configureForSdk();

				} else {
					configureForSdk();

					pausePlayback();
				}
			}
		}
	};

	/**
	 * Returns the public intent field, which registerReceivers reads for the playFromDesktop
	 * extra; it stays null until a caller assigns it.
	 */
	public final Intent getIntent() {
		return intent;
	}

	@Override
	public boolean isValid() {
		// True only while the fragment is added and not detached.
		return isAdded() && !isDetached();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container, an inflater or a host activity, the fragment shows no view and
		// builds no player.
		if (container == null || inflater == null || getActivity() == null) {
			return null;
		}

		activity = getActivity();
		if (activity == null) {
			return null;
		}
		context = activity;

		// viewCreated lets onScheduled start playback, and viewDestroyed tells internalDestroy
		// whether to unregister the receivers.
		viewCreated = true;
		viewDestroyed = false;

		// rootView survives view recreation, so the player is built only once. Receivers are
		// registered on every creation because internalDestroy unregisters them when the view is
		// destroyed.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.portrait_player_view_fragment, container, false);
			registerReceivers();
			initPlayer();
		} else {
			registerReceivers();
		}

		return rootView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.logInfoWithTag(PortraitPlayerFragment.class.getName(), "onDestroyView");
		// The pending hide message is dropped so it cannot fire after the view is gone, and the
		// popup is dismissed directly instead.
		handler.removeMessages(MSG_HIDE_VOLUME_POPUP);

		viewDestroyed = true;
		if ((null != volumeController) && volumeController.isPopupShowing()) {
			volumeController.dismissPopup();
		}

		// stopOnDestroy false keeps playback alive for a single destroy; internalDestroy sets it
		// back to true.
		if (!stopOnDestroy) {
			LogUtils.logInfoWithTag(TAG, "don't stop play when destroy");
			return;
		}
		internalDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.logInfoWithTag(TAG, "onPause");
		if (playerView == null) {
			return;
		}
		if (!activeFragment) {
			LogUtils.logInfo(TAG, "it's not a active fragment, just return");
			return;
		}

		// While the top running task is the activity matched by isKingRootActive, the pause is
		// ignored and playback is left running.
		if (isKingRootActive(context)) {
			return;
		}

		activityVisible = false;
		// Clearing schedulerCalled lets the next resumeRunnable act again.
		schedulerCalled = false;
		if (player != null) {
			player.onActivityPause();

			// !important 暂停时，自动显示底部面板
			playerViewListener.onShow();
			// Cleared so that a later focus gain does not resume a player that was just paused.
			waitingForResume = false;
		}
		viewController.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.logInfo(TAG, "onResume");
		if (playerView == null) {
			return;
		}
		if (!activeFragment) {
			LogUtils.logInfo(TAG, "it's not a active fragment, just return");
			return;
		}

		LogUtils.logDebug("onResume, mActivityVisible=" + activityVisible + ", isKingRootActivityStarted=" + isKingRootActive(context));
		// activityVisible is only ever assigned false in this class, so this return depends on
		// outside assignment.
		if (activityVisible) {
			return;
		}

		if (suppressResume) {
			if (resumeDisabled) {
				return;
			}
		}
		if (viewController != null) {
			viewController.resume();
		}

		// With focus, the resume is posted now unless a call is active, in which case the idle
		// broadcast handles it; without focus, the resume waits for onWindowFocusChanged.
		if (hasWindowFocus) {
			if (!inPhoneCall) {
				postResume();
			} else {
				LogUtils.logInfo(TAG, "onResume, is in phonecall, don't resume");
				resumeSkipped = true;
			}
		} else {
			resumeAllowed = true;
			waitingForResume = true;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (playerView == null) {
			return;
		}
		LogUtils.logDebug("onStop");

		restoreForSdk();

		// Cleared so that the next resumeRunnable takes the pausePlayback branch rather than the
		// unconditional resume.
		playPending = false;
	}

	/**
	 * Queues resumeRunnable through ThreadUtil; the runnable rechecks every flag when it runs, so
	 * callers do not need to.
	 */
	public final void postResume() {
		// post到UI线程执行
		ThreadUtil.postOnUiThread(resumeRunnable);
	}

	public final void pausePlayback() {
		if (player == null) {
			return;
		}

		// Only when resumeActivity returns true: refresh the view if prepared, mark playPending,
		// then resume playback.
		if (player.resumeActivity()) {
			if (player.pendingPlay) {
				if (viewController != null) {
					viewController.refreshForResume();
				}
			}

			playPending = true;
			player.resumePlayback();
		}
	}

	/**
	 * Playback always stops. Receivers are unregistered and the keep-screen-on flag is cleared only
	 * once the view is destroyed; unregistering a receiver that is not registered throws
	 * IllegalArgumentException, hence the catches.
	 */
	public void internalDestroy() {
		stopPlay();
		LogUtils.logInfo(TAG, "internalDestroy() mViewDestroyed=" + viewDestroyed);
		stopOnDestroy = true;
		if (player == null) {
			return;
		}
		if (viewDestroyed) {
			if (null != activity) {
				activity.getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
				try {
					activity.unregisterReceiver(homeKeyReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					activity.unregisterReceiver(phoneStateReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			releaseMediaServer();
		}
	}

	/**
	 * Returns the core position, or 0 when there is no player.
	 */
	public int getPosition() {
		if (player != null) {
			return player.getCorePosition();
		}
		return 0;
	}

	/**
	 * Keeps the screen on, reads the desktop-launch flag, fetches the keyguard service and
	 * registers both receivers on the host activity. It runs on every onCreateView after activity
	 * has been set.
	 */
	public final void registerReceivers() {
		activity.getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent intent = getIntent();
		if (intent != null) {
			playFromDesktop = intent.getBooleanExtra("playFromDesktop", false);
		}

		keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

		resetMediaServer();

		// Home键
		getActivity().registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// 监听电话状态
		activity.registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	/**
	 * Needs rootView to be inflated first. A close listener stored before this point is applied
	 * here, and setPlayerListener covers later changes.
	 */
	public final void initPlayer() {
		playerView = (PortraitPlayerView) rootView.findViewById(R.id.player_view);

		volumeController = new VolumeController(rootView);

		viewController = playerView.getViewController();
		player = new VideoPlayController(activity, viewController);
		player.setFullScreenFlag(true);
		player.setPlayingFlag(true);
		player.setPortrait(true);
		player.setControlFlags(false, false);
		if (null != playerListener) {
			player.setCloseListener(playerListener);
		}

		playerView.setPlayerViewInterface(playerViewListener);

		playerView.setShowErrorToast(showErrorToast);
	}

	public final void configureForSdk() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
		}
	}

	public final void restoreForSdk() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
		}
	}

	/**
	 * 窗口焦点
	 */
	@SuppressWarnings("deprecation")
	public void onWindowFocusChanged(boolean hasFocus) {
		LogUtils.logDebug("onWindowFocus, hasFocus=" + hasFocus + ", shareDialogShowing=false, isHomePressed=" + homePressed + ", isWaitHandleResume =" + waitingForResume);
		hasWindowFocus = hasFocus;
		// 页面获得焦点过后homePressed要重置
		if (hasWindowFocus) {
			homePressed = false;
		}

		if (!hasWindowFocus) {
			// Losing focus clears schedulerCalled so a later resume is not blocked.
			schedulerCalled = false;
		}

		// A focus gain consumes a pending resume; if a call is active, the resume is left for the
		// idle broadcast instead.
		if (hasWindowFocus && waitingForResume) {
			waitingForResume = false;
			if (!inPhoneCall && resumeAllowed) {
				postResume();
			} else {
				LogUtils.logInfo(TAG, "onWindowFocusChanged, is in phonecall, don't resume");
				resumeSkipped = true;
				resumeAllowed = true;
			}
		}

	}

	public final void startPlay(VideoItem videoItem) {
		if (player == null) {
			return;
		}

		LogUtils.logInfo(TAG, "start play");
		// Nothing happens while the keyguard restricts input or keyguardManager is null. Otherwise
		// playing is set even for a null item, which lets a later resumeRunnable act.
		if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
			configureForSdk();
			playing = true;
			setContainerVisibility(View.VISIBLE);
			// Undoes mutePlayer, which marks the player invalid.
			player.setPlayerInvalid(false);
			if (viewController != null) {
				viewController.prepareForStart();
			}
			if (videoItem != null) {
				player.play(videoItem);
			}
		}
	}

	/**
	 * Asks the core whether it is playing, unlike isPlaying, which returns the flag set by
	 * startPlay.
	 */
	public boolean isPlayerActive() {
		if (player != null) {
			return player.isCorePlaying();
		}
		return false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void resetMediaServer() {

	}

	public void releaseMediaServer() {

	}

	public void onSuspendChanged(boolean suspend) {
	}

	public void mutePlayer() {
		if (player != null) {
			player.setPlayerInvalid(true);
		}
	}

	public void onPlayerFlagsChanged(boolean suspend, boolean isBackFinish) {

	}

	public void onStreamChanged(boolean isSelected) {

	}

	public void setSuppressResume(boolean suppressResume) {
		this.suppressResume = suppressResume;
	}

	public void setActiveFragment(boolean active) {
		activeFragment = active;
	}

	/**
	 * Pauses and then stops the view controller and clears playing so resumeRunnable will not
	 * restart playback. With releaseMediaServer true, it also calls releaseMediaServer and then
	 * resetMediaServer.
	 */
	public void stopPlay() {
		stopPlay(false);
	}

	public void stopPlay(boolean releaseMediaServer) {
		if (viewController != null) {
			viewController.pause();
		}

		if (viewController != null) {
			viewController.stop();
		}

		playing = false;

		if (releaseMediaServer) {
			LogUtils.logInfo(TAG, "stopPlay reset MediaStreamServer");
			releaseMediaServer();
			resetMediaServer();
		}
	}

	/**
	 * Forces hasWindowFocus to true. Once the view exists, it marks the start as scheduled, which
	 * blocks resumeRunnable, and sets playPending before starting. Before that, it only sets
	 * focus.
	 */
	public void onScheduled(VideoItem videoItem) {
		hasWindowFocus = true;
		if (viewCreated) {
			LogUtils.logInfo(TAG, "fragment is added, set mSchedulerCalled");
			schedulerCalled = true;
			playPending = true;
		}

		if (viewCreated) {
			startPlay(videoItem);
		}
	}

	/**
	 * Volume keys are consumed and any other key returns false. Each press restarts the 2 second
	 * hide timer: presses at 0 s and 1.5 s hide the popup at 3.5 s.
	 */
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				if (null != volumeController) {
					volumeController.volumeDown();
				}
				break;
			}

			case KeyEvent.KEYCODE_VOLUME_UP: {
				if (null != volumeController) {
					volumeController.volumeUp();
				}
				break;
			}

			default: {
				handled = false;
			}
		}

		if (handled) {
			handler.removeMessages(MSG_HIDE_VOLUME_POPUP);
			handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME_POPUP, 2000L);
		}

		return handled;
	}

	/**
	 * Posting to the view's queue delays the size change until the view processes its pending
	 * work; the player is checked again when the runnable runs.
	 */
	public void onSizeChanged(final int width, final int height) {
		if (player != null && playerView != null) {
			playerView.post(new Runnable() {

				@Override
				public void run() {
					if (player != null) {
						player.setSurfaceSize(width, height);
					}
				}
			});
		}
	}

	public void setContainerVisibility(int visibility) {
		if (playerView != null) {
			playerView.setVisibility(visibility);
		}
	}

	public void setPlayerFlags(boolean suspend, boolean isBackFinish) {
		if (player != null) {
			player.onBack(suspend, isBackFinish);
		}
	}

	/**
	 * Looks only at the top activity of the top running task, and compares its package and class
	 * case-insensitively with the two fixed names. A null context or an empty task list gives
	 * false.
	 */
	public final static boolean isKingRootActive(Context context) {
		if (null == context) {
			return false;
		}

		boolean isKingRootActive = false;

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> listRunningTasks = activityManager.getRunningTasks(1);
		if (listRunningTasks != null && listRunningTasks.size() > 0) {
			RunningTaskInfo runningTaskInfo = listRunningTasks.get(0);

			ComponentName componentName = runningTaskInfo.topActivity;
			if (componentName != null) {
				String className = componentName.getClassName();
				String packageName = componentName.getPackageName();

				String kingPackageName = "com.kingroot.kinguser";
				String kingClassName = "com.kingroot.kinguser.activitys.SuNotifyActivity";

				if (kingPackageName.equalsIgnoreCase(packageName) && kingClassName.equalsIgnoreCase(className)) {
					isKingRootActive = true;
				}
			}
		}

		return isKingRootActive;
	}

	public void setPlaybackListener(final PlaybackListener playbackListener) {
		this.playbackListener = playbackListener;
	}

	public void showMobileNetHint(MobileNetHintView.HintListener hintListener, Runnable continueCallback) {
		LogUtils.logInfo(TAG, "showMobileNetHint");
	}

	/**
	 * Applies the listener at once if a player exists, and stores it so initPlayer applies it to a
	 * player built later.
	 */
	public void setPlayerListener(VideoPlayController.OnCloseListener playerListener) {
		if (null != player) {
			player.setCloseListener(playerListener);
		}

		this.playerListener = playerListener;
	}

	public final void resetSdkState() {

	}

	public interface PlaybackListener {
		public void onShowImage();

		public void onPlayerPrepared();

		public void onShowLoading();

		public void onStop();

		public void onHideLoading();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_HIDE_VOLUME_POPUP: {
				handler.removeMessages(MSG_HIDE_VOLUME_POPUP);
				if ((null != volumeController) && volumeController.isPopupShowing()) {
					volumeController.dismissPopup();
				}
				break;
			}
		}
	}

}
