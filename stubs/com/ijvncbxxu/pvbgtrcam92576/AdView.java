// Stand-in for the ad SDK's banner view: the real SDK is an ad service that is not rebuilt here.
// It is a plain view in one solid colour.
package com.ijvncbxxu.pvbgtrcam92576;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 152, 0));
	}

	public void setBannerType(String type) {
	}

	public void setBannerAnimation(String animation) {
	}

	public void showMRinInApp(boolean show) {
	}

	public void setNewAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd() {
		if (adListener!=null){
			adListener.onAdLoadedListener();
		}
	}
}
