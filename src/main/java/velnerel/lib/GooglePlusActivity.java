package velnerel.lib;

import android.app.Activity;

/**
 * Signs in to Google Play Games each time the activity starts.
 */
public abstract class GooglePlusActivity extends Activity {
	private String m_strInvitationId = null;

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart; success replaces the invitation, while failure keeps the last
		// one.
		if(PlayGamesSignIn.signIn()) {
			m_strInvitationId = PlayGamesSignIn.getInvitationId();
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	/** The invitation that sign-in brought, or null when none. */
	public String getInvitationId() {
		return m_strInvitationId;
	}

	public abstract void onSignInFailed();
	public abstract void onSignInSucceeded();
}
