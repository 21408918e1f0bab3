/*
 * Sends an advert's show and click tracking URLs through StatUploadManager. One shared instance,
 * made on the first getInstance call, keeps the application context. Each report looks up the
 * StatUploadManager for that context, then sends the advert's own URL and each third-party URL. A
 * null advert is ignored, as is a third-party list that is null or empty.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class AdTracker {

	public static AdTracker instance;
	public Context appContext = null;

	/**
	 * Holds the application context rather than the caller's context.
	 */
	public AdTracker(Context context) {
		// Keeping the application context means the static instance does not hold an Activity
		// alive.
		appContext = context.getApplicationContext();
	}

	/**
	 * The first caller's context wins; contexts passed later are ignored.
	 */
	public static synchronized AdTracker getInstance(Context context) {
		if (null == instance) {
			instance = new AdTracker(context);
		}
		return instance;
	}

	public void reportShow(AdvertItem advertItem) {
		
		// The main show URL is sent only when non-empty. Third-party show URLs are sent one per
		// entry in list order, without that check.
		if (null != advertItem && !TextUtils.isEmpty(advertItem.getShow())) {
			StatUploadManager.getInstance(appContext).uploadStat(advertItem.getShow());
		}
		
		if (null != advertItem) {
			List<AdvertItem.ThirdPartyUrl> thirdPartyUrls = advertItem.thirdPartyUrls;
			if (null != thirdPartyUrls && 0 != thirdPartyUrls.size()) {
				final int thirdPartySize = advertItem.thirdPartyUrls.size();
				// One upload call per entry, so a list of three third-party entries gives three
				// uploads after the main one.
				for (int j = 0; j != thirdPartySize; ++j) {
					final AdvertItem.ThirdPartyUrl thirdPartyUrlItem = advertItem.thirdPartyUrls.get(j);
					StatUploadManager.getInstance(appContext).uploadStat(thirdPartyUrlItem.show);
				}
			}
		}
	}

	public void reportClick(AdvertItem advertItem) {
		
		// Same rules as reportShow, using click URLs.
		if (null != advertItem && !TextUtils.isEmpty(advertItem.getClickUrl())){
			StatUploadManager.getInstance(appContext).uploadStat(advertItem.getClickUrl());
		}
		
		if (null != advertItem) {
			List<AdvertItem.ThirdPartyUrl> thirdPartyUrls = advertItem.thirdPartyUrls;
			if (null != thirdPartyUrls && 0 != thirdPartyUrls.size()) {
				final int thirdPartySize = advertItem.thirdPartyUrls.size();
				for (int j = 0; j != thirdPartySize; ++j) {
					final AdvertItem.ThirdPartyUrl thirdPartyUrlItem = advertItem.thirdPartyUrls.get(j);
					StatUploadManager.getInstance(appContext).uploadStat(thirdPartyUrlItem.clickUrl);
				}
			}
		}
		
	}

}
