/*
 * Its own class name lets logs tell PaymentCTOut's charges from PaymentCT's, as PaymentTest
 * checks.
 */
package com.telrelix.PaymentSdkV2.Adapter;

/**
 * PaymentCTOut's EgamePay listener; it reports as PaymentCTCallback does.
 */
public class PaymentCTOutCallback extends PaymentCTCallback {
	public PaymentCTOutCallback(String chargeIndex, String... reserves) {
		super(chargeIndex, reserves);
	}
}
