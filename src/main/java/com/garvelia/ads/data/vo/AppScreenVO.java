/*
 * Adapters scan options for their own network code, while getFirstOption matches on type alone,
 * across all networks.
 */
package com.garvelia.ads.data.vo;

import java.util.List;

/** The ad options of one screen, in the order the configuration gives them. */
public class AppScreenVO {

	public List<AdOptionVO> options;

	public AppScreenVO(List<AdOptionVO> options) {
		this.options = options;
	}

	/** The first option of the given type, or null. */
	public AdOptionVO getFirstOption(String type){
		// The scan runs in list order, so with two banners of different networks the earlier one
		// wins.
		for (AdOptionVO option : options){
			if (option.type.equals(type)){
				return option;
			}
		}
		return null;
	}
}
