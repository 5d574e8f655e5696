/*
 * onSizeChanged runs after a layout pass that changes the view's size and passes the new width and
 * height to the single listener, if one is set. Calling the setter again replaces the earlier
 * listener.
 */
package com.garvelia.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The banner's container. It reports each change of its size, so the wrapper can push the app's
 * layout down by the banner's height.
 */
public class PloomLinearLayout extends LinearLayout {

	public interface OnPloomViewChanged {
		void onResized(int width, int height);
	}

	private OnPloomViewChanged onPloomViewChangedListener;

	/**
	 * The layout inflater creates views from XML through this two-argument constructor, so
	 * inflating the banner layout needs it.
	 */
	public PloomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPloomViewChangedListener(OnPloomViewChanged listener) {
		onPloomViewChangedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (onPloomViewChangedListener!=null){
			onPloomViewChangedListener.onResized(w, h);
		}
	}
}
