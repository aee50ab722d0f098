/*
 * Hosts a Unity game inside an Android activity built on BillingActivity, and adds ad banners and
 * videos, dialogs, text-to-speech, store links, camera and gallery picks, microphone capture and
 * device checks. The static helpers turn each request into a Message code posted to mHandler, and
 * handleMessage runs the matching UI work on the handler's thread. onCreate assigns mContext and
 * mHandler, so an instance must pass through onCreate before any static helper is called. Dialog
 * text travels through resMsg: callers set it, then showDialog, and onCreateDialog or
 * onPrepareDialog copy it into the dialog. Subclasses supply payment handling, the market id,
 * invite acceptance and the game update action.
 */
package velnerel.lib;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velnerel.SpeedCard.R;
import com.velnerel.SpeedCard.def;
import com.velnerel.SpeedCard.var_;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

abstract public class ArmActivity extends BillingActivity
{
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ADmob var
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final String AD_UNIT_ID =  "YOUR_ADMOB_BANNER_UNIT_ID";	// banner
	private static final String AD_INSERT_UNIT_ID =  "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";	// interstitial
	/**
	 * Banner built by setupAds. It stays null until then, which is why the show, hide and release
	 * methods check for null first.
	 */
	public AdView adView;
	public InterstitialAd adMobInsertView;
	AdRequest insertAdRequest;
	public boolean m_bAdViewCheck;
	public static boolean bCompleteAdTest = false;
	/**
	 * Set to true when the expiry date has passed. Otherwise onCreate copies bDoArmAuthentication
	 * into it, so the value reflects whichever of the two paths onCreate took.
	 */
	public static boolean bRunLock = false;

	static EditText _edit;
	/**
	 * Assigned to the activity in onCreate. isInstalledPackage, doVibration and
	 * isNamedProcessRunning dereference it without a check and fail if it is still null.
	 * getVersionName and isTodayExpired check it first.
	 */
	public static Context mContext;
	/**
	 * Every static show, hide and go helper posts through this reference, so it must be set by
	 * onCreate before any of them runs.
	 */
	public static Handler mHandler;
	public static String strInvitedId;
	/**
	 * Created on both onCreate paths, including the early expiry return, because the lifecycle
	 * overrides call it without a null check.
	 */
	private UnityPlayer mUnityPlayer;
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Internal Contants
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	static public final int MSDLG_onERROR  = 0;
	static public final int MSDLG_onQUIT   = 1;
	static public final int MSDLG_onWAIT   = 2;
	static public final int MSDLG_onEvent  = 3;
	public static String strLocaleQuit = "제목\n종료?\n확인\n취소";

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Authentication Server Data 
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean bDoArmAuthentication = false;
	public boolean bDoExpireCheck       = false; // 사용기한 검사
	/**
	 * RFC 3339 text parsed by Time.parse3339. Null skips the expiry check. A subclass must set it
	 * before onCreate reaches the check.
	 */
	protected String  strExpiredAt         = null;  // 사용기한
	/**
	 * The transparent spinner from the latest SHOW_WAITDIALOG message with no text. Only the
	 * newest one is kept for a later hide to cancel.
	 */
	TransparentProgressDialog dlgProgress;
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Rooting Define
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// PREDEFINE DATA
	public static final String ROOTING_PATH_1    = "/system/bin/su";
	public static final String ROOTING_PATH_2    = "/system/xbin/su";
	public static final String ROOTING_PATH_3    = "/system/app/SuperUser.apk";
	public static final String ROOTING_PATH_4    = "/data/data/com.noshufou.android.su";
	public static final String ROOT_PATH         = "";
	/**
	 * msg.what codes for the handler. Every code the handler switch handles must differ from every
	 * other, because duplicate case labels do not compile.
	 */
	public static final int REMOVE_WIDGET        = 102;
	public static final int GO_DOWNLOAD          = 4;
	public static final int UPDATE_GAMECENTER    = 5;
	public static final int GOOGLE_INVITED_JOIN	 = 143;

	
	/**
	 * Sets the engine language to the device locale as a side effect and reports whether that
	 * language is usable. Returns false when no engine exists.
	 */
	public boolean canSpeakLocale() {
		boolean bResult = false;
		
		if(mTts != null) {
			int result = mTts.setLanguage(Locale.getDefault());
			bResult = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
		}
		return bResult;
	}
	
	/**
	 * Same as the default-locale form, but for the given locale. The engine keeps that language
	 * afterwards.
	 */
	public boolean canSpeakLocale(Locale loc) {
		boolean bResult = false;
		
		if(mTts != null) {
			int result = mTts.setLanguage(loc);
			bResult = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
		}
		return bResult;
	}
	
	public static String doSpeech(String szMsg, boolean bFlush) {
		return doSpeech(szMsg, Locale.getDefault(), bFlush);
	}
	
	public static void stopSpeech() {
		// Only stops speech when speech is enabled, mirroring the gate in doSpeech.
		if(mTts != null && bText2Speech) mTts.stop();
	}
	
	public static boolean isSpeaking() {
		return mTts != null && mTts.isSpeaking();
	}
	
	/**
	 * Used as a first-in, first-out queue: add appends at the end and remove(0) takes the oldest
	 * entry, even though the type is Stack.
	 */
	static Stack<String> stkStrHelp = new Stack<String>();
	public static void AddHelpMessage(String strMessage) {
		stkStrHelp.add(strMessage);
	}
	/**
	 * Shows at most one queued message per call, and only while the engine is silent, so help
	 * lines do not talk over each other. showBriefMsg also speaks the message.
	 */
	static void ShowHelpMessage() {
		if(!stkStrHelp.isEmpty() && !isSpeaking()) {
			showBriefMsg(stkStrHelp.remove(0));
		}
	}
	
