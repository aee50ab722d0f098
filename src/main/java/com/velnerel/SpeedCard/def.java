package com.velnerel.SpeedCard;

/**
 * Build settings of this game.
 */
public class def {
	// The store this build is for: 1 SKStore, 2/5/6 OZ Store, 3 Olle Store, 4 Google Play, 7 Samsung Apps.
	// This build uses AdMob, Play Games and Chartboost, so it is the Google Play build.
	public static int TargetMarket = 4;
	// The exit banner is shown until ExitBannerDelete.
	public static boolean bExitBannerShow = true;
	// true after Play Games sign-in succeeded, false after it failed.
	public static boolean bGoogleStart = false;
}
