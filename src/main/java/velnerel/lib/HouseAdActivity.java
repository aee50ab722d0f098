package velnerel.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velnerel.SpeedCard.R;

/**
 * The house ad: one of our other apps, shown at most once a day by ArmActivity.ShowAdActivity.
 */
public class HouseAdActivity extends Activity {
	// The promoted app.
	public static String strPackageName = "YOUR_HOUSE_AD_PACKAGE_NAME";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_ad);
		// Today's show is recorded, so ShowAdActivity opens no other today.
		ArmActivity.isTodayExpired("AD", true);

		// The image opens the promoted app's store page. Close only finishes, so today's show
		// stays used.
		findViewById(R.id.house_ad_image).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArmActivity.goDownload(strPackageName);
			}
		});
		findViewById(R.id.house_ad_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
