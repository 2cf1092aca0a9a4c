/*
 * Static flags shared across the code; Purchase.finish clears needShowAd, turning ads off.
 */
package com.melverio.game.global;

/**
 * Flags shared by the activity, the game and the ad glue.
 */
public class GlobalParam {
	public static boolean GLResetFlag;
	public static boolean needShowAd;
	public static boolean needShowHeighBright;
}
