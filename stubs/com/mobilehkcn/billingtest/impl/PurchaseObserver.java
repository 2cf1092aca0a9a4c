// Stand-in for the billing library's observer, called on its handler by ResponseHandler.
package com.mobilehkcn.billingtest.impl;

import android.app.Activity;
import android.os.Handler;

import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.request.RestoreTransactions;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

public abstract class PurchaseObserver {
	final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(VerifiedPurchase purchase);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, Consts.ResponseCode responseCode);
}
