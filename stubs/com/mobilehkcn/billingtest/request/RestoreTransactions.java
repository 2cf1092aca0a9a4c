// Stand-in for the billing library's restore request.
package com.mobilehkcn.billingtest.request;

public class RestoreTransactions {
}
