/*
 * Unlike the tests it asserts nothing, so its printed lines are the only result. The app's side is
 * just the subclass below: extend the wrapper, call super.onCreate, then set its own view.
 */
package com.garvelia.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvelia.ads.wrapper.PloomWrapperActivity1431000490634;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: an app's activity that extends the wrapper, run under Robolectric with the shipped ad
 * configuration, printing what a user would see. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	public static class MyActivity extends PloomWrapperActivity1431000490634 {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			TextView text = new TextView(this);
			text.setText("Hello from the app");
			setContentView(text);
		}
	}

	/**
	 * Unlike the test's latestAd, it has no null check, so it assumes a dialog has already shown.
	 */
	private static String shownAd() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup content = dialog.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void walkThrough() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		// Runs the SDK's posted cache callbacks, so the intro dialog shows and the exit ad is
		// cached before back.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner sits after the app's view, so it is the last child. isShown is true only when
		// the banner and all its ancestors are visible and attached to a window.
		View banner = content.getChildAt(content.getChildCount() - 1);
		System.out.println("banner shown: " + (banner instanceof PloomLinearLayout && banner.isShown())
				+ ", height " + banner.getHeight() + "px");
		System.out.println("app layout's top margin: "
				+ ((ViewGroup.MarginLayoutParams) content.getChildAt(0).getLayoutParams()).topMargin + "px");
		System.out.println("intro ad dialog: " + shownAd());
		ShadowDialog.getLatestDialog().dismiss();
		// No idle runs after the intro is dismissed, so its close message is still queued when
		// back shows the already cached exit ad.
		activity.onBackPressed();
		System.out.println("back pressed, exit ad dialog: " + shownAd());
		ShadowDialog.getLatestDialog().dismiss();
		// Delivers both dismissals in order. The exit ad's comes last, and its close finishes the
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("exit ad closed, activity finishing: " + activity.isFinishing());
	}
}
