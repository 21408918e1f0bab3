/*
 * Defines the calls an ad view supports: loading control, reset, image and link URLs, and a
 * refresh callback.
 */
package com.aldevo.bdvsdk.repackage;

public interface AdView {

	public void startLoading();

	public void stopLoading();

	public void reset();

	public void setAdImageUrl(String url);

	public void setAdLinkUrl(String url);

	public void setOnRefreshListener(RefreshListener listener);

	public interface RefreshListener {
		void onRefresh();
	}

}
