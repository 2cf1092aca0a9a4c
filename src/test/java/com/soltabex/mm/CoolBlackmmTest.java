/*
 * Robolectric tests that drive CoolBlackmm and SoltaBexUtils against the stub ad SDK. They move
 * the shadow clock before and after the dates that gate ads. What was shown is read from the stub
 * AppConnect's public counters and flags, and from the banners added to the activity's content
 * FrameLayout. Delayed pops are checked by idling the main looper for set spans. Calling
 * activity.finish() before a last idle checks that no further pops follow.
 */
package com.soltabex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cool.black.ads.AppConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.soltabex.mm")
public class CoolBlackmmTest {
	/**
	 * Clock values for the gates: at OPEN the date checks let ads show, and at CLOSED they hide
	 * them.
	 */
	private static final long OPEN = 1797300000000L; // 2026-12-15
	private static final long CLOSED = 1399000000000L; // 2014-05-02
	private Activity activity;
	private ViewGroup content;
	private AppConnect ads;
	private CoolBlackmm mm;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = (ViewGroup) activity.findViewById(android.R.id.content);
		// getInstance returns one shared stub instance, so its state outlives each test. Only
		// switches and the held pop are reset, and counters are never reset, which is why each
		// test reads a baseline before acting.
		ads = AppConnect.getInstance(activity);
		ads.switches.clear();
		ads.popAdHeld = false;
		mm = new CoolBlackmm(activity);
	}

	/**
	 * Expects exactly four children of the content view, each a banner carrying the given gravity,
	 * in the order they were added: bottom mini, top mini, top, bottom.
	 */
	private void assertBottomTopTopBottom() {
		int[] gravities = {Gravity.BOTTOM, Gravity.TOP, Gravity.TOP, Gravity.BOTTOM};
		assertEquals(gravities.length, content.getChildCount());
		for (int i = 0; i < gravities.length; i++) {
			assertEquals(gravities[i], ((FrameLayout.LayoutParams) content.getChildAt(i).getLayoutParams()).gravity);
		}
	}

	@Test
	public void switchedAdsShowOnlyWhereTheirSwitchIsOn() {
		SystemClock.setCurrentTimeMillis(OPEN);
		int pops = ads.popAdsShown;
		// With every switch off nothing is added and no pop shows, yet the pop and uninstall ads
		// are still set up.
		mm.showAllMMBySwitch(140);
		assertEquals(0, content.getChildCount());
		assertEquals(pops, ads.popAdsShown);
		assertTrue(ads.popAdInitialised);
		assertTrue(ads.uninstallAdInitialised);

		for (String key : new String[] {"bannerminib", "bannerminit", "bannert", "bannerb", "popmm", "delaypopmm"}) {
			ads.switches.put(key, "on");
		}
		mm.showAllMMBySwitch(140);
		assertBottomTopTopBottom();
		// The stub fills each banner layout with exactly one placeholder view.
		assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
		assertEquals(pops + 1, ads.popAdsShown);
		// One pop shows at once. The delayed pop, 140 s here, adds one after 140 s and only one
		// more by 420 s in all.
		ShadowLooper.idleMainLooper(140, TimeUnit.SECONDS);
		assertEquals(pops + 2, ads.popAdsShown);
		ShadowLooper.idleMainLooper(280, TimeUnit.SECONDS);
		assertEquals(pops + 3, ads.popAdsShown);
		activity.finish();
		// Once the activity is finishing, a further 560 s brings no new pop.
		ShadowLooper.idleMainLooper(560, TimeUnit.SECONDS);
		assertEquals(pops + 3, ads.popAdsShown);
	}

	@Test
	public void directAdsShowOnlyPastTheDate() {
		int pops = ads.popAdsShown;
		ads.switches.put("bannerb", "on");
		// Before the date, even a switched-on banner and a pop due after 5 s stay hidden.
		SystemClock.setCurrentTimeMillis(CLOSED);
		mm.showBottomBannerMMBySwitch();
		mm.showBottomMiNiBannerMM();
		mm.showPopMM();
		mm.showPopDelaySecond(5);
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(0, content.getChildCount());
		assertEquals(pops, ads.popAdsShown);

		SystemClock.setCurrentTimeMillis(OPEN);
		mm.showBottomMiNiBannerMM();
		mm.showTopMiNiBannerMM();
		mm.showTopBannerMM();
		mm.showBottomBannerMM();
		assertBottomTopTopBottom();
		mm.showPopMM();
		mm.showPopDelaySecond(5);
		// The immediate pop plus the first delayed one at 5 s make two, and by 15 s in all a third
		// has followed.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(pops + 2, ads.popAdsShown);
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(pops + 3, ads.popAdsShown);
		activity.finish();
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		assertEquals(pops + 3, ads.popAdsShown);
	}

	@Test
	public void exitDialogsListAndTheRest() {
		SystemClock.setCurrentTimeMillis(OPEN);
		int offers = ads.offersShown;
		// With a pop ad held, showExitPopMM opens a dialog; the last step shows that with none
		// held it finishes at once.
		ads.popAdHeld = true;
		mm.showExitPopMM();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// AlertDialog delivers button clicks through a Handler message, so the looper must run
		// before showOffers is counted.
		ShadowLooper.idleMainLooper();
		assertEquals(offers + 1, ads.offersShown);

		mm.showJustExitPopMM();
		// Without the morelist switch the negative button is hidden; with it, the button reads 更多.
		assertEquals(View.GONE, ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		ads.switches.put("morelist", "on");
		mm.showJustExitPopMM();
		assertEquals("更多", ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		// getExitPopMM only builds the dialog, and an AlertDialog creates its buttons when first
		// shown, so show() must come before getButton.
		AlertDialog exit = mm.getExitPopMM();
		assertFalse(exit.isShowing());
		exit.show();
		assertNotNull(exit.getButton(AlertDialog.BUTTON_POSITIVE));

		mm.showListMM();
		assertEquals(offers + 2, ads.offersShown);
		mm.exitMoney();
		assertTrue(ads.closed);
		mm.unInstallMM();
		assertTrue(ads.uninstallAdInitialised);

		mm.delayHourMM(700);
		mm.delayHourMM(1);
		// The later 1 h call leaves openTime at OPEN plus 700 h, within 1000 ms. 700 h is
		// 2,520,000,000 ms, past int's range, hence 700L.
		assertEquals(OPEN + 700L * 3600 * 1000, activity.getSharedPreferences("cool.Black.mm", Context.MODE_PRIVATE).getLong("openTime", 0), 1000);

		ads.popAdHeld = false;
		mm.showExitPopMM();
		// With no pop ad held, the exit call finishes the activity directly.
		assertTrue(activity.isFinishing());
	}

	/**
	 * Epoch millis for a day and time in December 2026 in GMT+8, independent of the default zone.
	 */
	private static long at(int day, int hour, int minute) {
		return ZonedDateTime.of(2026, 12, day, hour, minute, 0, 0, ZoneId.of("GMT+08:00")).toInstant().toEpochMilli();
	}

	@Test
	public void dateRules() {
		// 25 days is 2,160,000,000 ms, past int's range, so the expected value is computed as
		// long.
		assertEquals(25L * 24 * 3600 * 1000, SoltaBexUtils.delayDay(25));
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(2014, Calendar.SEPTEMBER, 5);
		// The month is 1-based: (2014, 9, 5) equals 5 September at local midnight, since clear()
		// zeroed the time fields.
		assertEquals(day.getTimeInMillis(), SoltaBexUtils.getDayByMillsecond(2014, 9, 5));

		// Sets the clock to 15 May 2014, one day after the 14th and before the ad dates, so both
		// checks fail.
		SystemClock.setCurrentTimeMillis(SoltaBexUtils.getDayByMillsecond(2014, 5, 14) + SoltaBexUtils.delayDay(1));
		assertFalse(SoltaBexUtils.basicAdSwitcher());
		assertFalse(SoltaBexUtils.coolMMDelayShowTime(2014, 9, 5));

		// Tuesday 15 December 2026, then Saturday the 19th, in GMT+8.
		long[] times = {at(15, 9, 59), at(15, 10, 0), at(15, 12, 30), at(15, 18, 59), at(15, 19, 0), at(19, 14, 0)};
		// On the weekday, 10:00 and 18:59 hide while 9:59, 12:30 and 19:00 show; Saturday
		// afternoon shows.
		boolean[] show = {true, false, true, false, true, true};
		for (int i = 0; i < times.length; i++) {
			SystemClock.setCurrentTimeMillis(times[i]);
			assertEquals(show[i], SoltaBexUtils.isNeedShowCool(activity));
		}
		// The clock is left at Saturday 19 December 2026, past 5 September 2014 but before 1
		// January 2027.
		assertTrue(SoltaBexUtils.basicAdSwitcher());
		assertTrue(SoltaBexUtils.coolMMDelayShowTime(2014, 9, 5));
		assertFalse(SoltaBexUtils.coolMMDelayShowTime(2027, 1, 1));
	}
}
