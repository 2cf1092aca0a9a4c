// Stand-in for the billing library's response handler: hands what the store reports to the
// registered observer on its handler. With no store here, only a test's own call reports.
package com.mobilehkcn.billingtest.impl;

import com.mobilehkcn.billingtest.security.VerifiedPurchase;

public class ResponseHandler {
	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}

	public static synchronized void checkBillingSupportedResponse(final boolean supported) {
		if (observer != null) {
			final PurchaseObserver o = observer;
			o.handler.post(new Runnable() {
				public void run() {
					o.onBillingSupported(supported);
				}
			});
		}
	}

	public static synchronized void purchaseResponse(final VerifiedPurchase purchase) {
		if (observer != null) {
			final PurchaseObserver o = observer;
			o.handler.post(new Runnable() {
				public void run() {
					o.onPurchaseStateChange(purchase);
				}
			});
		}
	}
}
