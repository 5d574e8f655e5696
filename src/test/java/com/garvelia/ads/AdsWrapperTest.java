package com.garvelia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvelia.adnetwork.AirpushAdNetwork;
import com.garvelia.ads.data.vo.AdOptionVO;
import com.garvelia.ads.data.vo.AppScreenVO;
import com.garvelia.ads.wrapper.PloomWrapperActivity1431000490634;
import com.garvelia.ads.wrapper.PloomWrapperActivity1431000490635;
import com.ijvncbxxu.pvbgtrcam92576.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsWrapperTest {

	/** An app's activity: it extends a wrapper and sets its own content view. */
	public static class App extends PloomWrapperActivity1431000490634 {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new TextView(this));
		}

		AdNetworkManager manager() {
			return adNetworkManager;
		}
	}

	public static class App635 extends PloomWrapperActivity1431000490635 {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new TextView(this));
		}
	}

	public static class Unconfigured extends App {
		@Override
		protected void initNetworks(ViewGroup container) {
			adNetworkManager = new AdNetworkManager(this, "noSuchScreen", container);
		}
	}

	/** Its manager hands the events to an adapter that records them and consumes keys. */
	public static class Recorded extends App {
		final List<String> events = new ArrayList<String>();

		@Override
		protected void initNetworks(ViewGroup container) {
			super.initNetworks(container);
			adNetworkManager.networks.add(0, new AbstractAdNetwork("rec", adNetworkManager.getScreenVO(), this, container) {
				@Override public void onActivityCreate() { events.add("create"); }
				@Override public void onActivityStart() { events.add("start"); }
				@Override public void onActivityResume() { events.add("resume"); }
				@Override public void onActivityPause() { events.add("pause"); }
				@Override public void onActivityDestroy() { events.add("destroy"); }
				@Override public void onActivityonBackPressed() { events.add("back"); }
				@Override public void onActivityConfigurationChanged(Configuration c) { events.add("config"); }
				@Override public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
					events.add("key");
					return true;
				}
			});
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the ad dialog shown last, or null when none showed. */
	private static String latestAd() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null) {
			return null;
		}
		ViewGroup content = dialog.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void bannerIsAddedOnTopAndPushesTheAppDown() {
		for (Class<? extends Activity> type : Arrays.asList(App.class, App635.class)) {
			Activity activity = Robolectric.buildActivity(type).setup().get();
			idle();
			ViewGroup content = activity.findViewById(android.R.id.content);
			assertEquals(2, content.getChildCount());
			View banner = content.getChildAt(1);
			int height = (int) ViewUtil.convertDpToPixel(50, activity);
			assertTrue(banner instanceof PloomLinearLayout);
			assertEquals(View.VISIBLE, banner.getVisibility());
			assertEquals(height, banner.getHeight());
			assertTrue(((ViewGroup) banner).getChildAt(0) instanceof AdView);
			assertEquals(height, ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).topMargin);
		}
	}
}
