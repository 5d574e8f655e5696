/*
 * Every hook is a no-op and both boolean hooks answer false, so a subclass overrides only the
 * events its network needs. The option fields are set once, in the constructor, and stay null for
 * any type this network has no option for.
 */
package com.garvelia.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garvelia.ads.data.vo.AdOptionVO;
import com.garvelia.ads.data.vo.AppScreenVO;

/**
 * Base of the ad network adapters. It picks out the screen's options of this network, and
 * AdNetworkManager hands it the activity's events through the hooks below.
 */
public abstract class AbstractAdNetwork {

	protected Activity context;
	protected ViewGroup bannerContainer;
	protected AdOptionVO bannerOptionVO;
	protected AdOptionVO introOptionVO;
	protected AdOptionVO exitOptionVO;
	/** The first option of this network, of any type: it carries the network's app id and key. */
	protected AdOptionVO firstNetworkOptionVO;

	/**
	 * code and every option's type must be non-null, or the equals calls throw. Only the first
	 * option of each type is kept. For example, options [intro A, banner B, banner A, banner A],
	 * read for network A, give firstNetworkOptionVO and introOptionVO the intro and give
	 * bannerOptionVO the first A banner. An option whose type is none of the three only counts
	 * toward firstNetworkOptionVO.
	 */
	public AbstractAdNetwork(String code, AppScreenVO screenVO, Activity context, ViewGroup bannerContainer) {
		this.context = context;
		this.bannerContainer = bannerContainer;
		for (AdOptionVO option : screenVO.options){
			if (!code.equals(option.networkCode)){
				continue;
			}
			if (firstNetworkOptionVO==null){
				firstNetworkOptionVO = option;
			}
			if (bannerOptionVO==null && option.type.equals("banner")){
				bannerOptionVO = option;
			}else if (introOptionVO==null && option.type.equals("intro")){
				introOptionVO = option;
			}else if (exitOptionVO==null && option.type.equals("exit")){
				exitOptionVO = option;
			}
		}
	}

	public void onActivityCreate() {
	}

	public void onActivityStart() {
	}

	public void onActivityResume() {
	}

	public void onActivityPause() {
	}

	public void onActivityDestroy() {
	}

	public void onActivityonBackPressed() {
	}

	/**
	 * False leaves the key unconsumed. The manager combines the answers of all adapters, so one
	 * false does not hide another adapter's true.
	 */
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void onActivityConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * False lets back behave normally unless a subclass overrides this.
	 */
	public boolean blockBackButton() {
		return false;
	}
}
