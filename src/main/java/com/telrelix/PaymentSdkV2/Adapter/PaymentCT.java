/*
 * Payment adapter that keeps the values passed to initPay and, in Pay, hands the charge to
 * EgamePay.pay on the UI thread with the vPrice argument and a PaymentCTCallback built from
 * chargeIndex and the reserves. initPay must run first, and the context it receives must be an
 * Activity because Pay casts it. A null chargeIndex is only logged; the lifecycle methods do
 * nothing.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.egame.terminal.smspay.EgamePay;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

public class PaymentCT extends PaymentPayImp {
	
	Context mContext = null;
	private String mChannelId = null;
	private String mCpId = null;
	PaymentInnerCb mCb = null; 	
	ArrayList<String> cbParam;
	private String TAG = "PaymentCT";
	private  String payAlias = "";	
	String chargePoint = "";
	String smsprice = "";
	
	public static String smsdec = "";
	
	@Override
	public boolean initPay(Context ctx, String cpId,String ch,
			PaymentInnerCb cb) {
		
		mContext = ctx;
		mChannelId = ch;
		mCpId = cpId;
		mCb = cb;
		
		return true;
	}	
			
	@Override
	public void Final() {
	  
	}
	@Override
	public void Pay(String price,String vPrice,final String chargeIndex,final String... reserves) {

		
		if(chargeIndex != null){		

			
			((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Assigned when the runnable runs on the UI thread, not when Pay returns.
						chargePoint = chargeIndex;
						EgamePay.pay(
								(Activity) mContext,
								vPrice,
								new PaymentCTCallback(chargeIndex,
										reserves));	
						
					}
			});
			
		}else
		{
			Log.e(TAG, "chargeIndex is null");
		}

	}
	
	@Override
	public void doStart() {
		
	}

	@Override
	public void doStop() {
		
	}

	@Override
	public void doDestroy() {
		
	}

	
}
