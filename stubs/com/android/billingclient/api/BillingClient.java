// Stand-in for Google Play's billing client (a billing service is not rebuilt): nothing is paid or owned
// unless a test marks a product paid with its own call.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
	public static final int OK = 0, USER_CANCELED = 1;

	public interface PurchasesListener {
		void onPurchases(int responseCode, List<String> ownedProducts);
	}

	private static final Set<String> paid = new HashSet<String>();

	/** For tests only: the store answers this product as paid and owned, or no longer. */
	public static void setPaidForTest(String productId, boolean isPaid) {
		if (isPaid)
			paid.add(productId);
		else
			paid.remove(productId);
	}

	/**
	 * Answers at once with no purchase screen, unlike the Play library, whose launchBillingFlow
	 * shows its billing UI and reports the result later.
	 */
	public void launchBillingFlow(Activity activity, String productId, PurchasesListener listener) {
		listener.onPurchases(paid.contains(productId) ? OK : USER_CANCELED, new ArrayList<String>(paid));
	}

	public void queryPurchases(PurchasesListener listener) {
		listener.onPurchases(OK, new ArrayList<String>(paid));
	}
}
