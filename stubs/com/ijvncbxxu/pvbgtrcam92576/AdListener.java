// Stand-in for the ad SDK's listener: the real SDK is an ad service that is not rebuilt here.
package com.ijvncbxxu.pvbgtrcam92576;

public interface AdListener {
	void noAdListener();
	void onAdCached(AdConfig.AdType adType);
	void onAdClickedListener();
	void onAdClosed();
	void onAdError(String message);
	void onAdExpandedListner();
	void onAdLoadedListener();
	void onAdLoadingListener();
	void onAdShowing();
	void onCloseListener();
	void onIntegrationError(String message);
}
