package velnerel.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.chartboost.sdk.Chartboost;
import com.unity3d.player.UnityPlayer;
import com.velnerel.SpeedCard.MainActivity;
import com.velnerel.SpeedCard.def;
import com.velnerel.SpeedCard.var_;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as Android would. Static state lives on from test to test in one sandbox,
 * so each test begins from the game's defaults.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	// 2026-12-12 12:00 UTC
	static final long NOW = 1797076800000L;

	/**
	 * Robolectric keeps static fields between tests in one sandbox, so every static the game
	 * writes is reset here to its default.
	 */
	@Before
	public void resetStatics() {
		// A fixed clock, so isTodayExpired and the expiry check answer the same in every run.
		SystemClock.setCurrentTimeMillis(NOW);
		def.TargetMarket = 4;
		def.bExitBannerShow = true;
		def.bGoogleStart = false;
		var_.m_bVideoShow = true;
		var_.m_bFirstVideoInit = false;
		var_.bShopFullAdShow = false;
		var_.m_nAdFull = 0;
		PlayGamesSignIn.setAnswer(true, null);
		StoreBilling.setPaid(false);
		ArmActivity.stkStrHelp.clear();
		ArmActivity.strSpeaking = null;
		// Uses up any rewarded video Chartboost cached in an earlier test, so each test starts
		// with none.
		Chartboost.showRewardedVideo("IAP Store");
	}

	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idle so jobs posted during setup have run before the test looks.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What was logged under the tag, in order. */
	static List<String> logs(String strTag) {
		List<String> list = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(strTag)) {
			list.add(item.msg);
		}
		return list;
	}

	/** What Unity was told, in order. */
	static List<String> unity() {
		return logs(UnityPlayer.TAG);
	}
}
