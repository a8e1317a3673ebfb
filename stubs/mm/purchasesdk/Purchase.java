/*
 * Stand-in for the outside billing service, which can't be had here. It takes no money and
 * answers every order unpaid; only a test's own call to answerPaid(true) makes it answer paid.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	/** The code a paid order answers with; the game's listeners test for it. */
	public static final String PAID = "1030000";
	/** The code every order answers with unless a test asked for paid. */
	public static final String UNPAID = "1030001";
	/** The code init answers with: the stand-in is ready, and no real service is behind it. */
	public static final String INIT_DONE = "100";

	private static Purchase instance;
	private static boolean paid = false;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: whether the next orders answer paid. */
	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	/** No service stands behind the stand-in, so the app's id and key go nowhere. */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_DONE);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		listener.onBillingFinish(paid ? PAID : UNPAID, info);
	}

	public static String getReason(String code) {
		if (PAID.equals(code)) {
			return "paid";
		} else if (UNPAID.equals(code)) {
			return "not paid: this build has no billing service";
		} else if (INIT_DONE.equals(code)) {
			return "billing stand-in ready, no real service";
		}
		return "unknown code " + code;
	}
}
