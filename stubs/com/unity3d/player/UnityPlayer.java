/*
 * Stand-in for the Unity engine's player, which is not rebuilt here. The player is a plain black
 * view; UnitySendMessage logs "object.method(arg)" under the tag "Unity", so a run can read what
 * Unity was told, and the player's lifecycle calls are logged under the same tag.
 */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static final String TAG = "Unity";
	private final Bundle m_settings = new Bundle();

	public UnityPlayer(ContextWrapper context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		setFocusable(true);
	}

	/**
	 * No script is called here, unlike Unity, which runs strMethod on strObject's scripts.
	 */
	public static void UnitySendMessage(String strObject, String strMethod, String strArg) {
		Log.i(TAG, strObject + "." + strMethod + "(" + strArg + ")");
	}

	/** The player settings; none are set, so callers get their defaults. */
	public Bundle getSettings() {
		return m_settings;
	}

	public View getView() {
		return this;
	}

	public void init(int nGlesMode, boolean bTrueColor8888) {
		Log.i(TAG, "player init gles " + nGlesMode);
	}

	public void pause() {
		Log.i(TAG, "player pause");
	}

	public void resume() {
		Log.i(TAG, "player resume");
	}

	public void quit() {
		Log.i(TAG, "player quit");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "player configurationChanged");
	}

	public void windowFocusChanged(boolean bHasFocus) {
		Log.i(TAG, "player windowFocusChanged " + bHasFocus);
	}
}
