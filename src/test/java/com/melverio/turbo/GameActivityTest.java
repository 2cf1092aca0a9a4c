/*
 * Drives GameActivity through Robolectric. It covers the launch layout and screen flags, ads
 * turned off by a stored purchase count, and the handler messages the game posts. It also covers
 * touch, keys, focus and lifecycle effects on pause, music, balance checks and analytics, plus
 * tilt delivery, game reset, billing delivery and the billing help dialogs. Game state lives in
 * statics, so setUp clears the ones tests change, and field reads private instance or static
 * fields by reflection.
 */
package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdView;
import com.melverio.game.global.GlobalParam;
import com.melverio.game.layout.Screen;
import com.melverio.game.opengl.AbstractGLTextures;
import com.melverio.game.opengl.GL2DView;
import com.mobilehkcn.billingtest.impl.BillingService;
import com.mobilehkcn.billingtest.impl.Consts.PurchaseState;
import com.mobilehkcn.billingtest.impl.ResponseHandler;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;
import com.moreexchange.IntervalMode;
import com.moreexchange.MoreExchange;
import com.preference.utils.SexyPreferenceUtil;
import com.qingqing.Yurorw;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void setUp() {
		// Both are static and would otherwise carry over from an earlier test in the same run.
		MoreExchange.mode = null;
		Param.currentMusic = null;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * A Class owner means a static field, which is read with a null receiver; any other owner is
	 * read as an instance field.
	 */
	static Object field(Object owner, String name) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner instanceof Class ? null : owner);
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchShowsTheGameAndTheHiddenBannerAndFollowsTheDisplay() throws Exception {
		// The content frame's first child is the RelativeLayout built by GameLayout.
		RelativeLayout content = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		GL2DView glView = (GL2DView) content.findViewById(R.id.game_view);
		// Launch binds the activity's static Game to the GL view, so both must be the same object.
		assertSame(field(GameActivity.class, "_game"), field(glView, "_game"));
		assertEquals(View.GONE, ((AdView) content.findViewById(R.id.ad_pause)).getVisibility());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, Screen.CURRENT_SCREEN.getHeight());
		// Robolectric's default screen is 320 by 470 pixels at default density; the longer side,
		// 470, is at most 480, so the screen counts as small.
		assertTrue(AbstractGLTextures.isSmallScreen);
		assertTrue(FlurryAgent.sessionOpen);
		int asked = Yurorw.balanceAsked;

		// At 480 by 800 dp and default density the longer side is 800 pixels, above 480, so a new
		// launch clears the flag; each launch also asks Yurorw's balance once.
		RuntimeEnvironment.setQualifiers("w480dp-h800dp");
		Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals(480, Screen.CURRENT_SCREEN.getWidth());
		assertFalse(AbstractGLTextures.isSmallScreen);
		assertEquals(asked + 1, Yurorw.balanceAsked);
	}

	@Test
	public void aStoredPurchaseCountTurnsAdsOff() {
		// A fresh store has no purchase count, so ads are on and no interval mode is set.
		assertTrue(GlobalParam.needShowAd);
		assertNull(MoreExchange.mode);

		// With N stored as 2, the next launch turns ads off and puts MoreExchange in Purchased
		// mode, as Purchase.finish does.
		SexyPreferenceUtil.getInstance(activity).putInt("N", 2);
		Robolectric.buildActivity(GameActivity.class).setup();
		assertFalse(GlobalParam.needShowAd);
		assertEquals(IntervalMode.Purchased, MoreExchange.mode);
	}

	@Test
	public void messagesPostedToTheGameHandler() throws Exception {
		// Message 2 clears needShowHeighBright and starts the Yurorw native activity.
		GlobalParam.needShowHeighBright = true;
		GameResourse.getHandler().sendEmptyMessage(2);
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(GlobalParam.needShowHeighBright);
		assertEquals("com.qingqing.YurorwNativeActivity", nextStarted().getComponent().getClassName());

		// Message 3 starts a chooser whose wrapped send intent streams a file as long as the
		// share.jpg asset, so the asset is copied to a file before sharing.
		GameResourse.getHandler().sendEmptyMessage(3);
		shadowOf(activity.getMainLooper()).idle();
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(activity.getAssets().open("share.jpg").available(), shared.length());

		// Message 4 opens the market page for the app's own package.
		GameResourse.getHandler().sendEmptyMessage(4);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("market://details?id=com.melverio.turbo", nextStarted().getDataString());

		// Message 5 shows one more MoreExchange interstitial.
		int shown = MoreExchange.interstitialsShown;
		GameResourse.getHandler().sendEmptyMessage(5);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(shown + 1, MoreExchange.interstitialsShown);

		// Message 6 starts the offer wall for a result, with request code 255 and the device's
		// Android ID as the user id.
		GameResourse.getHandler().sendEmptyMessage(6);
		shadowOf(activity.getMainLooper()).idle();
		IntentForResult offerWall = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(255, offerWall.requestCode);
		assertEquals(Save.loadDeviceID(), offerWall.intent.getStringExtra("EXTRA_USERID_KEY"));

		// Support is first reported true, yet message 7 leaves _supportPurchase false.
		ResponseHandler.checkBillingSupportedResponse(true);
		shadowOf(activity.getMainLooper()).idle();
		GameResourse.getHandler().sendEmptyMessage(7);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(false, field(activity, "_supportPurchase"));
	}

	/**
	 * Sends a down and an up at the same spot and time; only the up affects a paused game.
	 */
	private void tap() {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void aTapResumesAPausedGameAndWithNoGameBuildsOne() throws Exception {
		// Back pauses the running game, and the following tap resumes it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Game.isPaused());
		tap();
		assertFalse(Game.isPaused());

		// With the static game cleared, a tap builds a new Game instead of failing.
		Field game = GameActivity.class.getDeclaredField("_game");
		game.setAccessible(true);
		game.set(null, null);
		tap();
		assertNotNull(game.get(null));
	}

	@Test
	public void backPausesARunningGameThenLeavesAndSearchIsSwallowed() {
		// Search is consumed.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
		// The first Back pauses the game and is consumed, so the activity does not finish.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(Game.isPaused());
		assertFalse(activity.isFinishing());

		// With the game paused, Back reaches the default handling, which finishes on key up, so a
		// full down and up pair is dispatched.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void focusPlaysTheCurrentMusicUnlessPausedOrUnsetAndLosingItStopsSound() {
		// With no current music, gaining focus starts no player.
		activity.onWindowFocusChanged(true);
		assertNull(Game.sound._player);

		Param.currentMusic = "/music/race.ogg";
		// ShadowMediaPlayer needs media info for a source before it can prepare it; here the info
		// gives a 1000 ms track.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Param.currentMusic), new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity.onWindowFocusChanged(true);
		assertTrue(Game.sound._player.isPlaying());
		// Losing focus releases the player.
		activity.onWindowFocusChanged(false);
		assertNull(Game.sound._player);

		// A paused game plays nothing when focus returns.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onWindowFocusChanged(true);
		assertNull(Game.sound._player);

		// After the tap resumes the game, saving music as 0 and reloading the flag makes focus
		// play nothing too.
		tap();
		SexyPreferenceUtil.getInstance(activity).putInt("music", 0);
		Save.initSoundFlags();
		activity.onWindowFocusChanged(true);
		assertNull(Game.sound._player);
	}

	@Test
	public void pauseResumeAndStop() throws Exception {
		Param.currentMusic = "/music/race.ogg";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Param.currentMusic), new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity.onWindowFocusChanged(true);
		// Pausing the activity pauses the game and releases the player.
		controller.pause();
		assertTrue(Game.isPaused());
		assertNull(Game.sound._player);

		// Resuming asks Yurorw's balance once more.
		int asked = Yurorw.balanceAsked;
		controller.resume();
		assertEquals(asked + 1, Yurorw.balanceAsked);

		ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// The listener is registered before pause and stop, so the later tilt checks that stopping
		// unregistered it.
		activity.ensureSensorRegist();
		controller.pause().stop();
		// Stop closes the Flurry session and logs this run's play time, well under 5 minutes.
		assertFalse(FlurryAgent.sessionOpen);
		assertEquals("OnceGameTime", FlurryAgent.events.get(FlurryAgent.events.size() - 1).getKey());
		assertEquals("0-5min", FlurryAgent.events.get(FlurryAgent.events.size() - 1).getValue().get("time"));
		// The tilt arrives after stop, so the game's gravity keeps its default of 0.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {1, 2, 3}).build());
		assertEquals(0f, field(field(GameActivity.class, "_game"), "_gravityX"));
	}

	@Test
	public void tiltReachesTheGameUntilUnregistered() throws Exception {
		ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		activity.ensureSensorRegist();
		// x and y reach the game with their signs flipped: 1 and 2 become -1 and -2.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {1, 2, 3}).build());
		Object game = field(GameActivity.class, "_game");
		assertEquals(-1f, field(game, "_gravityX"));
		assertEquals(-2f, field(game, "_gravityY"));

		// After unregistering, the event carrying 4 leaves -1 in place.
		activity.ensureSensorUnregist();
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {4, 5, 6}).build());
		assertEquals(-1f, field(game, "_gravityX"));
	}

	@Test
	public void resetGameRebindsANewGameToTheSameViewAndTextures() throws Exception {
		// resetGame must build a new Game for the same activity and bind it to the existing view
		// and textures.
		Object old = field(GameActivity.class, "_game");
		GameActivity.resetGame();
		Object game = field(GameActivity.class, "_game");
		assertNotSame(old, game);
		assertSame(activity, field(game, "_activity"));
		assertSame(game, field(GameActivity._glView, "_game"));
		assertSame(GameActivity._textures, field(GameActivity._glView, "_textures"));
	}

	@Test
	public void buyingDeliversOnlyAReportedPurchaseWithANewOrderId() {
		// buyItem sends a request for the product; nothing is delivered until a purchase response
		// arrives, so ads stay on.
		activity.buyItem("gem_pack", "payload");
		assertEquals("gem_pack", BillingService.requests.get(BillingService.requests.size() - 1).productId);
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(GlobalParam.needShowAd);

		// A cancelled purchase and a purchase with an empty order id are both ignored, so N stays
		// 0.
		ResponseHandler.purchaseResponse(new VerifiedPurchase(PurchaseState.CANCELED, "order-0", "gem_pack", "payload"));
		ResponseHandler.purchaseResponse(new VerifiedPurchase(PurchaseState.PURCHASED, "", "gem_pack", "payload"));
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(0, Save.loadData("N"));

		// A purchased state with a new order id is delivered: the product count and N each go to
		// 1, ads go off and MoreExchange enters Purchased mode.
		ResponseHandler.purchaseResponse(new VerifiedPurchase(PurchaseState.PURCHASED, "order-1", "gem_pack", "payload"));
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(1, Save.loadData("gem_pack"));
		assertEquals(1, Save.loadData("N"));
		assertFalse(GlobalParam.needShowAd);
		assertEquals(IntervalMode.Purchased, MoreExchange.mode);

		// A new launch still rejects order-1, because the id is kept in the bills preferences, so
		// N stays 1.
		Robolectric.buildActivity(GameActivity.class).setup();
		ResponseHandler.purchaseResponse(new VerifiedPurchase(PurchaseState.PURCHASED, "order-1", "gem_pack", "payload"));
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(1, Save.loadData("N"));
	}

	@Test
	public void billingSupportFlagFollowsTheCheckAndTheObserver() throws Exception {
		// A reported true sets the flag; calling checkPurchaseSupportted afterwards resets it to
		// false.
		ResponseHandler.checkBillingSupportedResponse(true);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(true, field(activity, "_supportPurchase"));
		activity.checkPurchaseSupportted();
		assertEquals(false, field(activity, "_supportPurchase"));
	}

	@Test
	public void billingDialogsOfferHelpInTheDevicesLanguageAndRegion() {
		// Each row holds a dialog id and its title and message strings.
		int[][] dialogs = {{GameActivity.DLG_CANNOT_CONNECT_ID, R.string.cannot_connect_title, R.string.cannot_connect_message},
				{GameActivity.DLG_BILLING_NOT_SUPPORTED_ID, R.string.billing_not_supported_title, R.string.billing_not_supported_message}};
		for (int[] d : dialogs) {
			activity.showDialog(d[0]);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			ShadowAlertDialog shadow = Shadow.extract(dialog);
			assertEquals(activity.getString(d[1]), shadow.getTitle().toString());
			assertEquals(activity.getString(d[2]), shadow.getMessage().toString());
			// The positive button reads the platform's OK. The negative button opens a help page
			// addressed with the device's language and region, en and us under Robolectric's
			// default locale.
			assertEquals(activity.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(activity.getMainLooper()).idle();
			assertEquals("https://support.google.com/googleplay/answer/1050566?hl=en&gl=us", nextStarted().getDataString());
		}
	}
}
