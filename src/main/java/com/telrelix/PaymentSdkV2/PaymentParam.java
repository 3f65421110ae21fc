/*
 * startCharge reads the package-private priceID to build the charge code.
 */
package com.telrelix.PaymentSdkV2;

/**
 * What to charge: the price id of the game's charge point.
 */
public class PaymentParam {
	int priceID;

	public PaymentParam(int priceID) {
		this.priceID = priceID;
	}
}
