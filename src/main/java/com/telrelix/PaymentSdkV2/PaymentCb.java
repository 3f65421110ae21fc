/*
 * PaymentJoy calls it from PaymentInnerResult with the adapter's flag and array unchanged.
 */
package com.telrelix.PaymentSdkV2;

/**
 * Hears the result of a charge: flag 1 when it was paid, another flag when not. rtnParam holds
 * the charge index first.
 */
public interface PaymentCb {
	void PaymentResult(int flag, String[] rtnParam);
}
