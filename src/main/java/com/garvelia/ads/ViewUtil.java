/*
 * For example, 50 dp at a density of 1.5 gives 75.0 px. Callers cast the result to int, which
 * truncates any fraction.
 */
package com.garvelia.ads;

import android.content.Context;

public class ViewUtil {

	/** Package whose resources hold the banner layout; set by the wrapper activity. */
	public static String RESOURCE_PACKAGE_NAME = null;

	public static float convertDpToPixel(float dp, Context context){
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
