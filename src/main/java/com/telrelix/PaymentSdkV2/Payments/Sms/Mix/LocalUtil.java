/*
 * Looks up string resources by name in the com.my.MaLiv2 package only.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

import android.content.res.Resources;

public class LocalUtil {
	/**
	 * The app's string resource of that name, or the name itself when there is none.
	 */
	public static String getLocalString(Resources res, String name) {
		// getIdentifier gives 0 when no string has that name, so "no_such" comes back as
		// "no_such".
		int id = res.getIdentifier(name, "string", "com.my.MaLiv2");
		return id == 0 ? name : res.getString(id);
	}
}
