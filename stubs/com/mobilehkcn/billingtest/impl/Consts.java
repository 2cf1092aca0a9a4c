// Stand-in for the billing library's constants.
package com.mobilehkcn.billingtest.impl;

public class Consts {
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_BILLING_UNAVAILABLE
	}
}
