/*
 * Connects native game code to the PaymentJoy library: the constructor saves the activity and this
 * instance in static fields and calls PaymentJoy.onCreate, after which the static entry points
 * start charges, handle exit, report the music setting and open the more-games menu. Results
 * arrive asynchronously in PaymentResult, which uses the shared priceID recorded when the charge
 * started to pick the native callback.
 */
package com;

import android.app.Activity;
import android.util.Log;

import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;

public class Payment implements PaymentCb{
	    public static Activity actInstance;
	    public static Payment payInstance;
	    /**
	     * Last charge started; 1 marks the unlock charge. Only one value is kept, so a second
	     * charge started before the first result arrives changes how that first result is routed.
	     */
	    public static int priceID = 0;
	    public Payment(Activity act)
	    {
	        payInstance = this;
	        actInstance = act;
	        //new Payment process
	        PaymentJoy.onCreate(actInstance);
	    }
	    /**
	     * Needs the constructor to have run, since payInstance and actInstance come from it;
	     * passing 1 sends the result through the unlock branch.
	     */
	    public static void bugGoldFromCocos2d(int priceID) {
	    	Log.e("购买", "bugGoldFromCocos2d");
	        
	        Payment.priceID = priceID; //记录当前游戏动作
			PaymentJoy.getInstance(payInstance).startCharge(new PaymentParam(priceID));
	    }
	    
	    public static void unlockGameFromCocos2d() {
	    	Log.e("激活", "unlockGameFromCocos2d");
			priceID = 1;
	        PaymentJoy.getInstance(payInstance).startCharge(new PaymentParam(1));
	    }
	    
	    //定义函数，exitGameFromCocos2d后Java调用该函数退出
	    public static void exitGameFromCocos2d() {
	    	 PaymentJoy.getInstance(payInstance).preExitGame(actInstance, new Runnable() {
					@Override
					public void run() {
						//game exit, or back game
						exitGameOK();
					}
				});
	    }
	    
	    //异步事件的结果响应
	    @Override
	    public void PaymentResult(int flag, String[] rtnParam) {
	    	
	    	// flag 1 is success: priceID 1 gives unlockSuccess, any other priceID such as 5 gives
	    	// paySuccess. Every other flag calls payFail in both branches.
	    	if (1 == flag)
	        {
	    		if (priceID == 1)
	    		{
	    			unlockSuccess();
	    		} 
	    		else
	    		{
	    			paySuccess();
	    		}
	        }
	        else
	        {
	        	if (priceID == 1)
	    		{
	        		payFail();
	    		} 
	    		else
	    		{
	    			payFail();
	    		}
	    		
			}
		}
	    
	    //音乐开关点击事件
	    public static void getGameMusicFromCocos2d() 
	    {
	    	
	    	// Reports the library's music setting to native code as one of two callbacks.
	    	if(PaymentJoy.isMusicon())
	    	{
	    		musicOpen();
	    	}
	    	else
	    	{
	    		musicClose();
	    	}
		}
	    
	   //更多游戏点击事件处理
	    public static void showMoreGame()
	    {
	    	PaymentJoy.getInstance(payInstance).preEntryMenu(actInstance);
	    }

	    
	    //send message to cocos2dx
	    //监听支付结果，支付成功和支付失败分别响应时间
	    private static native void unlockFail();
	   
	    private static native void unlockSuccess();
	    
	    private static native void exitGameOK();
	    
	    private static native void exitGameCancel();
	    
	    private static native void payFail();
	    
	    private static native void paySuccess();
	    
	    private static native void musicOpen();
	    
	    private static native void musicClose();
}
