/*
 * Stand-in for the direct-ad banner service, which is not rebuilt here: a plain banner view with
 * a word on it, that the activity lays over the game and shows or hides.
 */
package velnerel.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class DirectAdBanner extends TextView {
	public DirectAdBanner(Context context) {
		super(context);
		setText("AD");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xd9));
		setGravity(Gravity.CENTER);
		setPadding(0, 24, 0, 24);
	}
}
