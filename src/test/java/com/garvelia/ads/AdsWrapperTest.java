/*
 * The tests run the wrapper activities, the manager and the airpush adapter under Robolectric. In
 * the ad SDK used here, a requested ad is cached on a later main-looper turn and shows as a dialog
 * reading "Ad: " followed by its type. Activity tests rely on the screen in the shipped
 * configuration. The created helper instead builds an adapter from hand-made options on a plain
 * activity and calls its create hook itself. Subclasses of App swap in a missing screen or
 * recording adapters.
 */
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

/**
 * Robolectric's main looper is paused, so work posted by the SDK, such as caching an ad, runs only
 * when a test calls idle().
 */
@RunWith(RobolectricTestRunner.class)
public class AdsWrapperTest {

	/** An app's activity: it extends a wrapper and sets its own content view. */
	public static class App extends PloomWrapperActivity1431000490634 {
		/**
		 * The banner test expects the banner to come after this view in the content frame, even
		 * though the app sets its view after super.onCreate.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new TextView(this));
		}

		/**
		 * Exposes the wrapper's protected manager to the tests.
		 */
		AdNetworkManager manager() {
			return adNetworkManager;
		}
	}

	/**
	 * The same app on the second wrapper, so the banner test can check that both wrappers place
	 * the banner the same way.
	 */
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
			// A screen code absent from the configuration, so readScreen returns null. The test
			// expects manager() to be null afterwards, with no banner and no ad.
			adNetworkManager = new AdNetworkManager(this, "noSuchScreen", container);
		}
	}

	/** Its manager hands the events to two adapters that record them and consume keys. */
	public static class Recorded extends App {
		/**
		 * Both recorders share this list, so each event appears twice in a row, once for each
		 * adapter.
		 */
		final List<String> events = new ArrayList<String>();

		@Override
		protected void initNetworks(ViewGroup container) {
			// super builds the real manager first, so getScreenVO has a screen to give the
			// recorders. Clearing the list then drops the airpush adapter, so only the recorders
			// get events.
			super.initNetworks(container);
			adNetworkManager.networks.clear();
			adNetworkManager.networks.add(recorder(container));
			adNetworkManager.networks.add(recorder(container));
		}

		private AbstractAdNetwork recorder(ViewGroup container) {
			// The code rec matches no option, so every option field of this adapter stays null and
			// only its hooks matter. The key hook answers true, so the activity's onKeyDown must
			// report the key as consumed.
			return new AbstractAdNetwork("rec", adNetworkManager.getScreenVO(), this, container) {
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
			};
		}
	}

	private Activity activity;
	private LinearLayout container;

	/**
	 * Without this, posted callbacks never run, no ad is cached and no dialog shows.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the ad dialog shown last, or null when none showed. */
	private static String latestAd() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null) {
			return null;
		}
		// The dialog's content frame holds only the TextView that the SDK sets, so its first child
		// carries the "Ad:" text.
		ViewGroup content = dialog.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	/** An airpush option of the given type with one param, beside the network's app id and key. */
	private static AdOptionVO option(String type, String param, String value) {
		// Every option carries the app id and key, so whichever option comes first can serve as
		// the adapter's first network option.
		Map<String, String> params = new HashMap<String, String>();
		params.put("aipush_app_id", "7");
		params.put("aipush_api_key", "key");
		params.put(param, value);
		return new AdOptionVO(type, AirpushAdNetwork.CODE, params);
	}

	/** An adapter for a screen of these options on a plain activity, created as the manager does. */
	private AirpushAdNetwork created(AdOptionVO... options) {
		// Uses a plain Activity, not a wrapper, so only the adapter acts. activity and container
		// are reassigned, so each call replaces what earlier calls in the same test set up.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new LinearLayout(activity);
		AirpushAdNetwork network = new AirpushAdNetwork(new AppScreenVO(Arrays.asList(options)), activity, container);
		// These tests expect the banner to be added and ads to be requested from this call.
		network.onActivityCreate();
		return network;
	}

	@Test
	public void bannerIsAddedOnTopAndPushesTheAppDown() {
		// At a density of 1.5, for example, both the banner's height and the app view's top margin
		// must be 75 px.
		for (Class<? extends Activity> type : Arrays.asList(App.class, App635.class)) {
			Activity activity = Robolectric.buildActivity(type).setup().get();
			// Lets posted work, such as reacting to the banner's size, run before the sizes are
			// read.
			idle();
			ViewGroup content = activity.findViewById(android.R.id.content);
			// Two children: the app's view at index 0 and the banner at index 1.
			assertEquals(2, content.getChildCount());
			View banner = content.getChildAt(1);
			int height = (int) ViewUtil.convertDpToPixel(50, activity);
			assertTrue(banner instanceof PloomLinearLayout);
			assertEquals(View.VISIBLE, banner.getVisibility());
			assertEquals(height, banner.getHeight());
			assertEquals(height, ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).topMargin);
		}
	}

	@Test
	public void bannerTypePicksTheNetworkBanner() {
		// standard puts an AdView in the container and sets the container's height to 50 dp.
		created(option("banner", "aipush_banner_type", "standard"));
		assertTrue(container.getChildAt(0) instanceof AdView);
		assertEquals((int) ViewUtil.convertDpToPixel(50, activity), container.getLayoutParams().height);
		// 360 adds no view and logs once under the tag Main. ShadowLog keeps its entries for the
		// whole test, so after the unknown type the count must still be 1, which shows that type
		// added nothing and logged nothing.
		created(option("banner", "aipush_banner_type", "360"));
		assertEquals(0, container.getChildCount());
		assertEquals(1, ShadowLog.getLogsForTag("Main").size());
		created(option("banner", "aipush_banner_type", "other"));
		assertEquals(0, container.getChildCount());
		assertEquals(1, ShadowLog.getLogsForTag("Main").size());
	}

	@Test
	public void introAdIsShownOnceCachedAndThenTheExitAdIsRequested() {
		// The shipped configuration's intro is the interstitial. One idle after setup is enough
		// for it to be cached and shown.
		App app = Robolectric.buildActivity(App.class).setup().get();
		idle();
		assertEquals("Ad: interstitial", latestAd());
		// the exit ad is cached too, and waits for back
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// True because an exit ad is waiting for back.
		assertTrue(app.manager().blockBackButton());
	}

	@Test
	public void backShowsTheExitAdAndClosingItFinishes() {
		App app = Robolectric.buildActivity(App.class).setup().get();
		idle();
		// Android delivers a dialog's dismiss listener through a posted message, so each idle
		// after a dismiss is what lets onAdClosed run.
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		// Closing the intro ad must not finish the app. Only closing the exit ad does.
		assertFalse(app.isFinishing());
		app.onBackPressed();
		// The cached exit ad shows at once on back, without an idle.
		assertEquals("Ad: overlay", latestAd());
		assertFalse(app.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertTrue(app.isFinishing());
	}

	@Test
	public void screenMissingFromTheConfigurationLeavesAPlainActivity() {
		Unconfigured app = Robolectric.buildActivity(Unconfigured.class).setup().get();
		idle();
		// The manager built for the missing screen is expected to be gone.
		assertNull(app.manager());
		// One child means no banner was added. Back then finishes at once, since nothing blocks
		// it.
		assertEquals(1, ((ViewGroup) app.findViewById(android.R.id.content)).getChildCount());
		assertNull(latestAd());
		app.onBackPressed();
		assertTrue(app.isFinishing());
	}

	@Test
	public void eventsReachEveryAdapter() {
		ActivityController<Recorded> controller = Robolectric.buildActivity(Recorded.class).setup();
		// Stop has no hook, so it leaves no entry. The expected list has no start between the
		// first create and resume, but does have the start that follows pause and stop.
		controller.pause().stop().start().resume();
		Recorded app = controller.get();
		// KEYCODE_A is consumed because the recorders answer true.
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		app.onConfigurationChanged(new Configuration());
		// Back is recorded and still finishes, since neither recorder blocks it.
		app.onBackPressed();
		assertTrue(app.isFinishing());
		controller.pause().stop().destroy();
		List<String> once = Arrays.asList("create", "resume", "pause", "start", "resume", "key", "config", "back",
				"pause", "destroy");
		List<String> twice = new ArrayList<String>();
		for (String event : once) {
			twice.add(event);
			twice.add(event);
		}
		assertEquals(twice, app.events);
	}

	@Test
	public void introTypePicksTheAdAndAnUnknownExitTypeFallsBackToVideo() {
		// bogus is no known exit type, and the adapter is expected to use video instead. One idle
		// caches both ads, so calling the back hook directly shows the exit ad.
		AirpushAdNetwork network = created(option("intro", "aipush_interstitial_type", "smartwall"),
				option("exit", "aipush_exit_type", "bogus"));
		idle();
		assertEquals("Ad: smartwall", latestAd());
		network.onActivityonBackPressed();
		assertEquals("Ad: video", latestAd());
	}

	@Test
	public void withoutIntroTheExitAdIsRequestedAtOnceAndBackBeforeItIsCachedFinishes() {
		// With no intro, the exit ad is requested at create, so back is blocked at once. Back
		// before any idle finds no cached exit ad, and the test expects the adapter to finish the
		// activity rather than wait.
		AirpushAdNetwork network = created(option("exit", "aipush_exit_type", "appwall"));
		assertTrue(network.blockBackButton());
		network.onActivityonBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noAdRequestsTheExitAdOnlyWithAnExitOption() {
		AirpushAdNetwork network = created(option("intro", "aipush_interstitial_type", "overlay"));
		// Called directly, as the SDK would call it when no intro ad comes. With no exit option,
		// back stays unblocked and the adapter's back hook leaves the activity running.
		network.noAdListener();
		assertFalse(network.blockBackButton());
		network.onActivityonBackPressed();
		assertFalse(activity.isFinishing());
		network = created(option("intro", "aipush_interstitial_type", "overlay"), option("exit", "aipush_exit_type", "appwall"));
		// Before noAdListener the intro is still pending and back is not blocked. Afterwards the
		// exit ad has been requested and back is blocked.
		assertFalse(network.blockBackButton());
		network.noAdListener();
		assertTrue(network.blockBackButton());
	}
}
