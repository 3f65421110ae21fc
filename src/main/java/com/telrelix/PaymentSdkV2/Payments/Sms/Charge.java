/*
 * Pairs a charge screen's View with its ChargeType; the fields are set only in the constructor and
 * read back through chargeType() and chargeView().
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.view.View;

/**
 * One charge screen: its type and its view.
 */
public class Charge {
	private ChargeType chargeType;
	private View chargeView;
	private boolean visible;

	public Charge(ChargeType chargeType, View chargeView, boolean visible) {
		this.chargeType = chargeType;
		this.chargeView = chargeView;
		this.visible = visible;
	}

	public ChargeType chargeType() {
		return chargeType;
	}

	public View chargeView() {
		return chargeView;
	}

	public enum ChargeType {
		SMS, CONFIRM, PAYPAL, EXTERNAL
	}
}
