/*
 * Connects the ad SDK to the shared ad-network lifecycle. onActivityCreate reads the configured
 * banner, intro and exit ad types, sets the SDK's static AdConfig, and starts the banner and the
 * intro ad. The class is also the SDK's listener, so onAdCached and noAdListener chain the intro
 * into requesting the exit ad. From then on, exitActive makes a back press show the cached exit
 * ad, and closing that ad finishes the activity.
 */
package com.garvelia.adnetwork;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ijvncbxxu.pvbgtrcam92576.AdConfig;
import com.ijvncbxxu.pvbgtrcam92576.AdConfig.AdType;
import com.ijvncbxxu.pvbgtrcam92576.AdListener;
import com.ijvncbxxu.pvbgtrcam92576.AdView;
import com.ijvncbxxu.pvbgtrcam92576.Main;
import com.garvelia.ads.AbstractAdNetwork;
import com.garvelia.ads.ViewUtil;
import com.garvelia.ads.data.vo.AppScreenVO;

public class AirpushAdNetwork extends AbstractAdNetwork implements AdListener {

	public static final String CODE = "airpush";

	private AdView adView;
	private Main main;
	/**
	 * Set once the exit ad has been requested; it stops further requests and, through
	 * blockBackButton, keeps a back press from closing the activity.
	 */
	private boolean exitActive=false;
	/**
	 * Set only when a back press shows the exit ad, so onAdClosed finishes the activity for that
	 * ad and not for the intro.
	 */
	private boolean exitOpened=false;
	private String exitType=null;
	
	public AirpushAdNetwork(AppScreenVO screenVO, Activity context, ViewGroup bannerContainer) {
		super(CODE, screenVO, context, bannerContainer);
	}

	@Override
	public void onActivityCreate() {
		super.onActivityCreate();
		String airpushBannerType="";
		if (bannerOptionVO!=null){
			airpushBannerType=bannerOptionVO.getParamValue("aipush_banner_type");
		}
		String airpushInterstitialType="";
		if (introOptionVO!=null){
			airpushInterstitialType=introOptionVO.getParamValue("aipush_interstitial_type");
		}		
		
		// A missing or non-numeric app id throws NumberFormatException here, before any AdConfig
		// call.
		final int appId = Integer.parseInt(firstNetworkOptionVO.getParamValue("aipush_app_id"));
		
		AdConfig.setAppId(appId);
		AdConfig.setApiKey(firstNetworkOptionVO.getParamValue("aipush_api_key"));
		AdConfig.setAdListener(this);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		main = new Main (context);
		
		if (bannerOptionVO!=null){
			// Cleared so a second call on the same object adds no second banner.
			bannerOptionVO=null;
			// Types other than standard and 360, including the empty default, show no banner.
			if(airpushBannerType.equals("standard")){
				adView = new AdView(context);
		        adView.setBannerType("inappad"); //Set type of the banner ad
		        adView.setBannerAnimation("fade"); //Set Animation for the banner ad
				adView.showMRinInApp(false);
				adView.setNewAdListener(this); // Register a listener for keeping eye on events that occur 
				adView.loadAd(); //Load the Banner Ad
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp2.gravity = Gravity.CENTER_HORIZONTAL;
				bannerContainer.addView(adView,lp2);
				// The container gets a fixed 50 dp height pinned to the top, which needs a parent
				// that accepts FrameLayout parameters.
				int height = (int)ViewUtil.convertDpToPixel(50, context);
				FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, height , Gravity.TOP);
				bannerContainer.setLayoutParams(flp);				
			}else if	(airpushBannerType.equals("360")){
				main.start360BannerAd(context);
			}
		}

		if (introOptionVO!=null){
			introOptionVO=null;
			if	(airpushInterstitialType.equals("overlay")){
				main.startInterstitialAd(AdType.overlay);
			}else if	(airpushInterstitialType.equals("appwall")){
				main.startInterstitialAd(AdType.appwall);
			}else if	(airpushInterstitialType.equals("interstitial")){
				main.startInterstitialAd(AdType.interstitial);
			}else if	(airpushInterstitialType.equals("smartwall")){
				main.startInterstitialAd(AdType.smartwall);
			}else if	(airpushInterstitialType.equals("video")){
				main.startInterstitialAd(AdType.video);
			}
				
		}else{
			// With no intro ad the exit ad is requested at once; otherwise the request waits for
			// onAdCached or noAdListener from the intro.
			startExitAd();
		}
	}
	
	private void startExitAd(){
		// Runs once; later calls see exitActive and do nothing.
		if (!exitActive && exitOptionVO!=null){
			exitType=exitOptionVO.getParamValue("aipush_exit_type");
			main.startInterstitialAd(getAdTypeByCode(exitType));
			exitActive=true;
		}		
	}
	
	private AdType getAdTypeByCode(String typeCode){
		// Any code other than the first four, such as an empty one, maps to video; a null code
		// throws NullPointerException.
		return	typeCode.equals("overlay")?AdType.overlay:
					(typeCode.equals("appwall")?AdType.appwall:
						(typeCode.equals("interstitial")?AdType.interstitial:
							(typeCode.equals("smartwall")?AdType.smartwall:AdType.video))); 
	}

	@Override
	public void onActivityResume() {
		super.onActivityResume();
	}

	@Override
	public void onActivityPause() {
		super.onActivityPause();
	}

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
	}

	@Override
	public boolean blockBackButton() {
		return exitActive;
	}
	
	@Override
	public void onActivityonBackPressed() {
		if (exitType!=null){
			try {
				exitOpened=true;
				// If showing the cached exit ad throws, the activity is finished instead, so the
				// back press still leaves.
				main.showCachedAd(getAdTypeByCode(exitType));
			} catch (Exception e) {
				context.finish();
			}
		}
		super.onActivityonBackPressed();
	}	

	@Override
	public void noAdListener() {
		if (!exitActive){
			startExitAd();
		}

	}

	@Override
	public void onAdCached(AdType adType) {		
		try {
			if (!exitActive){
				// Only ads cached before the exit request are shown at once. For example, an
				// overlay intro is shown here and the exit ad is then requested; when that exit ad
				// is cached later, this branch is skipped and it waits for the back press.
				main.showCachedAd(adType);
				startExitAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onAdClickedListener() {
	}

	@Override
	public void onAdClosed() {
		// Finishes the activity only after the exit ad, so the back press that opened it ends up
		// leaving.
		if (exitOpened){
			context.finish();
		}
	}

	@Override
	public void onAdError(String message) {
	}

	@Override
	public void onAdExpandedListner() {

	}

	@Override
	public void onAdLoadedListener() {
	}

	@Override
	public void onAdLoadingListener() {

	}

	@Override
	public void onAdShowing() {
	}

	@Override
	public void onCloseListener() {

	}

	@Override
	public void onIntegrationError(String message) {
	}

}
