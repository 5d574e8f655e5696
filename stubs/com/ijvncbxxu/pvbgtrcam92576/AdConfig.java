// Stand-in for the ad SDK's settings: the real SDK is an ad service that is not rebuilt here.
// It keeps the listener, so that Main can call it back; the other settings are not used.
package com.ijvncbxxu.pvbgtrcam92576;

public class AdConfig {

	public enum AdType { overlay, appwall, interstitial, smartwall, video }

	static AdListener adListener;

	public static void setAppId(int id) { }

	public static void setApiKey(String key) { }

	public static void setAdListener(AdListener listener) { adListener = listener; }

	public static void setCachingEnabled(boolean enabled) { }

	public static void setPlacementId(int id) { }
}