	/**
	 * Last text handed to speak. doSpeech uses it to avoid restarting the same sentence while it
	 * is still being spoken.
	 */
	static String strSpeaking = null;
	/**
	 * Always returns szMsg unchanged, even when nothing is spoken, so callers can wrap a string
	 * inline. Speech is skipped for null text, a missing engine, disabled speech, or a locale the
	 * engine cannot use. The locale is compared by reference, so an equal but distinct Locale
	 * object still calls setLanguage again.
	 */
	public static String doSpeech(String szMsg, Locale loc, boolean bFlush) {
		try {
			if (szMsg != null && mTts != null && bText2Speech) {
				if(loc != mTts.getLanguage()) {
					int nResult = mTts.setLanguage(loc);
					if(nResult == TextToSpeech.LANG_MISSING_DATA || nResult == TextToSpeech.LANG_NOT_SUPPORTED) {
						return szMsg;
					}
				}
				// Example: "Go" is requested while "Go" is still playing, so nothing happens.
				// "Stop" requested with bFlush true replaces the queue. With bFlush false it plays
				// after the current text.
				if (!mTts.isSpeaking() || !szMsg.equals(strSpeaking)) {
					mTts.speak(szMsg, bFlush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null);
					strSpeaking = szMsg;
				}
			}
		} catch (Exception e) {
			// Any engine exception is only logged, and the message is still returned.
			Log.d("velnerel.lib", "TTS failed." + e.toString());
		}
		return szMsg;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		m_bAdViewCheck = false;
		// Assigned before super.onCreate, so code the parent runs during its own onCreate can
		// already read mContext.
		mContext = this;
		super.onCreate(savedInstanceState);

		mHandler = handler;
		strInvitedId = "";
		// A new engine is created per instance and replaces the shared static one. No init
		// listener is passed.
		mTts = new TextToSpeech(getApplicationContext(), null);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// 사용기한 검사
		if(strExpiredAt != null) {
			Time tExpire = new Time();
			Time tNow    = new Time();
			
			tNow.setToNow();
			tExpire.parse3339(strExpiredAt);
			
			if(tNow.after(tExpire)) { // 기간이 지났을때
				bRunLock = true; 
				resMsg = "사용기간이 만료되었습니다. 본버전은 테스트용 버전으로 더 이상 이용이 불가능합니다.\n정식판을 이용해주시기 바랍니다.";
				showDialog(MSDLG_onERROR);
				// The player exists, unshown, so the lifecycle calls below still reach it.
				mUnityPlayer = new UnityPlayer(this);
				return;
			}
		}
		
		// resMsg is preset so that a later MSDLG_onERROR dialog, which reads resMsg on first
		// creation, shows the authentication failure text.
		bRunLock = bDoArmAuthentication; 
		resMsg = "ARM authentication fail." ;
			
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		Log.d("appTest", "UnityPlayer call Prev!!");
		mUnityPlayer = new UnityPlayer(this);
		Log.d("appTest", "UnityPlayer call Later 1!!");
		// Fullscreen is the default when the player settings lack the key.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		Log.d("appTest", "UnityPlayer call Later 2!!");
		// GLES mode defaults to 1 when unset. 32-bit color is turned off.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);
		Log.d("appTest", "UnityPlayer call Later 3!!");
		final View playerView = mUnityPlayer.getView();
		// The player view becomes the content. setupAds then layers the banner on top with
		// addContentView, so it must run after this line.
		setContentView(playerView);
		playerView.requestFocus();
		
		// 배너 생성.
		setupAds();
		setupAdsInsert();
		Log.d("appTest", "UnityPlayer call Later 4!!");

		// Tells the AndroidManager script whether video ads are enabled, sending "1" or "0".
		if(var_.m_bVideoShow) {
			UnityPlayer.UnitySendMessage("AndroidManager", "setVideoAdShow", "1");
		} else {
			UnityPlayer.UnitySendMessage("AndroidManager", "setVideoAdShow", "0");
		}
	}

	private final static String LOG_TAG = "appTest";

	/**
	 * Maps an AdMob error code to log text. Codes not listed give an empty string.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch(errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	/** Determine whether the device is a phone or tablet, based on screen characteristics. */
	protected boolean isTablet() {
		// Uses the shorter screen side, so the result does not depend on orientation.
		int portrait_width_pixel = Math.min( getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels );
		int dots_per_virtual_inch = getResources().getDisplayMetrics().densityDpi;
		float virtual_width_inch = portrait_width_pixel / dots_per_virtual_inch;
		if( virtual_width_inch > 2 ) return true;
		
		return false;
	}
	

	/**
	 * Creates the interstitial and starts the first load. The request is kept in insertAdRequest so
	 * loadInsertAd can reuse it.
	 */
	public void setupAdsInsert()
	{
		adMobInsertView = new InterstitialAd(this);
		adMobInsertView.setAdUnitId(AD_INSERT_UNIT_ID);
		
		insertAdRequest = new AdRequest.Builder().build();
		
		adMobInsertView.loadAd(insertAdRequest);		
		
		Log.d(LOG_TAG, "setupAdsInsert call!");
	
	}
	
	/**
	 * Requests a new interstitial only when none is ready. It relies on setupAdsInsert having
	 * created adMobInsertView and insertAdRequest.
	 */
	public void loadInsertAd()
	{
		Log.d(LOG_TAG, "loadInsertAd call!");
		if (adMobInsertView.isLoaded() == true) {
			Log.d(LOG_TAG, "Insert Ad isLoaded complete!");
		}
		else
		{
			Log.d(LOG_TAG, "Insert Ad now isLoaded !");
			adMobInsertView.loadAd(insertAdRequest);
		}
	}
	
	/**
	 * Does nothing when no ad is ready. Nothing here reloads after a show, so callers send
	 * INSERT_ADMOB_LOAD_BANNER again to prepare the next one.
	 */
	public void ShowInsertAd()
	{
		Log.d(LOG_TAG, "ShowInsertAd call!");
		if (adMobInsertView != null && adMobInsertView.isLoaded() == true) {
			Log.d(LOG_TAG, "ShowInsertAd show call!");
			adMobInsertView.show();
		}
		else
		{
			Log.d(LOG_TAG, "ShowInsertAd Not show");
		}
		
	}	

	public void HideInsertAd()
	{
	}
	

