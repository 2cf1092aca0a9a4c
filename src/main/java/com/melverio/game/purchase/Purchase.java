/*
 * Each call counts again, whatever the order id, so callers must screen duplicates first; the
 * tests show DataProvider.checkBillID doing that.
 */
package com.melverio.game.purchase;

import com.melverio.game.global.GlobalParam;
import com.melverio.turbo.Save;
import com.moreexchange.IntervalMode;
import com.moreexchange.MoreExchange;

/**
 * Delivers a confirmed purchase.
 */
public class Purchase {

	/**
	 * Counts the product and the purchases made ("N"), so ads stop now and, through onCreate's
	 * check of N, after a restart.
	 */
	public static void finish(String sku, String payload) {
		// Read-modify-write: loadData answers 0 for an unknown key, so a sku's first delivery
		// stores 1.
		Save.saveData(sku, Save.loadData(sku) + 1);
		Save.saveData("N", Save.loadData("N") + 1);
		GlobalParam.needShowAd = false;
		MoreExchange.setIntervalMode(IntervalMode.Purchased);
	}
}
