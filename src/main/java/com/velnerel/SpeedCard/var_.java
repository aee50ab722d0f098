package com.velnerel.SpeedCard;

/**
 * Run-time state of the ads, shared by the activities and the game.
 */
public class var_ {
	// Video ads are on: Unity Ads is set up and Unity is told "1".
	public static boolean m_bVideoShow = true;
	// Unity Ads was set up once by SetVideoAdFullShow.
	public static boolean m_bFirstVideoInit = false;
	// A Unity Ads shop video is playing; its completion tells Unity CompleteFullAd.
	public static boolean bShopFullAdShow = false;
	// The full-screen ad state; 0 when no full ad is going on.
	public static int m_nAdFull = 0;

	public static int getAdFull() {
		return m_nAdFull;
	}

	/**
	 * Back to 0, the no-full-ad state that getAdFull reports; the video's completion does this.
	 */
	public static void InitAdFull() {
		m_nAdFull = 0;
	}
}
