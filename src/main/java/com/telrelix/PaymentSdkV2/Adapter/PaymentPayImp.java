/*
 * PaymentJoy creates one subclass, calls initPay with its own inner callback and null cpId and ch,
 * then calls Pay once per charge with price equal to vPrice.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

/**
 * Base of the carrier adapters that the SDK charges through.
 */
public abstract class PaymentPayImp {
	public abstract boolean initPay(Context ctx, String cpId, String ch, PaymentInnerCb cb);

	public abstract void Final();

	public abstract void Pay(String price, String vPrice, String chargeIndex, String... reserves);

	public abstract void doStart();

	public abstract void doStop();

	public abstract void doDestroy();
}
