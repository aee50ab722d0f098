/*
 * Adds Unity Ads video handling to the Google sign-in activity. When var_.m_bVideoShow is set, the
 * SDK is initialised on create and handed this activity again on resume. Its callbacks log events
 * and update shared static flags, while sign-in results set def.bGoogleStart.
 */
package velnerel.lib;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.velnerel.SpeedCard.def;
import com.velnerel.SpeedCard.var_;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class UnityAdActivity extends GooglePlusActivity implements IUnityAdsListener{
    boolean bShow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// With this flag off, the SDK is neither initialised here nor rebound in onResume.
		if( var_.m_bVideoShow ){
			UnityAds.init(this, "YOUR_UNITY_GAME_ID", this);
			UnityAds.setTestMode(false);
			UnityAds.changeActivity(this);
			
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if( var_.m_bVideoShow ){
			// Gives the SDK this instance again each time the activity returns to the foreground.
			UnityAds.changeActivity(this);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSignInFailed() {
		Log.d("adTest", "onSignInFailed()!!");
		def.bGoogleStart = false;
	}

	@Override
	public void onSignInSucceeded() {
		Log.d("adTest", "onSignInSucceeded()!! ID = " + getInvitationId() );
		// def.bGoogleStart holds the latest sign-in outcome, true here and false on failure.
		def.bGoogleStart = true;
		
	}

	@Override
	public void onHide() {
		Log.d("adTest","UnityAds onHide()");
	}

	@Override
	public void onShow() {
		Log.d("adTest","UnityAds onShow()");
	}

	@Override
	public void onVideoStarted() {
		
		Log.d("adTest","UnityAds onVideoStarted()");
		// This flag is set as soon as playback starts, before it is known whether the video is
		// skipped.
		ArmActivity.bCompleteAdTest = true;
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		Log.d("adTest","UnityAds onVideoCompleted! rewardItemKey = " + rewardItemKey + "skipped = " + skipped);
		// Only a fully watched video removes the ticket banner
		if( !skipped )
			ArmActivity.hideTicketBanner();
		
	}

	@Override
	public void onFetchCompleted() {
		Log.d("adTest","UnityAds onFetchCompleted()");
	}

	@Override
	public void onFetchFailed() {
		Log.d("adTest","UnityAds onFetchFailed()");
	}
	
	

}
