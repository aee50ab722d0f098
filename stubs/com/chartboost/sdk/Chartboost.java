/*
 * Stand-in for the Chartboost ad service, which is not rebuilt here. A rewarded video is cached
 * per location, is there once cached, and is used up when it is shown.
 */
package com.chartboost.sdk;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final Set<String> m_setCached = new HashSet<String>();

	public static void cacheRewardedVideo(String strLocation) {
		// Cached at once; Chartboost downloads the video first.
		m_setCached.add(strLocation);
	}

	public static boolean hasRewardedVideo(String strLocation) {
		return m_setCached.contains(strLocation);
	}

	public static void showRewardedVideo(String strLocation) {
		if(m_setCached.remove(strLocation)) {
			Log.d("Chartboost", "rewarded video shown at " + strLocation);
		}
	}
}
