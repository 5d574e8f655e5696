/*
 * Holds one parsed entry of a screen's ad list. The params map is kept by reference, and
 * getParamValue only reads from it.
 */
package com.garvelia.ads.data.vo;

import java.util.Map;

/**
 * One ad option of a screen: its type (banner, intro or exit), its network code and its named
 * params.
 */
public class AdOptionVO {

	public String type;
	public String networkCode;
	private Map<String, String> params;

	public AdOptionVO(String type, String networkCode, Map<String, String> params) {
		this.type = type;
		this.networkCode = networkCode;
		this.params = params;
	}

	/** Null for a param that the option lacks. */
	public String getParamValue(String name){
		// params must be non-null. The manager always passes a map, which is empty when the entry
		// has no params.
		return params.get(name);
	}
}
