/*
 * Checks how MainActivity starts and stops. The Play Games answer set through PlayGamesSignIn
 * decides def.bGoogleStart and the kept invitation, pausing and finishing reach the Unity player
 * in order, and strExpiredAt, set before setup, decides whether the build starts as usual or shows
 * only the expiry alert.
 */
package velnerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velnerel.SpeedCard.MainActivity;
import com.velnerel.SpeedCard.def;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SignInExpiryTest extends AppTestBase {
	@Test
	public void signInBringsTheInvitation() {
		PlayGamesSignIn.setAnswer(true, "inv-7");
		MainActivity activity = start();
		assertTrue(def.bGoogleStart);
		assertEquals("inv-7", activity.getInvitationId());
	}

	@Test
	public void refusedSignInClearsGoogleStart() {
		def.bGoogleStart = true;
		// Even with an invitation in the answer, a refused sign-in keeps none and resets a flag
		// left true.
		PlayGamesSignIn.setAnswer(false, "inv-7");
		MainActivity activity = start();
		assertFalse(def.bGoogleStart);
		assertNull(activity.getInvitationId());
	}

	@Test
	public void acceptedInvitationIsKeptForTheGame() {
		start();
		ArmActivity.goAcceptInviteToRoom("room-3");
		idle();
		// goAcceptInviteToRoom reaches MainActivity.acceptInviteToRoom, which stores the id in
		// strInvitedId.
		assertEquals("room-3", ArmActivity.strInvitedId);
	}

	@Test
	public void pauseTellsUnityAndFinishingQuitsThePlayer() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause();
		// Unity is told pauseCall first and the player pauses after it, without quitting.
		assertEquals("AndroidManager.pauseCall()", unity().get(unity().size() - 2));
		assertEquals("player pause", unity().get(unity().size() - 1));
		assertFalse(unity().contains("player quit"));

		// The activity must be resumed again before the second pause; once finish() was called,
		// pausing quits the player.
		controller.resume();
		controller.get().finish();
		controller.pause();
		assertEquals("player quit", unity().get(unity().size() - 1));
	}

	@Test
	public void expiredBuildShowsOnlyTheExpiredDialog() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// Set before setup() so onCreate sees it; this expiry lies before the test clock's NOW.
		controller.get().strExpiredAt = "2026-12-01T00:00:00Z";
		controller.setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("System Alert", shadowOf(dialog).getTitle().toString());
		// The expired build sets up no banner and tells Unity nothing about video ads.
		assertNull(controller.get().adView);
		assertFalse(unity().contains("AndroidManager.setVideoAdShow(1)"));

		controller.pause().resume();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void buildBeforeItsExpiryStartsAsUsual() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// An expiry after NOW leaves the start unchanged: no alert, and video ads are turned on.
		controller.get().strExpiredAt = "2026-12-31T00:00:00Z";
		controller.setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(unity().contains("AndroidManager.setVideoAdShow(1)"));
	}
}
