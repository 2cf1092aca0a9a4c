/*
 * Defines the callback that receives the Context and the number of game coins credited.
 */
package com.calverex.mm.money;

import android.content.Context;

public interface CoolContextMMCallback {
	public void coolMMListener(Context context,int coins);
}
