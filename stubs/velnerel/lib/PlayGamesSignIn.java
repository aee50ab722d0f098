/*
 * Stand-in for Google Play Games sign-in, which is not rebuilt here. It signs in at once, with no
 * invitation; only a test's own call to setAnswer makes it refuse or bring an invitation id.
 */
package velnerel.lib;

public class PlayGamesSignIn {
	private static boolean m_bSignIn = true;
	private static String m_strInvitationId = null;

	public static void setAnswer(boolean bSignIn, String strInvitationId) {
		m_bSignIn = bSignIn;
		m_strInvitationId = strInvitationId;
	}

	public static boolean signIn() {
		return m_bSignIn;
	}

	public static String getInvitationId() {
		return m_strInvitationId;
	}
}
