/*
 * Tests the ad and analytics code. It checks banner placement through AdController and the reload
 * timing of MelverioInterstitialAd against Robolectric's shadow clock. It also checks the
 * parameters EventT attaches to Flurry events, read back from FlurryAgent's recorded event list.
 */
package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.melverio.game.global.GlobalParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsAndEventsTest {

	@Test
	public void bannerLoadsHiddenShowsWhereAskedWhileAdsAreOnAndHides() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// initAd builds the banner's request with two keywords and leaves the banner hidden until
		// showAd is called.
		AdController.initAd(activity);
		AdView banner = (AdView) activity.findViewById(R.id.ad_pause);
		assertEquals(new HashSet<String>(Arrays.asList("sport", "adventure")), banner.request.keywords);
		assertEquals(View.GONE, banner.getVisibility());

		// Expected RelativeLayout rules per position. Positions 0 to 3 pin the banner
		// bottom-centre, bottom-left, bottom-right and top-centre. The empty last row is for
		// position 9, which must add no rule at all.
		int[][] rules = {{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM}, {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM},
				{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM}, {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP}, {}};
		for (int pos = 0; pos < rules.length; pos++) {
			AdController.showAd(pos == 4 ? 9 : pos);
			assertEquals(View.VISIBLE, banner.getVisibility());
			int[] set = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
			// Counting every set rule, not only the expected ones, proves showAd clears the rules
			// left by the previous position.
			int count = 0;
			for (int rule : set) {
				count += rule != 0 ? 1 : 0;
			}
			assertEquals(rules[pos].length, count);
			for (int rule : rules[pos]) {
				assertTrue(set[rule] != 0);
			}
			// hideAd returns the banner to GONE from every position, so each loop pass starts
			// hidden.
			AdController.hideAd();
			assertEquals(View.GONE, banner.getVisibility());
		}

		// With ads off, as after a purchase, showAd leaves the banner hidden even for TOP_MID.
		GlobalParam.needShowAd = false;
		AdController.showAd(AdController.TOP_MID);
		assertEquals(View.GONE, banner.getVisibility());
	}

	/** Lets millis pass, asks for a load, and answers how many loads the ad has had. */
	private static int loadAfter(MelverioInterstitialAd ad, long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		ad.loadIfNeeded();
		// Runs posted main-thread work, so any load the call set off is counted before loads is
		// read.
		ShadowLooper.idleMainLooper();
		return ad.loads;
	}

	/**
	 * The Config line instruments the app package, so time read by its classes follows the shadow
	 * clock that loadAfter advances.
	 */
	@Test
	@Config(instrumentedPackages = "com.melverio.turbo")
	public void interstitialLoadsWhenIdleAndAfterItsIntervals() {
		MelverioInterstitialAd ad = new MelverioInterstitialAd(Robolectric.buildActivity(GameActivity.class).setup().get(), "unit");
		// The first call loads at once, and its request lists a test device.
		assertEquals(1, loadAfter(ad, 0));
		assertTrue(ad.request.testDevices.contains("8413F0BE27B98B55BFD2BECF0639C23A"));
		// A second call while that load is pending does not start another.
		assertEquals(1, loadAfter(ad, 0));

		// After a received ad, the next load waits about half an hour: 1799000 ms is too early,
		// and 2000 ms more, 1801000 in all, loads a second time.
		ad.listener.onReceiveAd(ad);
		assertEquals(1, loadAfter(ad, 1799000));
		assertEquals(2, loadAfter(ad, 2000));

		// After a failed load the wait is about two minutes: 119000 ms is too early, and 121000 in
		// all loads a third time.
		ad.listener.onFailedToReceiveAd(ad, AdRequest.ErrorCode.NO_FILL);
		assertEquals(2, loadAfter(ad, 119000));
		assertEquals(3, loadAfter(ad, 2000));

		// stopLoading drops the request; a received ad after that does not hold back the next
		// load, which starts with no wait.
		ad.stopLoading();
		assertEquals(null, ad.request);
		ad.listener.onReceiveAd(ad);
		assertEquals(4, loadAfter(ad, 0));
	}

	private static Map<String, String> last(String name) {
		// Takes the newest recorded event and checks its name before returning its parameters.
		Map.Entry<String, Map<String, String>> event = FlurryAgent.events.get(FlurryAgent.events.size() - 1);
		assertEquals(name, event.getKey());
		return event.getValue();
	}

	@Test
	public void analyticsEventsCarryTheirParameters() {
		// The purchase id joins product and price with one space.
		EventT.purchase("gem1", "0.99");
		assertEquals("gem1 0.99", last("Purchase").get("id"));
		// Equip slot 5 names a type and sends the level as text; slot 8 names none, so the type
		// key is left out.
		EventT.equipUpgrade(5, 3);
		assertEquals("Girl_Glove", last("Equip").get("type"));
		assertEquals("3", last("Equip").get("level"));
		EventT.equipUpgrade(8, 1);
		assertFalse(last("Equip").containsKey("type"));
		// Skill 19 names a type; skill 21 has none, so the key is absent.
		EventT.skillUpgrade(19, 2);
		assertEquals("Turbo_Speed", last("Skill").get("type"));
		EventT.skillUpgrade(21, 2);
		assertFalse(last("Skill").containsKey("type"));
		// Modes 1 and 2 put "place" and "cp" before the value; modes 3 and 4 both report 1234 as
		// 12, each with its own unit.
		EventT.raceClear(1, 2);
		assertEquals("place 2", last("Race").get("result"));
		EventT.raceClear(2, 4);
		assertEquals("cp 4", last("Race").get("result"));
		EventT.raceClear(3, 1234);
		assertEquals("12hm", last("Race").get("result"));
		// Only mode 4 is checked for a raceMode name; mode 5 sends an empty parameter map.
		EventT.raceClear(4, 1234);
		assertEquals("chase(winter)", last("Race").get("raceMode"));
		assertEquals("12 tenSec", last("Race").get("result"));
		EventT.raceClear(5, 1);
		assertTrue(last("Race").isEmpty());
		// Place 0 is reported as retry; any other place is sent as its number, alongside the
		// stage.
		EventT.stageClear(2, 0);
		assertEquals("retry", last("Stage").get("place"));
		EventT.stageClear(2, 7);
		assertEquals("7", last("Stage").get("place"));
		assertEquals("2", last("Stage").get("stage"));

		// Bucket bounds include their lower end: 299999 ms is under 5 minutes, 300000 is exactly 5
		// and falls in 5-10min, and 7200000, exactly 120 minutes, falls past the last bound.
		long[] times = {299999, 300000, 600000, 1200000, 1800000, 3600000, 7200000};
		String[] buckets = {"0-5min", "5-10min", "10-20min", "20-30min", "30-60min", "60-120min", ">120min"};
		for (int i = 0; i < times.length; i++) {
			EventT.gameTime(times[i]);
			assertEquals(buckets[i], last("OnceGameTime").get("time"));
		}
	}
}
