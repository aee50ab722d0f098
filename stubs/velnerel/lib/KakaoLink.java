/*
 * Stand-in for Kakao's link helper, which is not rebuilt here. It builds a kakaolink: view intent
 * from its arguments and starts it; isAvailableIntent asks the package manager whether any
 * installed app takes such an intent.
 */
package velnerel.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class KakaoLink {
	static final String LINK_URI = "kakaolink://send";
	private final Context m_context;

	private KakaoLink(Context context) {
		m_context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	public boolean isAvailableIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK_URI));
		return !m_context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public void openKakaoAppLink(Activity activity, String strUrl, String strMessage, String strAppId,
			String strAppVer, String strAppName, String strEncoding, ArrayList<Map<String, String>> metaInfoArray) {
		try {
			String strUri = LINK_URI + "?msg=" + URLEncoder.encode(strMessage, strEncoding)
					+ "&url=" + URLEncoder.encode(strUrl, strEncoding)
					+ "&appid=" + URLEncoder.encode(strAppId, strEncoding)
					+ "&appver=" + URLEncoder.encode(strAppVer, strEncoding)
					+ "&appname=" + URLEncoder.encode(strAppName, strEncoding)
					+ "&metainfo=" + URLEncoder.encode(new JSONArray(metaInfoArray).toString(), strEncoding);
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strUri)));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
