/*
 * Same flow as PaymentCT but with a PaymentCTOutCallback: initPay stores its arguments, and Pay,
 * for a non-null chargeIndex, casts the stored context to Activity and calls EgamePay.pay with
 * vPrice on the UI thread. A null chargeIndex is logged under the tag "PaymentCT", the same tag
 * the other adapter uses. The lifecycle methods do nothing.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.egame.terminal.smspay.EgamePay;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

public class PaymentCTOut extends PaymentPayImp {
	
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
	public boolean initPay(Context ctx,String cpId,String ch,			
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
								new PaymentCTOutCallback(chargeIndex,reserves));							 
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
