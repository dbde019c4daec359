// Stand-in for the ad SDK (no ad service is rebuilt here): a View that draws nothing and takes no
// touches. No ad server can be reached, so every loadAd tells the listener that no ad came.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	/**
	 * Size and publisher id are ignored here, unlike in the SDK.
	 */
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The request is ignored; the failure comes at once, inside loadAd, not later as in the SDK.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
	}
}
