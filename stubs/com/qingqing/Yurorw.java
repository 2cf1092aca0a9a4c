// Stand-in for the offer-wall SDK. It keeps the user's point balance, 0 until a check adds points
// as the offer wall's server would, and answers later on the main thread, as the real service does.
package com.qingqing;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Yurorw {
	public static long balance;
	public static int balanceAsked;
	private static String userID;
	private static String customActivity;
	private static final Handler main = new Handler(Looper.getMainLooper());

	public static void initGoogleContext(Context context, String appId) {
	}

	public static void setCurrentUserID(Context context, String id) {
		userID = id;
	}

	public static void setCustomActivity(String className) {
		customActivity = className;
	}

	public static void setCustomService(String className) {
	}

	public static void getTotalMoney(Context context, final GTMListener listener) {
		balanceAsked++;
		main.post(new Runnable() {
			public void run() {
				listener.gTMS(userID, balance);
			}
		});
	}

	public static void spendMoney(Context context, final int amount, final SMListener listener) {
		main.post(new Runnable() {
			public void run() {
				if (amount > balance) {
					listener.sMF("balance " + balance + " is short of " + amount);
				} else {
					balance -= amount;
					listener.sMS(balance);
				}
			}
		});
	}

	public static void showOffers(Context context) {
		context.startActivity(new Intent().setClassName(context, customActivity));
	}
}
