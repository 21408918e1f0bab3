/*
 * Adapts a RefreshableView to the AdView interface by forwarding each call to the wrapped view,
 * with the URL setters mapped to setAdImg and setAdLink.
 */
package com.aldevo.bdvsdk.repackage;

public class AdViewAdapter implements AdView {

	public RefreshableView view;

	public AdViewAdapter(RefreshableView view) {
		this.view = view;
	}

	@Override
	public void startLoading() {
		view.startLoading();
	}

	@Override
	public void stopLoading() {
		view.stopLoading();
	}

	@Override
	public void reset() {
		view.reset();

	}

	@Override
	public void setAdImageUrl(String url) {
		view.setAdImg(url);
	}

	@Override
	public void setAdLinkUrl(String url) {
		view.setAdLink(url);
	}

	@Override
	public void setOnRefreshListener(final RefreshListener listener) {
		// Wraps the caller's listener so the view's refresh callback, which passes the view,
		// reaches the no-argument onRefresh.
		view.setOnRefreshListener(new RefreshableView.RefreshListener() {

			@Override
			public void onRefresh(RefreshableView view) {
				listener.onRefresh();
			}

		});
	}
}
