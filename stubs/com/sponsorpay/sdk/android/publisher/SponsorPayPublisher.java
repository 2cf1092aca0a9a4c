// Stand-in for the offer-wall SDK's publisher: builds the Intent that opens its offer wall.
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

public class SponsorPayPublisher {
	public static final String EXTRA_USERID_KEY = "EXTRA_USERID_KEY";

	public static Intent getIntentForOfferWallActivity(Context context, String userId) {
		return new Intent().setClassName(context, "com.sponsorpay.sdk.android.publisher.OfferWallActivity").putExtra(EXTRA_USERID_KEY, userId);
	}
}
