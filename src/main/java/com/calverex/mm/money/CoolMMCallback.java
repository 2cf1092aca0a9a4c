/*
 * Defines a callback that receives only the number of game coins credited.
 */
package com.calverex.mm.money;

public interface CoolMMCallback {
	public void coolMMListener(int coins);
}
