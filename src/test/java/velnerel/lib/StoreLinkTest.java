/*
 * Checks the links ArmActivity opens: store pages, publisher search, the review page, phone calls,
 * web addresses and the kakaoLink share, plus the purchase path. Each started intent is taken from
 * the main activity's shadow by next(). The tests also check that a link nothing can open neither
 * crashes nor starts anything.
 */
package velnerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.velnerel.SpeedCard.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StoreLinkTest extends AppTestBase {
	private static Intent next(MainActivity activity) {
		// Removes and returns the next started intent, or null when none is left, so each call
		// sees a new one.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void storePagesOpenInGooglePlay() {
		MainActivity activity = start();
		ArmActivity.goDownload("com.example.other");
		idle();
		Intent intent = next(activity);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.other", intent.getDataString());

		ArmActivity.goSearch();
		idle();
		// goSearch searches the store by publisher.
		assertEquals("market://search?q=pub:EXAMPLESTUDIO", next(activity).getDataString());

		activity.OpenReview();
		idle();
		// OpenReview links to the game's own page, PID being the package name.
		assertEquals("market://details?id=com.velnerel.SpeedCard", next(activity).getDataString());
	}

	@Test
	public void storeOrLinkThatCannotStartDoesNotCrash() {
		MainActivity activity = start();
		// With checkActivities on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, as on a device without the store.
		shadowOf(activity.getApplication()).checkActivities(true);
		ArmActivity.goDownload("com.example.other");
		idle();
		// goDownload catches that and shows the reinstall toast instead.
		assertEquals("Reinstall Google market,please.", ShadowToast.getTextOfLatestToast());

		ArmActivity.goURL("example-unknown://help");
		idle();
		// An unknown scheme likewise starts nothing and does not throw.
		assertNull(next(activity));
	}

	@Test
	public void purchaseIsUnpaidUnlessTheStoreCharged() {
		MainActivity activity = start();
		ArmActivity.showPurchaseDialog(500);
		idle();
		// StoreBilling answers unpaid by default, so the message box appears and MakeMoney is
		// never sent.
		assertEquals("The purchase was not completed.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(unity().contains("AndroidManager.MakeMoney(500)"));

		StoreBilling.setPaid(true);
		// A text amount works too: in runBillService "300" is no Number, so it is trimmed and
		// parsed to 300, and once paid MakeMoney sends "300" to AndroidManager.
		ArmActivity.showPurchaseDialog("300");
		idle();
		assertTrue(unity().contains("AndroidManager.MakeMoney(300)"));
	}

	@Test
	public void kakaoLinkWithoutKakaoShowsTheEventDialog() {
		MainActivity activity = start();
		activity.kakaoLink("play with me", "u-1");
		// No activity handles the link, so an event dialog shows and nothing starts.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(next(activity));
	}

	@Test
	public void kakaoLinkCarriesTheGame() throws Exception {
		MainActivity activity = start();
		ComponentName kakao = new ComponentName("com.example.kakao", "com.example.kakao.Link");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("kakaolink");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(kakao);
		// An activity that views kakaolink data lets the link resolve, so its intent can be read
		// back.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(kakao, filter);

		activity.kakaoLink("play with me", "u-1");
		Uri uri = next(activity).getData();
		assertEquals("kakaolink", uri.getScheme());
		assertEquals("play with me", uri.getQueryParameter("msg"));
		assertEquals("EXAMPLESTUDIO://com.velnerel.SpeedCard?uuid=u-1", uri.getQueryParameter("url"));
		assertEquals("com.velnerel.SpeedCard", uri.getQueryParameter("appid"));
		assertEquals("1.0", uri.getQueryParameter("appver"));
		assertEquals("SpeedCard", uri.getQueryParameter("appname"));
		// metainfo is a JSON array whose first entry names the OS and the install link.
		JSONObject meta = new JSONArray(uri.getQueryParameter("metainfo")).getJSONObject(0);
		assertEquals("android", meta.getString("os"));
		assertEquals("market://details?id=com.velnerel.SpeedCard", meta.getString("installurl"));
	}

	@Test
	public void phoneCallAndUrl() {
		MainActivity activity = start();
		ArmActivity.callPhone("0101234");
		idle();
		Intent intent = next(activity);
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		// callPhone dials at once with ACTION_CALL rather than opening the dialer.
		assertEquals("tel:0101234", intent.getDataString());

		ArmActivity.goURL("https://example.com/help");
		idle();
		intent = next(activity);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/help", intent.getDataString());
	}
}