	/** Adds a hidden AdMob banner at the top of the screen, above the player view. */
	public void setupAds() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// A full-screen horizontal layout is laid over the player view. It holds only the banner,
		// and the TOP gravity set below pins the banner to the top edge.
		addContentView( layout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ) );

		adView = new AdView(this);
		if (isTablet()) {
			adView.setAdSize(AdSize.SMART_BANNER);
		} else {
			adView.setAdSize(AdSize.SMART_BANNER);
		}
		
		adView.setAdUnitId(AD_UNIT_ID);
		adView.setAdListener( new AdListener() {
			@Override
			public void onAdClosed() {
				Log.d( LOG_TAG, "onAdClosed" );
			}

			@Override
			public void onAdFailedToLoad(int error) {
				String message = "onAdFailedToLoad: " + getErrorReason(error);
				Log.d( LOG_TAG, message );
			}

			@Override
			public void onAdLeftApplication() {
				Log.d( LOG_TAG, "onAdLeftApplication" );
			}

			@Override
			public void onAdOpened() {
				Log.d( LOG_TAG, "onAdOpened" );
			}

			@Override
			public void onAdLoaded() {
				Log.d( LOG_TAG, "onAdLoaded" );
			}
		});

		layout.addView( adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );
		layout.setGravity(Gravity.TOP);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner loads now but stays invisible until setShowAdBanner.
		adView.setVisibility(View.INVISIBLE);
		Log.d(LOG_TAG, "AdBanner Create!!");

	}
	
	/**
	 * Hides the banner only when it is not already invisible, so repeated hide messages log only
	 * once.
	 */
	public void setHideAdBanner() {
		if(adView != null && adView.getVisibility() != View.INVISIBLE) {
			adView.setVisibility(View.INVISIBLE);
			Log.d(LOG_TAG, "setHideAdBanner");
		}
	}

	/**
	 * Each show issues a fresh ad request before making the banner visible, so every show also
	 * refreshes the ad.
	 */
	public void setShowAdBanner() {
		Log.d(LOG_TAG, "setShowAdBanner In1");
		if(adView != null) {
			Log.d(LOG_TAG, "setShowAdBanner In2");
			
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);
			Log.d(LOG_TAG, "setShowAdBanner In3 VISIBLE!"); 
		}
	}
	
	/**
	 * Game id handed to UnityAds.init in setVideoShow.
	 */
	private static final String APP_ID = "YOUR_UNITY_ADS_GAME_ID";
	/**
	 * Counts shop video requests so that the preferred provider alternates from call to call.
	 */
	int nVideoSeq = 0;

	/**
	 * With video enabled, odd calls try Chartboost's "IAP Store" rewarded video first and even
	 * calls try Unity Ads first, each falling back to the other. Example: the 1st call gives
	 * nVideoSeq 1 (Chartboost first), the 2nd gives 2 (Unity Ads first). With no ad available,
	 * SimplePopup gets 53. With video disabled, it gets 54. Only the Unity Ads path sets
	 * bShopFullAdShow and caches the next Chartboost video.
	 */
	public void setShowShopFullAdBanner() {
		if(var_.m_bVideoShow) {
			if (++nVideoSeq%2 == 0) {
				if( UnityAds.canShow() && UnityAds.canShowAds() ) {
					UnityAds.show();
					var_.bShopFullAdShow=true;
					if (!Chartboost.hasRewardedVideo("IAP Store")) {
						Chartboost.cacheRewardedVideo("IAP Store");
					}
				} else if (Chartboost.hasRewardedVideo("IAP Store")) {
					Chartboost.showRewardedVideo("IAP Store");
				} else {
					UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup",Integer.toString(53));
				}
			} else {
				if (Chartboost.hasRewardedVideo("IAP Store")) {
					Chartboost.showRewardedVideo("IAP Store");
				} else if( UnityAds.canShow() && UnityAds.canShowAds() ) {
					UnityAds.show();
					var_.bShopFullAdShow=true;
					if (!Chartboost.hasRewardedVideo("IAP Store")) {
						Chartboost.cacheRewardedVideo("IAP Store");
					}
				} else {
					UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup",Integer.toString(53));
				}
			}
		} else {
			UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup",Integer.toString(54));
		}
	}

	/**
	 * One-time Unity Ads setup, guarded by var_.m_bFirstVideoInit. Later calls do nothing. The
	 * activity itself is passed as the third init argument.
	 */
	public void setVideoShow() {
		if(!var_.m_bFirstVideoInit)
		{
			Log.d(LOG_TAG, "setVidewShow()");
			var_.m_bFirstVideoInit = true;
			UnityAds.init(this, APP_ID, this);
			UnityAds.setTestMode(false);
			UnityAds.changeActivity(this); 
		}
	}

	/**
	 * Unity Ads only, with no Chartboost fallback and no bShopFullAdShow flag. It uses the same
	 * popup codes: 53 for no ad available, 54 for video disabled.
	 */
	public void setShowFullAdBanner() {
		if(var_.m_bVideoShow) {
			if( UnityAds.canShow() && UnityAds.canShowAds() ) {
				UnityAds.show();
			} else {
				UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup",Integer.toString(53));
			}
		} else {
			UnityPlayer.UnitySendMessage("AndroidManager", "SimplePopup",Integer.toString(54));
		}
	}	

	/**
	 * Runs after a full-screen ad ends. It resets var_'s ad-full state, and it reports
	 * CompleteFullAd to Unity only when the shop path set bShopFullAdShow. The flag is cleared
	 * first, so the report is sent once per shown ad.
	 */
	public void CompleteFullAdBanner() {
		if(var_.getAdFull() != 1)
		{
			if(var_.getAdFull() == 2)
			{
				bCompleteAdTest = false;
			}
			else
			{
				bCompleteAdTest = false;
			}
		}
		var_.InitAdFull();
		
		if(var_.bShopFullAdShow) {
			var_.bShopFullAdShow = false;
			UnityPlayer.UnitySendMessage("AndroidManager", "CompleteFullAd", "");
		}
	}
	
	public void releaseAdBanner() {
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The player is quit after the parent's teardown.
		mUnityPlayer.quit();
	}

	@Override
	protected void onPause()
	{
		Log.d(LOG_TAG, "ArmActivity onPause()");
		// Unity receives pauseCall before the player itself is paused.
		UnityPlayer.UnitySendMessage("AndroidManager", "pauseCall", "");
		super.onPause();
		mUnityPlayer.pause();
		// A finishing activity also quits the player here, ahead of onDestroy.
		if(isFinishing() )
		{
			Log.d(LOG_TAG, "ArmActivity isFinishing()");
			mUnityPlayer.quit();
		}
	}

	@Override
	protected void onResume()
	{
		Log.d(LOG_TAG, "ArmActivity onResume()");
		super.onResume();
		mUnityPlayer.resume();	
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	/**
	 * Runs on every showDialog call, even when onCreateDialog's cached instance is reused. That is
	 * why the wait and event dialogs get the current resMsg here. The error and quit dialogs keep
	 * the text they were created with.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case MSDLG_onERROR:
		case MSDLG_onQUIT:
			break;
		case MSDLG_onWAIT: {
			((ProgressDialog) dialog).setMessage("".equals(resMsg) ? getString(R.string.ms_msg_Loading) : resMsg);
		} break;
		case MSDLG_onEvent: {
			((AlertDialog) dialog).setMessage(resMsg);
		} break;
		default:
			break;
		}
	}

	/**
	 * Called once per id until removeDialog drops the instance. The quit dialog uses Korean text
	 * when the default language is "ko" and English otherwise.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case MSDLG_onERROR: {
			dialog = new AlertDialog.Builder(this)
			.setTitle("System Alert")
			.setMessage(resMsg)
			.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.create();
		} break;
		case MSDLG_onQUIT : {
			if(Locale.getDefault().getLanguage().equals("ko"))
			{
				dialog = new AlertDialog.Builder(this)
				.setTitle("게임종료")
				.setMessage("종료하시겠습니까?")
				.setCancelable(false)
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Ends the whole process directly instead of finishing the activity.
						System.exit(1);
					}
				})
				.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				})
				.create();
			}
			else
			{
				dialog = new AlertDialog.Builder(this)
				.setTitle("Quit")
				.setMessage("Would you end this game?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						System.exit(1);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				})
				.create();				
			}
		} break;
		case MSDLG_onWAIT: {
			// An indeterminate, non-cancelable spinner. Its text comes from onPrepareDialog, and
			// removeDialog in the handler lets the next show rebuild it.
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setIndeterminate(true);
			dialog.setCancelable(false);
		} break;
		case MSDLG_onEvent: {
			dialog = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(getString(android.R.string.dialog_alert_title))
			.setMessage(resMsg)
			.setPositiveButton(getString(android.R.string.ok), null)
			.create();
		} break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}
		
	/**
	 * A dialog styled with R.style.TransparentDialog that holds only a ProgressBar. show returns
	 * the instance so the caller can cancel it later.
	 */
	static class TransparentProgressDialog extends Dialog {

		public TransparentProgressDialog(Context context) {
			super(context, R.style.TransparentDialog);
		}
		
		public static TransparentProgressDialog show(Context context) {
			TransparentProgressDialog dlg = new TransparentProgressDialog(context);
			dlg.addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dlg.show();
			
			return dlg;
		}
		
	}

	/**
	 * Further msg.what codes. SHOW_SIMPLEDIALOG through GO_SEARCH reuse 0 to 3 alongside
	 * GO_DOWNLOAD 4 and UPDATE_GAMECENTER 5, so every value in this one switch must stay unique.
	 */
	public static final int SHOW_KEYBOARD  = 103;
	public static final int SHOW_SIMPLEDIALOG  = 0;
	public static final int SHOW_PURCHASEDIALOG = 1;
	public static final int SHOW_WAITDIALOG  = 2;
	public static final int SHOW_DIALOG    = 107;
	public static final int CALL           = 100;
	public static final int GO_SEARCH      = 3;
	public static final int ADD_WIDGET     = 101;

	public static final int EXIT           = 200;
	public static final int SHOW_BANNER    = 140;
	public static final int HIDE_BANNER    = 141;
	public static final int EXIT_BANNER    = 142;
	
	public static final int SHOW_ADMOB_BANNER  = 201;
	public static final int HIDE_ADMOB_BANNER  = 202;
	
	public static final int SHOW_TICKET_BANNER = 203;
	public static final int HIDE_TICKET_BANNER = 204;

	public static final int SHOW_GAME_IN_BANNER = 205;
	public static final int HIDE_GAME_IN_BANNER = 206;
	
	public static final int HIDE_SHOP_ADFULL_BANNER = 211;
	public static final int SHOW_SHOP_ADFULL_BANNER = 210;
	
	public static final int SHOW_ADMOB_INSERT_BANNER  = 207;
	public static final int HIDE_ADMOB_INSERT_BANNER  = 208;
	public static final int INSERT_ADMOB_LOAD_BANNER  = 209;
	
	public static final int SET_VIDEO_SHOW  = 212;

	public static final int KAKAO_LINK  = 108;
	public static final int GO_URL      = 106;

	/**
	 * These values also serve as startActivityForResult request codes, which onActivityResult
	 * matches.
	 */
	public static final int TAKE_PICTURE = 105;
	public static final int OPEN_GALLERY = 104;

	/**
	 * One engine shared by all the static speech helpers. Each onCreate replaces it.
	 */
	private static TextToSpeech mTts = null;
	/**
	 * Master switch for doSpeech and stopSpeech. It is protected so subclasses can turn speech
	 * off.
	 */
	protected static boolean bText2Speech = true;

	/**
	 * Single dispatcher for the posted requests. Ad and banner calls are wrapped so an exception
	 * from an ad library is swallowed rather than thrown out of handleMessage. The other cases are
	 * not wrapped.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			Uri uri;
			
			switch(msg.what) {
			// Hiding the ticket banner is the signal that a full-screen ad has finished.
			case HIDE_TICKET_BANNER:
				try {
					CompleteFullAdBanner();
				} catch(Exception e) {}
				break;
			case SHOW_TICKET_BANNER:
				try {
					setShowFullAdBanner();
				} catch(Exception e) {}
				break;
			case SHOW_ADMOB_BANNER:
				try {
					setShowAdBanner();
				} catch(Exception e) {}
				break;
			case HIDE_ADMOB_BANNER:
				try {
					setHideAdBanner();
				} catch(Exception e) {}
				break;
			case SHOW_ADMOB_INSERT_BANNER:
				try {
					ShowInsertAd();
				} catch(Exception e) {}
				break;
			case HIDE_ADMOB_INSERT_BANNER:
				try {
					HideInsertAd();
				} catch(Exception e) {}
				break;
			case SHOW_SHOP_ADFULL_BANNER:
				try {
					setShowShopFullAdBanner();
				} catch(Exception e) {}
				break;				
			case INSERT_ADMOB_LOAD_BANNER:
				try {
					loadInsertAd();
				} catch(Exception e) {}
				break;
			case GOOGLE_INVITED_JOIN:
				acceptInviteToRoom((String)msg.obj);
				break;
			// Shares setShowFullAdBanner with SHOW_TICKET_BANNER.
			case SHOW_GAME_IN_BANNER:
				try {
					setShowFullAdBanner();
				} catch(Exception e) {}
				break;

			case GO_DOWNLOAD:
				linkApps((String)msg.obj);
				break;
				
			case SHOW_BANNER:
				try {
					startDirectTap();
				} catch(Exception e) {}
				break;
			case HIDE_BANNER:
				try {
					hideDirectTap();
				} catch(Exception e) {}
				break;
			case SET_VIDEO_SHOW:
				try {
					setVideoShow();
				} catch(Exception e) {}
				break;
			case EXIT:
				showDialog(MSDLG_onQUIT);
				break;
			// Null text selects the transparent spinner, and non-null text selects the
			// MSDLG_onWAIT dialog. arg1 of 1 shows and 0 hides. A hide must use the same kind as
			// its show: showWaitDialog(true, null) followed by showWaitDialog(false, "x") removes
			// the text dialog and leaves the spinner running.
			case SHOW_WAITDIALOG:
				resMsg = (String)msg.obj;
				if (resMsg == null) {
					// no message: transparent spinner only
					if (msg.arg1 == 1) {
						dlgProgress = TransparentProgressDialog.show(mContext);
					} else if (dlgProgress != null) {
						dlgProgress.cancel();
					}
				} else {
					if (msg.arg1 == 1) {
						showDialog(MSDLG_onWAIT);
					} else {
						removeDialog(MSDLG_onWAIT);
					}
				}
				break;

			case UPDATE_GAMECENTER:
				// The obj must be a GameCenterData. UpdateGameCenter does nothing here unless a
				// subclass overrides it.
				UpdateGameCenter((GameCenterData)msg.obj);
				break;

			case CALL:
				try {
	                // ACTION_CALL dials the number directly rather than opening the dialer. Any
	                // failure ends in a toast.
	                intent = new Intent("android.intent.action.CALL",
	                        Uri.parse("tel:" + (String)msg.obj));
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                startActivity(intent);	                
				} catch (Exception e) {
			        Toast.makeText(getApplicationContext(), "\ufffd\ufffd\ufffd\u745c\ufffd\u5ac4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
				}
				break;
				
			case SHOW_SIMPLEDIALOG: {
				// obj must be a non-null String. A null value throws at indexOf.
				String strMsg = (String)msg.obj;
				// long toast for multi-line messages
				Toast toast = Toast.makeText(getApplicationContext(), strMsg,
						strMsg.indexOf('\n') == -1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.show();
			} break;

			case GO_SEARCH:
				searchMarket();
				break;

			case SHOW_PURCHASEDIALOG:
				Log.d("Test", "runBillService call!!");
				// Purchase handling is delegated to runBillService with the posted object.
				runBillService(msg.obj);
				break;

			case SHOW_DIALOG:
				// The text is stored before showDialog so onPrepareDialog can copy it into the
				// event dialog.
				resMsg = (String)msg.obj;
				showDialog(MSDLG_onEvent);
				break;
			case GO_URL:
				// Parsing happens outside the try. Only startActivity failures, such as no app to
				// open the link, are silenced.
				uri = Uri.parse((String)msg.obj);

				intent = new Intent(Intent.ACTION_VIEW, uri); 
				try {
					startActivity(intent);
				} catch(Exception e) {}
				break;
			case EXIT_BANNER:
				ExitBannerDelete();
				break;
			case OPEN_GALLERY:
				// Only one receiver is remembered. A newer gallery or camera request replaces any
				// pending one.
				imgReceiver = (MSUriReciever)msg.obj;
				intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, OPEN_GALLERY);
				break;
			case TAKE_PICTURE:
				imgReceiver = (MSUriReciever)msg.obj;
				// The photo goes to a public DCIM file named by the current milliseconds, such as
				// <millis>.jpg. The URI is kept because the result for EXTRA_OUTPUT is read back
				// from uriPicture, not from the returned intent.
				uriPicture = Uri.fromFile(getPublicDCIMFile(System.currentTimeMillis() + ".jpg"));
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPicture);
				startActivityForResult(intent, TAKE_PICTURE);
				break;
			}

		}
	};

	MSUriReciever imgReceiver = null;
	Uri uriPicture = null;

	/**
	 * The gallery's pick, or the file the camera took, goes to the receiver that asked for it. A
	 * cancelled pick or shot hands it nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The receiver is not cleared after delivery.
		if(resultCode != RESULT_OK || imgReceiver == null) return;
		if(requestCode == OPEN_GALLERY) {
			imgReceiver.onReceiveUri(data.getData());
		} else if(requestCode == TAKE_PICTURE) {
			imgReceiver.onReceiveUri(uriPicture);
		}
	}

	/**
	 * Opens a product page in the store chosen by def.TargetMarket: 1, 3, 4, 7, or the shared
	 * 2/5/6 case. Any other value does nothing. Each launch failure shows a toast instead of
	 * throwing.
	 */
	private void linkApps(String strParam) {
		String strUri;
		Intent intent = new Intent();
		switch(def.TargetMarket) {
		
		case 1: // SKStore
			// Example: strParam "ABC" becomes the extra bytes "PRODUCT_VIEW/ABC/0".
			strUri = strParam + "/0";
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClassName("com.skt.skaf.A000Z00040",	"com.skt.skaf.A000Z00040.A000Z00040");
				intent.setAction("COLLAB_ACTION");
	
				intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + strUri).getBytes());
				intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "TStore\ufffd\ufffd\ufffd\ub304\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
			}
			break;
			
		case 4: // Google Play
			try {
				intent.setAction(Intent.ACTION_VIEW);
			    // strParam is used as the package id in the details URI.
			    intent.setData( Uri.parse("market://details?id=" + strParam) );

				startActivity(intent);
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "Reinstall Google market,please.", Toast.LENGTH_LONG).show();
			}
			break;
			
		case 3: // Olle Star
			try {
				intent.setAction(Intent.ACTION_VIEW);
			    intent.setType("vnd.kt.olleh.storefront/detail.kt.olleh.storefront");
				intent.putExtra("CONTENT_TYPE","APPLICATION");
				intent.putExtra("P_TYPE","c");
				intent.putExtra("P_ID", strParam);
				intent.putExtra("N_ID", "A001006");

				startActivity(intent);
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "Olle Store\ufffd\ufffd\ufffd\ub304\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
		case 5:
		case 6: // OZ Store
			try {
			    // The first package name is used when that app is installed. Otherwise the second
			    // is used.
			    if(isInstalledPackage("android.lgt.appstore"))
			    	intent.setClassName("android.lgt.appstore", "android.lgt.appstore.Store"); // OZ SotoreClass
			    else
			    	intent.setClassName("com.lguplus.appstore", "com.lguplus.appstore.Store"); // OZ SotoreClass

			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
			    // The product id travels as the payload "PID=<strParam>".
			    intent.putExtra("payload", "PID=" + strParam);
				startActivity(intent);
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "OZ Store\ufffd\ufffd\ufffd\ub304\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
			}
			break;
		case 7: // Samsung Apps
			try {
				intent.setData( Uri.parse("samsungapps://ProductDetail/" + strParam) );
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "Reinstall Samsung Apps,please.", Toast.LENGTH_LONG).show();
			}
			break;
		}
	
	}
	
	/**
	 * Opens a store search or main page for the same def.TargetMarket values. Here 5 and 6 share
	 * the market search case with 4, while linkApps groups them with 2.
	 */
	private void searchMarket() {
		Intent intent = new Intent();
		switch(def.TargetMarket) {
		
		case 1: // SkStore
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClassName("com.skt.skaf.A000Z00040",	"com.skt.skaf.A000Z00040.A000Z00040");
				intent.setAction("COLLAB_ACTION");
	
				intent.putExtra("com.skt.skaf.COL.URI", ("SEARCH_ACTION/0/\uf9cd\ufffd\ufffd\ufffd\u317d\ufffd").getBytes());
				intent.putExtra("com.skt.skaf.COL.REQUESTER","A000Z00040");
	
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "TStore\ufffd\ufffd\ufffd\ub304\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
			}
			break;
		case 3: // Oleh Star
			try {
				intent.setAction(Intent.ACTION_VIEW);
			    intent.setType("vnd.kt.olleh.storefront/search.kt.olleh.storefront");
				intent.putExtra("N_ID", "A");
				intent.putExtra("KEYWORD", "\uf9cd\ufffd\ufffd\ufffd\u317d\ufffd\u5bc3\ufffd\ufffd");
				startActivity(intent);
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "Olle Store\ufffd\ufffd\ufffd\ub304\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
			}
			
			break;
		case 2: // OZ Store
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
			    if(isInstalledPackage("android.lgt.appstore"))
			    	intent.setClassName("android.lgt.appstore", "android.lgt.appstore.SearchResultList"); // OZ SotoreClass
			    else
			    	intent.setClassName("com.lguplus.appstore", "com.lguplus.appstore.SearchResultList"); // OZ SotoreClass

				intent.putExtra("Recognition", true);
				intent.putExtra("SearchWord", "\uf9cd\ufffd\ufffd\ufffd\u317d\ufffd");

				startActivity(intent);
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "OZ Store\ufffd\ufffd\ufffd\ub304\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.", Toast.LENGTH_LONG).show();
			}
			
			break;
		case 7: // Samsung Apps
			try {
				intent.setData(Uri.parse("samsungapps://MainPage/" ));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Reinstall Samsung Apps,please.", Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
		case 5:
		case 6: // Google Play
			try {
				intent.setAction(Intent.ACTION_VIEW);
			    // Searches the market for the publisher named after "pub:".
			    intent.setData(Uri.parse("market://search?q=pub:EXAMPLESTUDIO"));
			    startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Reinstall Google market,please.", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Builds a path in the public DCIM directory and creates the directory if needed. The file
	 * itself is not created here. The camera app writes it.
	 */
	private File getPublicDCIMFile(String strFileName) {
		File path = Environment .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		
		path.mkdirs();
		File file = new File(path, strFileName);
		return file;
	}
	
	/**
	 * Plain carrier for the UPDATE_GAMECENTER message.
	 */
	public static class GameCenterData {
		public int nWin;
		public int nLose;
		public int nScore;
		public int nRank;
		public String strParam;
	}
	
	public void UpdateGameCenter(Object obj) {
        
	}
	

	// KAKAO LINK
	public void kakaoLink(String strMessage, String UUID) {
		String strExecute = "EXAMPLESTUDIO" + "://" + getPackageName() + "?uuid=" + UUID;
		ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
		
		Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
		metaInfoAndroid.put("os", "android");
		metaInfoAndroid.put("devicetype", "phone");
		metaInfoAndroid.put("installurl", "market://details?id=" + PID);
		metaInfoAndroid.put("executeurl", strExecute);
		metaInfoArray.add(metaInfoAndroid);
		
		KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());

		if (!kakaoLink.isAvailableIntent()) {
			resMsg = "\u79fb\ub301\ubb45\ufffd\u317d\ufffd\ufffd\ufffd\ufffd\u317c\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ub4ec\ufffd\ufffd\ufffd";
			showDialog(MSDLG_onEvent);
		} else {
			try {
				kakaoLink.openKakaoAppLink(this, strExecute, strMessage,
                        getPackageName(),
                        getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
						getString(R.string.app_name),"UTF-8", metaInfoArray);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
	
	}

	/**
	 * Returns "" when mContext is not set yet, "not Found" when the package lookup fails, and the
	 * manifest version name otherwise.
	 */
	public String getVersionName()
	{
		if (mContext == null) return "";
		
		String strVersion = "not Found";
		PackageInfo info;
		
		try {
			info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		}
		catch (NameNotFoundException e) { return strVersion; }
		
		strVersion = info.versionName;
		
		return strVersion;
	}

	/**
	 * Same as getVersionName, but returns the version code as decimal text, so 12 becomes "12".
	 */
	public String getVersionCode()
	{
		if (mContext == null) return "";
		
		String strVersion = "not Found";
		PackageInfo info;
		
		try {
			info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		}
		catch (NameNotFoundException e) { return strVersion; }
		
		strVersion = Integer.toString(info.versionCode);
		
		return strVersion;
	}

	/**
	 * Case-insensitive substring match over the running processes. Example: "foo" matches a
	 * process named "com.example.FOO:remote". A null name returns false.
	 */
	@SuppressLint("DefaultLocale") 
	static public boolean isNamedProcessRunning(String processName) {
		if (processName == null) return false;

		String uPN = processName.toUpperCase();
		
		ActivityManager manager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();

		for (RunningAppProcessInfo process : processes) {
			String uRPN = process.processName.toUpperCase();
            if (uPN.equals(uRPN) || uRPN.contains(uPN)) return true;
		}

		return false;
	}

	static boolean bRootedCheck = false;
	/**
	 * Written by the isRooted worker thread and read by the caller, so it is volatile.
	 */
	static volatile boolean bRooted = false;
	
	/**
	 * Runs su on a worker thread and waits at most 1000 ms. An exit value of 255 sets false and
	 * any other exit sets true. If su cannot start, or the wait times out, the previous value is
	 * returned, which is false until a check completes. The caller blocks for up to a second.
	 */
	public static boolean isRooted() {
		Thread rootJob = new Thread() {
			public void run() { // 강제 root 실행.
				try {
					Process process = Runtime.getRuntime().exec("su");
					DataOutputStream os = new DataOutputStream(process.getOutputStream());
					os.writeBytes("echo \"Do I have root?\" >/system/sd/temporary.txt\n");
					os.writeBytes("exit\n");
					os.flush();
					try {
						process.waitFor();
						bRooted = (process.exitValue() == 255) ? false : true;
					} catch (InterruptedException e) {
					}
				} catch (Exception e) {
				}
				super.run();
			}
		};
	
		rootJob.start();
		try {
			rootJob.join(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	
		return bRooted;    
	}
	
	static public String [] RootFilesPath = {
            ROOTING_PATH_1,
            ROOTING_PATH_2,
            ROOTING_PATH_3,
            ROOTING_PATH_4
	};
	
	/**
	 * Returns true as soon as any path names an existing regular file. An empty array gives false.
	 */
	private static boolean checkRootingFiles(String[] filePaths) {
	    boolean result = false;
	    for( String path : filePaths ) {
	        File rootFile = new File( path );
	        if( rootFile != null  &&  rootFile.exists()  &&  rootFile.isFile() ){
	            result = true;
	            break;
	        } else
	        {
	        	result = false;
	        }
	    }
	    
	    return result;
	}
	
	/**
	 * True when the package manager resolves the name, false on NameNotFoundException.
	 */
	public static boolean isInstalledPackage(String strPackageName) {
	    boolean result = true;

		try {
			mContext.getPackageManager().getPackageInfo(strPackageName, 0);
		} catch (NameNotFoundException e) { result = false; }

		return result;
	}
	
	/**
	 * Vibrates for tMili milliseconds through mContext's vibrator service.
	 */
	public static void doVibration(int tMili) {
		Vibrator vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(tMili);
	}

	/**
	 * These static helpers only post a code to mHandler, so they are safe to call from any thread
	 * once onCreate has run. Before that, mHandler is null.
	 */
	public static void showInsertAdMobBanner() { 
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_ADMOB_INSERT_BANNER, null));
	}
	
	public static void hideInsertAdMobBanner() { 
		mHandler.sendMessage(Message.obtain(mHandler, HIDE_ADMOB_INSERT_BANNER, null));
	}
	
	public static void InsertAdLoadBanner() { 
		mHandler.sendMessage(Message.obtain(mHandler, INSERT_ADMOB_LOAD_BANNER, null));
	}

	public static void showAdMobBanner() {
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_ADMOB_BANNER, null));
	}

	public static void hideAdMobBanner() {
		mHandler.sendMessage(Message.obtain(mHandler, HIDE_ADMOB_BANNER, null));
	}

	public static void showTicketBanner(){ 
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_TICKET_BANNER, null));
	}
	
	public static void hideTicketBanner(){ 
		mHandler.sendMessage(Message.obtain(mHandler, HIDE_TICKET_BANNER, null));
	}

	public static void showGameInBanner(){ 
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_GAME_IN_BANNER, null));
	}

	public static void hideShopAdFullMobBanner(){ 
		mHandler.sendMessage(Message.obtain(mHandler, HIDE_SHOP_ADFULL_BANNER, null));
	}
	
	public static void showShopAdFullMobBanner(){ 
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_SHOP_ADFULL_BANNER, null));
	}	

	public static void hideGameInBanner(){ 
		mHandler.sendMessage(Message.obtain(mHandler, HIDE_GAME_IN_BANNER, null));
	}
	
	/**
	 * bShow is encoded as arg1: 1 to show, 0 to hide.
	 */
	public static void showWaitDialog(boolean bShow, CharSequence szMsg) {
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_WAITDIALOG, bShow ? 1 : 0, 0, szMsg));
	}
	
	public void showSimpleDialog(CharSequence szMsg) {
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_SIMPLEDIALOG, szMsg));
	}
	
	/**
	 * Shows a toast and also speaks the text, flushing earlier speech. szMsg must be a String
	 * because the handler and doSpeech both cast it.
	 */
	public static void showBriefMsg(CharSequence szMsg) {
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_SIMPLEDIALOG, szMsg));
		
		doSpeech((String)szMsg, true);
	}
	
	public static void SetVideoAdFullShow() {
		mHandler.sendMessage(Message.obtain(mHandler, SET_VIDEO_SHOW, null));
	}
	
	public static void showBanner()
	{
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_BANNER, null));
	}
	public static void hideBanner()
	{
		mHandler.sendMessage(Message.obtain(mHandler, HIDE_BANNER, null));
	}

	public static void ExitBannerHide()
	{
		mHandler.sendMessage(Message.obtain(mHandler, EXIT_BANNER, null));
	}
	public static void showExit()
	{
		mHandler.sendMessage(Message.obtain(mHandler, EXIT, null));
	}
		
	public static void showMessageBox(CharSequence szMsg) 
	{
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_DIALOG, szMsg));
	}
	
	public static void showPurchaseDialog(Object obj) {
		mHandler.sendMessage(Message.obtain(mHandler, SHOW_PURCHASEDIALOG, obj));
	}
	
	public static void goSearch() {
		mHandler.sendMessage(Message.obtain(mHandler, GO_SEARCH));
	}
	public static void goAcceptInviteToRoom(String invId)
	{
		mHandler.sendMessage(Message.obtain(mHandler, GOOGLE_INVITED_JOIN, invId));
	}
	
	public static void goDownload(String strPackageName) {
		mHandler.sendMessage(Message.obtain(mHandler, GO_DOWNLOAD, strPackageName));
	}
	
	public static void updateGameCenter(GameCenterData data) {
		mHandler.sendMessage(Message.obtain(mHandler, UPDATE_GAMECENTER, data));
	}
	
	public static void callPhone(String strPhoneNumber) {
		mHandler.sendMessage(Message.obtain(mHandler, CALL, strPhoneNumber));
	}
	
	public static void openGallery(MSUriReciever rcv) {
		mHandler.sendMessage(Message.obtain(mHandler, OPEN_GALLERY, rcv));
	}
	
	public static void takePicture(MSUriReciever rcv) {
		mHandler.sendMessage(Message.obtain(mHandler, TAKE_PICTURE, rcv));
	}
	
	public static void goURL(String strURL) {
		mHandler.sendMessage(Message.obtain(mHandler, GO_URL, strURL));
	}

	public abstract void MakeMoney(int nAmount);
	public abstract int getMarket(); 
	public abstract void acceptInviteToRoom(String invId);

	/**
	 * Records nSecond seconds of 16-bit mono PCM at nFreq Hz on a worker thread. It streams each
	 * chunk to the VoiceChat script as Base64 and then always sends OnAndroidRecordEnd, even when
	 * the recorder failed to initialize. It returns true immediately, whatever happens in the
	 * worker.
	 */
	public boolean RecordAudio(final int nSecond, final int nFreq) {
		Thread recordJob = new Thread() {
			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
				int nPosition = 0;
				// Two bytes per sample. For example, 8000 Hz for 3 s gives 48000 bytes.
				int nPCMSize = nFreq * (2 * nSecond);
				int nChunkSize = AudioRecord.getMinBufferSize(nFreq, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				byte[] data = new byte[nChunkSize];
				AudioRecord recordInstance = new AudioRecord(
						MediaRecorder.AudioSource.MIC,
						nFreq,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT,
						nChunkSize * 10);
	
				if(recordInstance.getState() == AudioRecord.STATE_INITIALIZED) {
					recordInstance.startRecording();
	
					while(nPosition < nPCMSize) {
						// The request is capped at what remains. With a 1280-byte chunk and 48000
						// bytes in total, 37 full reads reach 47360 and the last read asks for
						// 640.
						int nRead = recordInstance.read(data, 0, Math.min(nPCMSize - nPosition, nChunkSize));
						// A negative count is an error code: the recording ends there.
						if (nRead < 0)
							break;
						nPosition += nRead;
						
						// Only the nRead bytes just filled are encoded, not the whole buffer.
						UnityPlayer.UnitySendMessage("VoiceChat", "OnAndroidRecording", Base64.encodeToString(data, 0, nRead, Base64.DEFAULT));
					}
					recordInstance.stop();
				}
				
				// The priority is set back to the default before release, undoing the urgent-audio
				// priority raised when this worker began.
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
				
				recordInstance.release();
				
				// Sent after release, whether recording succeeded or not.
				UnityPlayer.UnitySendMessage("VoiceChat", "OnAndroidRecordEnd", "");
			}
		};
		
		recordJob.start();
		
		return true;
	}

	/**
	 * Delegates to the subclass's UpdateGame.
	 */
	public void OpenReview() {
		Log.d(LOG_TAG, "OpenReview call!!");
		
		UpdateGame();
	}
	public void ShowDirectBanner() {
		Log.d(LOG_TAG, "ShowDirectBanner call!!");
		showBanner();
	}
	public void HideDirectBanner() {
		Log.d(LOG_TAG, "HideDirectBanner call!!");
		hideBanner();
	}
	/**
	 * Clears def.bExitBannerShow. It runs on the handler thread through EXIT_BANNER.
	 */
	public void ExitBannerDelete() {
		Log.d(LOG_TAG, "1ExitBannerHide call!!");
		def.bExitBannerShow = false;
		Log.d(LOG_TAG, "2ExitBannerHide call!!");
	}
	/**
	 * Opens HouseAdActivity only for TargetMarket 4, when the advertised package is not installed
	 * and the "AD" key counts as expired today. Because bSet is false, the shown time is not
	 * recorded here. Errors are printed and ignored.
	 */
	public void ShowAdActivity() {
		try {
			if(def.TargetMarket == 4 && !isInstalledPackage(HouseAdActivity.strPackageName)
					&& isTodayExpired("AD", false))
			{
				Intent intent = new Intent();
				intent.setClassName(this, HouseAdActivity.class.getName());
				
				startActivity(intent);
			}
		} catch (Exception e) {
			System.out.println(">>>>>>>>>>>>> error:" + e);
		}
	}

	/**
	 * Stores a "Last Shown" time in a per-key preferences file named "<package>.<key>.AdInfo".
	 * Returns true when nothing has been stored yet or the stored day of the year differs from
	 * today's. When bSet is true, it also records now. Example: last shown on day 40 and today is
	 * day 40 gives false, while today being day 41 gives true. A null mContext gives false.
	 */
	public static boolean isTodayExpired(String strKey, boolean bSet) {

		boolean bResult = false;
		
		if (mContext != null) { 
			
			SharedPreferences info = mContext.getSharedPreferences(mContext.getPackageName() + "." + strKey + ".AdInfo", Context.MODE_PRIVATE);
			long lTime = info.getLong("Last Shown", 0);
			
			Time tExpire = new Time();
			Time tNow    = new Time();
			
			tNow.setToNow();
			tExpire.set(lTime);
		
			if(lTime == 0 || tExpire.yearDay != tNow.yearDay) { // 기간이 지났을때
				if(bSet) {
					SharedPreferences.Editor edit = info.edit();
					
					edit.putLong("Last Shown", tNow.toMillis(false));
					edit.commit();
				}
				
				bResult = true;
			}
		}
		
		return bResult;
	}

	abstract public void UpdateGame(); 
};
