/*
 * readScreen parses the screen's JSON array into an AppScreenVO. The constructor then makes one
 * adapter for each network code, in the order the code first appears, and each on... method
 * forwards to every adapter in that order. When the screen can't be read the list stays empty, so
 * every forward does nothing and both boolean queries answer false. networks is package-visible,
 * so code in this package can replace the adapters.
 */
package com.garvelia.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garvelia.adnetwork.AirpushAdNetwork;
import com.garvelia.ads.data.vo.AdOptionVO;
import com.garvelia.ads.data.vo.AppScreenVO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Reads the ad configuration of one screen and hands the activity's events to an adapter for each
 * ad network that the screen names.
 */
public class AdNetworkManager {

	/** The ad configuration asset: a JSON object whose keys are screen codes. */
	public static final String CONFIG_FILE = "moolpx_ads.cfg";

	/**
	 * Null when readScreen failed, and then getScreenVO returns null too.
	 */
	private AppScreenVO screenVO;
	final List<AbstractAdNetwork> networks = new ArrayList<AbstractAdNetwork>();

	public AdNetworkManager(Activity context, String screenCode, ViewGroup bannerContainer) {
		screenVO = readScreen(context, screenCode);
		// Without a screen, networks stays empty and every forwarding method below does nothing.
		if (screenVO==null){
			return;
		}
		// codes makes sure each network gets one adapter, even when the screen names it for
		// banner, intro and exit. The adapter receives the whole screen and picks out its own
		// options.
		List<String> codes = new ArrayList<String>();
		for (AdOptionVO option : screenVO.options){
			if (!codes.contains(option.networkCode)){
				codes.add(option.networkCode);
				// A network code with no adapter in the project is skipped.
				if (option.networkCode.equals(AirpushAdNetwork.CODE)){
					networks.add(new AirpushAdNetwork(screenVO, context, bannerContainer));
				}
			}
		}
	}

	/** Null when the file or the screen is missing, or the file can't be read. */
	private static AppScreenVO readScreen(Activity context, String screenCode) {
		try {
			InputStream is = context.getAssets().open(CONFIG_FILE);
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token. An empty file yields "", which JSONObject rejects, so the catch
			// below returns null.
			Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
			String text = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			// The file has the shape {"screen": [{"type": ..., "network": ..., "params": {...}}]}.
			// optJSONArray gives null when the key is missing or its value is not an array.
			JSONArray array = new JSONObject(text).optJSONArray(screenCode);
			if (array==null){
				return null;
			}
			List<AdOptionVO> options = new ArrayList<AdOptionVO>();
			for (int i=0; i<array.length(); i++){
				// getJSONObject and getString throw when an entry lacks type or network, and the
				// catch then drops the whole screen, not just that one entry.
				JSONObject item = array.getJSONObject(i);
				Map<String, String> params = new HashMap<String, String>();
				JSONObject jsonParams = item.optJSONObject("params");
				if (jsonParams!=null){
					Iterator<String> names = jsonParams.keys();
					while (names.hasNext()){
						String name = names.next();
						// On Android's org.json, getString gives any non-null value in string
						// form, so a numeric param such as 7 is stored as "7".
						params.put(name, jsonParams.getString(name));
					}
				}
				options.add(new AdOptionVO(item.getString("type"), item.getString("network"), params));
			}
			return new AppScreenVO(options);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null when reading failed. A caller that builds an adapter from this value must check it
	 * first, because the adapter constructor iterates its options.
	 */
	public AppScreenVO getScreenVO() {
		return screenVO;
	}

	public void onActivityCreate() {
		for (AbstractAdNetwork network : networks){
			network.onActivityCreate();
		}
	}

	public void onActivityStart() {
		for (AbstractAdNetwork network : networks){
			network.onActivityStart();
		}
	}

	public void onActivityResume() {
		for (AbstractAdNetwork network : networks){
			network.onActivityResume();
		}
	}

	public void onActivityPause() {
		for (AbstractAdNetwork network : networks){
			network.onActivityPause();
		}
	}

	public void onActivityDestroy() {
		for (AbstractAdNetwork network : networks){
			network.onActivityDestroy();
		}
	}

	public void onActivityonBackPressed() {
		for (AbstractAdNetwork network : networks){
			network.onActivityonBackPressed();
		}
	}

	public void onActivityConfigurationChanged(Configuration newConfig) {
		for (AbstractAdNetwork network : networks){
			network.onActivityConfigurationChanged(newConfig);
		}
	}

	/** True when any adapter blocks the back button. */
	public boolean blockBackButton() {
		// Stops at the first adapter that answers true. With no adapters the answer is false.
		for (AbstractAdNetwork network : networks){
			if (network.blockBackButton()){
				return true;
			}
		}
		return false;
	}

	/** Every adapter sees the key; true when any of them consumed it. */
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		for (AbstractAdNetwork network : networks){
			// The adapter call comes before ||, so it is never short-circuited. If the operands
			// were swapped, once consumed was true the later adapters would no longer see the key.
			consumed = network.onActivityKeyDown(keyCode, event) || consumed;
		}
		return consumed;
	}
}
