/*
 * Stand-in for the store's in-app billing, which is not rebuilt here. It answers unpaid; only a
 * test's own call to setPaid makes it answer paid.
 */
package velnerel.lib;

public class StoreBilling {
	private static boolean m_bPaid = false;

	public static void setPaid(boolean bPaid) {
		m_bPaid = bPaid;
	}

	/** true when the store charged the user for nAmount of game money. */
	public static boolean purchase(String strProductId, int nAmount) {
		return m_bPaid;
	}
}
