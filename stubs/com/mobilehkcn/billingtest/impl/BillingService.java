// Stand-in for the billing library's service. There is no store here: it keeps each purchase
// request and answers unpaid; no purchase completes by itself.
package com.mobilehkcn.billingtest.impl;

import android.content.Context;

import com.mobilehkcn.billingtest.request.RequestPurchase;

import java.util.ArrayList;
import java.util.List;

public class BillingService {
	public static final List<RequestPurchase> requests = new ArrayList<RequestPurchase>();

	public void setContext(Context context) {
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		requests.add(new RequestPurchase(productId, developerPayload));
		return false;
	}

	public boolean checkBillingSupported() {
		return false;
	}
}
