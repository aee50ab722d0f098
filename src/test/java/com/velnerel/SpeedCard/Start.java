package com.velnerel.SpeedCard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs MainActivity in Robolectric as Android would (create, start, resume, main
 * looper idled) and prints what Unity was told and the views on screen.
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		// setup() runs create, start and resume. Idling the main looper then runs what they
		// posted.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== Unity was told");
		// Each message to Unity is logged under UnityPlayer.TAG, which is read back here in order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			System.out.println("  " + item.msg);
		}
		System.out.println("== Views on screen");
		print(activity.findViewById(android.R.id.content), "  ");
	}

	/**
	 * Prints the view tree depth-first, one indent per level, and marks views that are not
	 * visible.
	 */
	private static void print(View view, String strIndent) {
		System.out.println(strIndent + view.getClass().getName()
				+ (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.INVISIBLE ? " (invisible)" : " (gone)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), strIndent + "  ");
			}
		}
	}
}
