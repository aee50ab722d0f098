/*
 * Exercises the device-facing calls of ArmActivity: picking or taking a picture and handing its
 * Uri to an MSUriReciever, recording audio that reaches Unity as Base64 chunks and a closing
 * message, and small checks on vibration, version, packages, processes and the once-a-day key.
 * Results of started activities are fed back with the shadow's receiveResult, and the recording
 * tests poll the Unity log rather than assert as soon as RecordAudio returns.
 */
package velnerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Base64;

import com.velnerel.SpeedCard.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceTest extends AppTestBase {
	/**
	 * JUnit makes a new instance for each test, so the list starts empty and holds the Uris in the
	 * order they were delivered.
	 */
	private final List<Uri> received = new ArrayList<Uri>();
	private final MSUriReciever receiver = new MSUriReciever() {
		public void onReceiveUri(Uri uri) {
			received.add(uri);
		}
	};

	@Test
	public void galleryPickReachesTheReceiver() {
		MainActivity activity = start();
		ArmActivity.openGallery(receiver);
		idle();
		Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A canceled result must reach no one; only RESULT_OK with data delivers its Uri.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(received.isEmpty());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(picture, received.get(0));
	}

	/** The device's media store, which scans the camera's file when the camera is asked for it. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Registered under MediaStore.AUTHORITY, this answers every call with the same content Uri
		 * under EXTRA_STREAM; the other overrides do nothing.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void cameraShotInDcimReachesTheReceiver() {
		// Registered before start() so the provider is in place when takePicture runs.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		MainActivity activity = start();
		ArmActivity.takePicture(receiver);
		idle();
		Intent capture = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File[] shots = dcim.listFiles();
		// takePicture leaves exactly one file in the DCIM folder before the camera has answered.
		assertEquals(1, shots.length);

		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		// The receiver gets the file Uri of that shot, not the content Uri the provider answers
		// with, even though the RESULT_OK carries no data intent.
		assertEquals(Uri.fromFile(shots[0]), received.get(0));
	}

	/**
	 * Polls at most 200 times 25 ms, about 5 s, and returns quietly on timeout, so a missing end
	 * message fails the asserts below instead of hanging the test.
	 */
	private static void awaitRecordEnd() throws InterruptedException {
		for (int i = 0; i < 200 && !unity().contains("VoiceChat.OnAndroidRecordEnd()"); i++) {
			Thread.sleep(25);
		}
	}

	@Test
	public void recordingStreamsAllItsBytesThenEnds() throws Exception {
		MainActivity activity = start();
		assertTrue(activity.RecordAudio(2, 8000));
		awaitRecordEnd();
		int nBytes = 0;
		for (String strMsg : unity()) {
			if (strMsg.startsWith("VoiceChat.OnAndroidRecording(")) {
				// The prefix "VoiceChat.OnAndroidRecording(" is 29 characters, so the substring
				// drops it and the closing parenthesis, leaving the Base64 payload.
				nBytes += Base64.decode(strMsg.substring(29, strMsg.length() - 1), 0).length;
			}
		}
		// The chunks must add up to 8000 * 2 * 2 = 32000 bytes, none lost or repeated, and the end
		// message must come after all of them.
		assertEquals(8000 * 2 * 2, nBytes);
		assertEquals("VoiceChat.OnAndroidRecordEnd()", unity().get(unity().size() - 1));
	}

	@Test
	public void recordingThatFailsToReadStillEnds() throws Exception {
		// Every read fails with ERROR_INVALID_OPERATION, so no chunk may be sent, yet the
		// recording must still close with the end message.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int nOffset, int nSize, boolean bBlocking) {
				return AudioRecord.ERROR_INVALID_OPERATION;
			}
		});
		MainActivity activity = start();
		assertTrue(activity.RecordAudio(2, 8000));
		awaitRecordEnd();
		assertEquals("VoiceChat.OnAndroidRecordEnd()", unity().get(unity().size() - 1));
		for (String strMsg : unity()) {
			assertFalse(strMsg.startsWith("VoiceChat.OnAndroidRecording("));
		}
	}

	@Test
	public void deviceAndPackageChecks() {
		MainActivity activity = start();
		ArmActivity.doVibration(120);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(120, shadowOf(vibrator).getMilliseconds());

		assertEquals("1.0", activity.getVersionName());
		assertEquals("1", activity.getVersionCode());
		assertTrue(ArmActivity.isInstalledPackage("com.velnerel.SpeedCard"));
		assertFalse(ArmActivity.isInstalledPackage("com.example.missing"));
		// isNamedProcessRunning is expected to find the lowercase name and to miss an unknown one.
		assertTrue(ArmActivity.isNamedProcessRunning("velnerel.speedcard"));
		assertFalse(ArmActivity.isNamedProcessRunning("com.example.missing"));
	}

	@Test
	public void todayExpiresOncePerDay() {
		start();
		// A false second argument only checks: the following call with true still finds the day
		// open and records it, and the third sees it used. Keys are independent, and moving the
		// clock 86,400,000 ms ahead opens "T" again.
		assertTrue(ArmActivity.isTodayExpired("T", false));
		assertTrue(ArmActivity.isTodayExpired("T", true));
		assertFalse(ArmActivity.isTodayExpired("T", true));
		assertTrue(ArmActivity.isTodayExpired("OTHER", false));
		SystemClock.setCurrentTimeMillis(NOW + 24 * 3600 * 1000L);
		assertTrue(ArmActivity.isTodayExpired("T", false));
	}
}
