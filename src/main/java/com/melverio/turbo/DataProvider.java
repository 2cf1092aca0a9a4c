/*
 * init creates the singleton; getDP returns null before init. Each delivered order id becomes a
 * key in the private "bills" preferences, and later checks test for that key.
 */
package com.melverio.turbo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Remembers, across restarts, the billing order ids already delivered.
 */
public class DataProvider {
	private static DataProvider _dp;
	private SharedPreferences _bills;

	private DataProvider(Context context) {
		_bills = context.getSharedPreferences("bills", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		_dp = new DataProvider(context);
	}

	public static DataProvider getDP() {
		return _dp;
	}

	/** True once for each new, non-empty order id. */
	public synchronized boolean checkBillID(String orderId) {
		// Both an empty id and a known id answer false, so such a purchase is never delivered.
		if (TextUtils.isEmpty(orderId) || _bills.contains(orderId)) {
			return false;
		}
		// commit writes synchronously, and the method is synchronized, so a second check of the
		// same id within the process sees the key and answers false.
		_bills.edit().putBoolean(orderId, true).commit();
		return true;
	}
}
