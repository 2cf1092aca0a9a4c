/*
 * Connects billing callbacks to the game: the billing-supported answer is passed to the activity's
 * purchase flag, and a purchase reported as PURCHASED is delivered through Purchase.finish only
 * when DataProvider accepts its order id. Request and restore responses are accepted and ignored.
 */
package com.melverio.game.purchase;

import android.os.Handler;

import com.melverio.turbo.DataProvider;
import com.melverio.turbo.GameActivity;
import com.mobilehkcn.billingtest.impl.Consts;
import com.mobilehkcn.billingtest.impl.PurchaseObserver;
import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.request.RestoreTransactions;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

public class GamePurchaseObserver extends PurchaseObserver {
	private GameActivity _activity;

	public GamePurchaseObserver(GameActivity activity, Handler handler) {
		super(activity, handler);
		_activity = activity;
	}

	@Override
    public void onBillingSupported(boolean supported) {
		_activity.setSupportPurchaseFlag(supported);
    }

    @Override
    public void onPurchaseStateChange(VerifiedPurchase vp) {
        // Any state other than PURCHASED delivers nothing, and the product id and developer
        // payload go on to Purchase.finish unchanged.
        if (vp.purchaseState == Consts.PurchaseState.PURCHASED) {
        	// Only deliver the item when the order id passes the bill check.
			if(DataProvider.getDP().checkBillID(vp.orderId)){
				Purchase.finish(vp.productId, vp.developerPayload);
			}
        }
    }

    @Override
    public void onRequestPurchaseResponse(RequestPurchase request,
            Consts.ResponseCode responseCode) {
    }

    @Override
    public void onRestoreTransactionsResponse(RestoreTransactions request,
            Consts.ResponseCode responseCode) {
    }
}
