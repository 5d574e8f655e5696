// Stand-in for the ad SDK's entry point: the real SDK is an ad service that is not rebuilt here.
// A requested ad is cached a moment later on the main looper, as a network answers; a cached ad
// shows as a plain dialog that names its type.
package com.ijvncbxxu.pvbgtrcam92576;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import java.util.EnumSet;
import java.util.Set;

public class Main {

	private final Activity activity;
	private final Set<AdConfig.AdType> cached = EnumSet.noneOf(AdConfig.AdType.class);

	public Main(Activity activity) {
		this.activity = activity;
	}

	public void startInterstitialAd(final AdConfig.AdType type) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cached.add(type);
				if (AdConfig.adListener!=null){
					AdConfig.adListener.onAdCached(type);
				}
			}
		});
	}

	public void showCachedAd(AdConfig.AdType type) throws Exception {
		if (!cached.remove(type)){
			throw new Exception("no " + type + " ad cached");
		}
		Dialog dialog = new Dialog(activity);
		TextView text = new TextView(activity);
		text.setText("Ad: " + type);
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (AdConfig.adListener!=null){
					AdConfig.adListener.onAdClosed();
				}
			}
		});
		dialog.show();
	}

	public void start360BannerAd(Activity activity) {
		Log.i("Main", "360 banner started");
	}
}
