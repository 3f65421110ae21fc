/*
 * Keeps one array, the charge index followed by the reserves, and hands that same array to
 * PaymentJoy's inner callback for either outcome, so PaymentJoy.onCreate must have run first.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import cn.egame.terminal.smspay.EgamePayListener;

import com.telrelix.PaymentSdkV2.PaymentJoy;

/**
 * Hears EgamePay's answer for one charge and reports it to the SDK through its PaymentInnerCb:
 * flag 1 when paid, 2 when not, with the charge index and the reserves.
 */
public class PaymentCTCallback implements EgamePayListener {
	private String[] rtnParam;

	public PaymentCTCallback(String chargeIndex, String... reserves) {
		// For ("5", "a") it holds ["5", "a"]; with no reserves it holds just ["5"].
		rtnParam = new String[reserves.length + 1];
		rtnParam[0] = chargeIndex;
		System.arraycopy(reserves, 0, rtnParam, 1, reserves.length);
	}

	@Override
	public void paySuccess(String alias) {
		PaymentJoy.getInnerCb().PaymentInnerResult(1, rtnParam);
	}

	@Override
	public void payFailed(String alias, int errorCode) {
		PaymentJoy.getInnerCb().PaymentInnerResult(2, rtnParam);
	}
}
