/*
 * Stand-in for the Unity Ads video service, which is not rebuilt here. A video is fetched each
 * time Unity Ads is bound to an activity (init, changeActivity); show() plays it at once to the
 * end and uses it up: onShow, onVideoStarted, onVideoCompleted(key, false), onHide.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
	private static final String TAG = "UnityAds";
	private static IUnityAdsListener m_listener = null;
	private static boolean m_bFetched = false;
	private static boolean m_bTestMode = false;

	public static void init(Activity activity, String strGameId, IUnityAdsListener listener) {
		Log.d(TAG, "init " + strGameId);
		m_listener = listener;
		fetch();
	}

	public static void setTestMode(boolean bTestMode) {
		m_bTestMode = bTestMode;
	}

	public static void changeActivity(Activity activity) {
		if(m_listener != null) {
			fetch();
		}
	}

	private static void fetch() {
		m_bFetched = true;
		m_listener.onFetchCompleted();
	}

	public static boolean canShow() {
		return m_bFetched;
	}

	public static boolean canShowAds() {
		return m_bFetched;
	}

	/**
	 * Every callback runs before this returns, unlike Unity Ads, which calls back later as the
	 * video plays.
	 */
	public static boolean show() {
		if(!m_bFetched) {
			return false;
		}
		m_bFetched = false;
		Log.d(TAG, "video shown" + (m_bTestMode ? " (test mode)" : ""));
		m_listener.onShow();
		m_listener.onVideoStarted();
		m_listener.onVideoCompleted("default", false);
		m_listener.onHide();
		return true;
	}
}
