/*
 * Tests MoneyOfferUtils under Robolectric: the free-coins prompt that asks Yurorw's balance,
 * spends all of it and credits the saved coins, and the spending dialogs that spend a price, open
 * the offer activity or show a failure message. Yurorw.balance is static, so setUp zeroes it. Each
 * step idles the main looper to run posted work before its assertions.
 */
package com.calverex.mm.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.melverio.turbo.GameActivity;
import com.preference.utils.SexyPreferenceUtil;
import com.qingqing.Yurorw;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoneyOfferUtilsTest {
	private GameActivity activity;
	private MoneyOfferUtils utils;
	private SexyPreferenceUtil store;

	@Before
	public void setUp() {
		Yurorw.balance = 0;
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Runs the work the launch posted, so it cannot fire during a test's own steps.
		ShadowLooper.idleMainLooper();
		utils = MoneyOfferUtils.getInstance();
		store = SexyPreferenceUtil.getInstance(activity);
	}

	private String latestMessage() {
		// Message text of the newest dialog; the spending checks read prices and failure reasons
		// from it.
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void freeCoinsPromptAsksTheBalanceSpendsItAndPaysTheCallback() {
		final int[] paid = {-1};
		Yurorw.balance = 95;
		// balanceAsked accumulates across tests, so the check compares with a baseline taken here.
		int asked = Yurorw.balanceAsked;
		utils.coolMMByFree(new CoolContextMMCallback() {
			public void coolMMListener(Context context, int coins) {
				paid[0] = coins;
			}
		});
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals(asked + 1, Yurorw.balanceAsked);
		// The posted work spends the whole 95 at once: the callback receives 95, saved coins C go
		// from 0 to 95 and the balance drops to 0, while D is expected to be 3.
		ShadowLooper.idleMainLooper();
		assertEquals(95, paid[0]);
		assertEquals(95, store.getInt("C", 0));
		assertEquals(3, store.getInt("D", 0));
		assertEquals(0, Yurorw.balance);

		// With no free-coins prompt pending, fetching the total must neither spend the new balance
		// of 10 nor add to C.
		Yurorw.balance = 10;
		utils.getTotalMoney();
		ShadowLooper.idleMainLooper();
		assertEquals(10, Yurorw.balance);
		assertEquals(95, store.getInt("C", 0));
	}

	@Test
	public void spendingDialogSpendsWhatIsNeededOrOpensTheOffersAndFailuresShowTheFailDialog() {
		Yurorw.balance = 50;
		// The first argument, 50, covers the price of 20, so the spending dialog appears and names
		// the price; confirming leaves 50 - 20 = 30.
		utils.showAdDialog(50, 20);
		assertTrue(latestMessage().contains("20"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(30, Yurorw.balance);

		// A first argument of 5 is below the price of 20, so a different dialog appears instead.
		utils.showAdDialog(5, 20);
		AlertDialog shortOf = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotSame(dialog, shortOf);
		shortOf.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// A call right after the shortage dialog is dismissed shows no new dialog, so the
		// dismissed one is still the latest.
		utils.showAdDialog(50, 1);
		assertSame(shortOf, ShadowAlertDialog.getLatestDialog());
		// The shortage dialog's positive button starts the Yurorw native activity.
		shortOf.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("com.qingqing.YurorwNativeActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The dialog choice follows the first argument, not the balance. With 50, the spending
		// dialog still appears, but spending 20 from a balance of 5 fails, and the failure dialog
		// starts with the balance.
		Yurorw.balance = 5;
		utils.showAdDialog(50, 20);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(latestMessage().startsWith("balance 5"));
		// gTMF shows the failure dialog with the given text at the start of its message.
		utils.gTMF("offline");
		assertTrue(latestMessage().startsWith("offline"));
	}
}
