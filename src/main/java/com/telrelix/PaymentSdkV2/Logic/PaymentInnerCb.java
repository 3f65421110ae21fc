/*
 * PaymentJoy implements it and passes each result, array included, straight on to the game's
 * PaymentCb.
 */
package com.telrelix.PaymentSdkV2.Logic;

/**
 * How an adapter's billing callback hands a charge's result back to the SDK: flag 1 when paid,
 * another flag when not, the charge index first in rtnParam.
 */
public interface PaymentInnerCb {
	void PaymentInnerResult(int flag, String[] rtnParam);
}
