/*
 * Drives the ad calls of ArmActivity through a started MainActivity and checks their effects in
 * three places: view visibility, messages logged under "appTest", "UnityAds" and the Unity tag,
 * and the static flags in var_ and def. Each test begins from the defaults AppTestBase restores,
 * including an emptied Chartboost cache for "IAP Store". The ad calls are static, so idle() runs
 * whatever they left on the main looper before anything is asserted.
 */
package velnerel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.velnerel.SpeedCard.MainActivity;
import com.velnerel.SpeedCard.def;
import com.velnerel.SpeedCard.var_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class AdJobsTest extends AppTestBase {
	/**
	 * Counts exact matches, so a message logged twice gives 2 and any difference in the text gives
	 * 0.
	 */
	private static int logged(String strTag, String strMsg) {
		return Collections.frequency(logs(strTag), strMsg);
	}

	@Test
	public void adMobBannerShowsAndHides() {
		MainActivity activity = start();
		ArmActivity.showAdMobBanner();
		idle();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertEquals(1, logged("appTest", "setShowAdBanner In3 VISIBLE!"));
		ArmActivity.hideAdMobBanner();
		idle();
		// Hiding leaves the AdMob banner INVISIBLE, so it keeps its place in the layout, unlike
		// the direct banner, which goes GONE.
		assertEquals(View.INVISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void interstitialLoadsWhenNoneLoadedAndShowsOnlyALoadedOne() {
		start();
		ArmActivity.InsertAdLoadBanner();
		ArmActivity.showInsertAdMobBanner();
		idle();
		// The load was asked for and logged, yet the show right after it finds no loaded ad and
		// logs that it did not show.
		assertEquals(1, logged("appTest", "Insert Ad now isLoaded !"));
		assertEquals(1, logged("appTest", "ShowInsertAd Not show"));
		assertEquals(0, logged("appTest", "ShowInsertAd show call!"));
	}

	@Test
	public void videoPlaysOnceAndItsCompletionResetsTheFullAdState() {
		start();
		ArmActivity.SetVideoAdFullShow();
		// The second SetVideoAdFullShow finds m_bFirstVideoInit already set and does no second
		// setup, so the setup line is logged once.
		ArmActivity.SetVideoAdFullShow();
		idle();
		assertTrue(var_.m_bFirstVideoInit);
		assertEquals(1, logged("appTest", "setVidewShow()"));

		// A nonzero full-ad state lets the test see the video's completion put it back to 0;
		// bShopFullAdShow stays false, so no CompleteFullAd goes to Unity.
		var_.m_nAdFull = 2;
		ArmActivity.showTicketBanner();
		idle();
		assertEquals(1, logged("UnityAds", "video shown"));
		assertEquals(0, var_.getAdFull());
		assertFalse(ArmActivity.bCompleteAdTest);
		assertFalse(unity().contains("AndroidManager.CompleteFullAd()"));

		// the video is used up until the activity comes back to the front
		ArmActivity.showGameInBanner();
		idle();
		assertTrue(unity().contains("AndroidManager.SimplePopup(53)"));
	}

	@Test
	public void videoOffTellsUnity54() {
		// Set before start(), so the activity tells Unity 0 at startup; each video request then
		// answers SimplePopup(54), one per call, hence the count of 2.
		var_.m_bVideoShow = false;
		start();
		ArmActivity.showTicketBanner();
		ArmActivity.showShopAdFullMobBanner();
		idle();
		assertTrue(unity().contains("AndroidManager.setVideoAdShow(0)"));
		assertEquals(2, Collections.frequency(unity(), "AndroidManager.SimplePopup(54)"));
	}

	@Test
	public void shopVideoTakesTurns() {
		// Built with the controller rather than start(), because the controller is needed for
		// pause().resume() later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// 1st call, Chartboost first: it has none, so Unity Ads plays and Chartboost caches one
		ArmActivity.showShopAdFullMobBanner();
		idle();
		assertEquals(1, Collections.frequency(unity(), "AndroidManager.CompleteFullAd()"));
		assertFalse(var_.bShopFullAdShow);
		assertTrue(Chartboost.hasRewardedVideo("IAP Store"));

		// 2nd call, Unity Ads first: both have one, Unity Ads plays
		controller.pause().resume();
		ArmActivity.showShopAdFullMobBanner();
		idle();
		assertEquals(2, Collections.frequency(unity(), "AndroidManager.CompleteFullAd()"));
		assertTrue(Chartboost.hasRewardedVideo("IAP Store"));

		// 3rd call, Chartboost first again: it plays
		ArmActivity.showShopAdFullMobBanner();
		idle();
		assertFalse(Chartboost.hasRewardedVideo("IAP Store"));

		// 4th call: neither has a video
		ArmActivity.showShopAdFullMobBanner();
		idle();
		// The count still at 2 shows that neither the Chartboost play in the third call nor the
		// empty fourth call told Unity CompleteFullAd; the empty call answers SimplePopup(53)
		// instead.
		assertEquals(2, Collections.frequency(unity(), "AndroidManager.CompleteFullAd()"));
		assertTrue(unity().contains("AndroidManager.SimplePopup(53)"));
	}

	@Test
	public void directBannerShowsAndHides() {
		MainActivity activity = start();
		activity.ShowDirectBanner();
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// addContentView puts the direct banner after every other child of the content frame, so
		// it is the last child.
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertTrue(banner instanceof DirectAdBanner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.HideDirectBanner();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void exitBannerIsDeleted() {
		start();
		ArmActivity.ExitBannerHide();
		idle();
		assertFalse(def.bExitBannerShow);
	}

	@Test
	public void houseAdOpensOnceADayAndLinksToTheStore() {
		MainActivity activity = start();
		activity.ShowAdActivity();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HouseAdActivity.class.getName(), intent.getComponent().getClassName());

		// Creating the house ad records today under "AD", which is why the second ShowAdActivity
		// starts nothing.
		HouseAdActivity houseAd = Robolectric.buildActivity(HouseAdActivity.class, intent).setup().get();
		activity.ShowAdActivity();
		assertNull(shadowOf(activity).getNextStartedActivity());

		houseAd.findViewById(com.velnerel.SpeedCard.R.id.house_ad_image).performClick();
		idle();
		// The store link is started from the main activity, so its intent is read from that
		// activity's shadow.
		assertEquals("market://details?id=" + HouseAdActivity.strPackageName,
				shadowOf(activity).getNextStartedActivity().getDataString());
		houseAd.findViewById(com.velnerel.SpeedCard.R.id.house_ad_close).performClick();
		assertTrue(houseAd.isFinishing());
	}

	@Test
	public void houseAdNotForAnInstalledAppOrAnotherMarket() {
		MainActivity activity = start();
		// Market 1 refuses the house ad; no HouseAdActivity was created, so today is not recorded
		// and the next refusal comes from the installed package alone.
		def.TargetMarket = 1;
		activity.ShowAdActivity();
		assertNull(shadowOf(activity).getNextStartedActivity());

		def.TargetMarket = 4;
		PackageInfo info = new PackageInfo();
		info.packageName = HouseAdActivity.strPackageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
		activity.ShowAdActivity();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
