/*
 * Covers the speech, toasts and dialogs of ArmActivity. Robolectric's TextToSpeech shadow is
 * replaced for the whole class, so that isSpeaking follows speak() and stop(), which the rules
 * about repeated text and queued help depend on. Dialogs and toasts are read back from
 * Robolectric's shadows after idle() runs the posted work, and a language counts as usable once
 * addLanguageAvailability has added it.
 */
package velnerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

/**
 * Applies to every test here, so each TextToSpeech the activity builds gets SpeakingTextToSpeech
 * as its shadow.
 */
@Config(shadows = DialogSpeechTest.SpeakingTextToSpeech.class)
public class DialogSpeechTest extends AppTestBase {
	/** Robolectric's engine never speaks; this one speaks from speak() until stop(). */
	@Implements(TextToSpeech.class)
	public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
		/**
		 * Speaking means some text has been spoken and the engine is not marked stopped.
		 */
		@Implementation
		protected boolean isSpeaking() {
			return getLastSpokenText() != null && !isStopped();
		}
	}

	/**
	 * The shadow of the most recently created engine, whose spoken list the asserts read.
	 */
	private static ShadowTextToSpeech tts() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	@Test
	public void speechSpeaksATextOnceWhileItIsSpoken() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		ArmActivity activity = start();
		assertTrue(activity.canSpeakLocale());
		assertEquals("hello", ArmActivity.doSpeech("hello", true));
		// The same text asked for while it is still being spoken is returned but not spoken again;
		// a different text is spoken at once, and after stopSpeech the same text is spoken anew,
		// giving hello, bye, bye.
		assertEquals("hello", ArmActivity.doSpeech("hello", false));
		assertTrue(ArmActivity.isSpeaking());
		ArmActivity.doSpeech("bye", false);
		ArmActivity.stopSpeech();
		ArmActivity.doSpeech("bye", false);
		assertEquals(Arrays.asList("hello", "bye", "bye"), tts().getSpokenTextList());
	}

	@Test
	public void speechInAnUnusableLanguageSpeaksNothing() {
		ArmActivity activity = start();
		// No availability was added for Japanese, so doSpeech still returns its text but nothing
		// reaches the engine.
		assertFalse(activity.canSpeakLocale(Locale.JAPANESE));
		assertEquals("konnichiwa", ArmActivity.doSpeech("konnichiwa", Locale.JAPANESE, true));
		assertTrue(tts().getSpokenTextList().isEmpty());
	}

	@Test
	public void briefMessageIsToastedAndSpoken() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		ArmActivity activity = start();
		ArmActivity.showBriefMsg("Your turn");
		idle();
		assertEquals("Your turn", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		assertEquals("Your turn", tts().getLastSpokenText());

		activity.showSimpleDialog("Two\nlines");
		idle();
		// The two-line text from showSimpleDialog becomes a long toast, where the brief message
		// was a short one.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void helpMessagesComeFirstInFirstOutAfterSpeech() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		start();
		ArmActivity.AddHelpMessage("first");
		ArmActivity.AddHelpMessage("second");
		ArmActivity.ShowHelpMessage();
		ArmActivity.ShowHelpMessage();   // "first" is still being spoken
		idle();
		// Only one toast shows: the second ShowHelpMessage waited while "first" was spoken and
		// left "second" queued.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("first", ShadowToast.getTextOfLatestToast());
		ArmActivity.stopSpeech();
		ArmActivity.ShowHelpMessage();
		idle();
		// After stopSpeech the queue gives up "second", first in first out.
		assertEquals("second", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageBoxShowsTheText() {
		start();
		ArmActivity.showMessageBox("Round over");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Round over", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void waitDialogsShowAndGo() {
		ArmActivity activity = start();
		ArmActivity.showWaitDialog(true, null);
		idle();
		Dialog spinner = ShadowDialog.getLatestDialog();
		// With no text the wait dialog is the transparent spinner; with text it is a
		// ProgressDialog that shows that text.
		assertTrue(spinner instanceof ArmActivity.TransparentProgressDialog);
		assertTrue(spinner.isShowing());
		ArmActivity.showWaitDialog(false, null);
		idle();
		assertFalse(spinner.isShowing());

		ArmActivity.showWaitDialog(true, "Dealing");
		idle();
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals("Dealing", shadowOf(wait).getMessage().toString());
		ArmActivity.showWaitDialog(false, "Dealing");
		idle();
		// removed, so the next one is built anew (Robolectric's removeDialog does not dismiss)
		assertNull(shadowOf(activity).getDialogById(ArmActivity.MSDLG_onWAIT));
	}

	@Test
	@Config(qualifiers = "ko")
	public void quitDialogInKorean() {
		start();
		ArmActivity.showExit();
		idle();
		// With the "ko" qualifier the title comes from the Korean resources.
		assertEquals("게임종료", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void quitDialogInEnglishClosesOnNo() {
		start();
		ArmActivity.showExit();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", shadowOf(dialog).getTitle().toString());
		// Pressing the negative button dismisses the quit dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}
}
