/*
 * An eager singleton caches the rate; the cache changes only when updateDiscountRate rereads it
 * from Save, so call it after a new rate is saved.
 */
package com.melverio.turbo;

/**
 * The crystal discount rate, in percent, that Save keeps; 0 is no discount.
 */
public class CrystalDiscountManager {
	private static final CrystalDiscountManager INSTANCE = new CrystalDiscountManager();
	private int _discountRate;

	public static CrystalDiscountManager getInstance() {
		return INSTANCE;
	}

	public void updateDiscountRate() {
		_discountRate = Save.loadData("CrystalDiscount");
	}
}
