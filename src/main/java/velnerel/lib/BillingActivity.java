package velnerel.lib;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * In-app purchase of game money and the direct banner.
 */
public abstract class BillingActivity extends UnityAdActivity {
	// The text of the next dialog.
	protected String resMsg = "";
	// This app's id on its store; on Google Play, the package name.
	protected String PID;
	private DirectAdBanner m_directBanner = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PID is set only here, so it is null before onCreate; purchases and UpdateGame's store
		// page both use it.
		PID = getPackageName();
	}

	public abstract void MakeMoney(int nAmount);

	/**
	 * obj is the amount of game money to buy, a number or its text. Paid: the game gets the money.
	 * Not paid: the user is told in the message box.
	 */
	public void runBillService(Object obj) {
		// Accepts a Number from code or text such as "300" from Unity; text that is not a whole
		// number throws NumberFormatException.
		int nAmount = (obj instanceof Number) ? ((Number)obj).intValue() : Integer.parseInt(obj.toString().trim());
		if(StoreBilling.purchase(PID, nAmount)) {
			MakeMoney(nAmount);
		} else {
			Log.d("Billing", "purchase not paid: " + nAmount);
			ArmActivity.showMessageBox("The purchase was not completed.");
		}
	}

	/** Shows the direct banner at the bottom, over the game. */
	public void startDirectTap() {
		// The banner is built and added only once; later calls just make the same view visible
		// again.
		if(m_directBanner == null) {
			m_directBanner = new DirectAdBanner(this);
			addContentView(m_directBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		m_directBanner.setVisibility(View.VISIBLE);
	}

	public void hideDirectTap() {
		// Before any startDirectTap there is no banner, and hiding does nothing.
		if(m_directBanner != null) {
			m_directBanner.setVisibility(View.GONE);
		}
	}
}
