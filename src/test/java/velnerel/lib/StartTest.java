/*
 * Starts MainActivity once and checks one mark left by each class in its chain, then the Unity
 * player and the banner layer in the content frame.
 */
package velnerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.velnerel.SpeedCard.MainActivity;
import com.velnerel.SpeedCard.def;

import org.junit.Test;

public class StartTest extends AppTestBase {
	@Test
	public void launcherComesUpThroughItsChain() {
		MainActivity activity = start();

		assertTrue(def.bGoogleStart);                                   // GooglePlusActivity -> UnityAdActivity
		assertEquals("com.velnerel.SpeedCard", activity.PID);          // BillingActivity
		assertTrue(unity().contains("AndroidManager.setVideoAdShow(1)")); // ArmActivity
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The player is the first child of the content frame, under the layer that holds the AdMob
		// banner.
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		// the banner layer is laid over the player, its banner hidden
		assertEquals(activity.adView, ((ViewGroup) content.getChildAt(1)).getChildAt(0));
		assertEquals(View.INVISIBLE, activity.adView.getVisibility());
	}
}
