/*
 * Shows toasts, two-button dialogs, vibration and web pages for callers that may run off the UI
 * thread. Each public method packs its arguments into a Bundle, tags a Message with a code (0
 * toast, 1 dialog, 2 vibrate, 3 open URL) and queues it on myHandler, whose handleMessage does the
 * UI work on the thread that built the CCDialog. The constructor stores the activity and itself in
 * static fields, so the last instance built is the one the handler and rtnInstance use. Dialog
 * button presses go back out through the two native callbacks.
 */
package com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.my.MaLiv2.R;

public class CCDialog {
    public static Activity actInstance;
    public static CCDialog dlgInstance;
    MyHandler myHandler;
    
    public CCDialog (Activity act)	{
    	actInstance = act;
        dlgInstance = this;
        // The no-argument Handler binds to the calling thread's Looper, so the constructor has to
        // run on a thread with a Looper, normally the UI thread; otherwise Handler throws a
        // RuntimeException.
        myHandler = new MyHandler();
    }
 
    /**
     * Returns the most recently constructed CCDialog, or null before any has been built.
     */
    public static Object rtnInstance(){
        return dlgInstance;
    }
    
    /**
     * Bodies come from native code through JNI; if no native implementation is registered, the
     * call throws UnsatisfiedLinkError.
     */
    private static native void nativeOnOK();
    private static native void nativeOnCancel();
    
    //消息传递响应
    class MyHandler extends Handler {
    	
    	public MyHandler () {}
    	
    	public MyHandler (Looper looper)
    	{
    		super(looper);
    	} 
    	
    	@Override
    	public void handleMessage(Message msg)
    	{
    		super.handleMessage(msg);
    		//提示
    		 if(msg.what == 0) {
    				// Code 0: the text comes from the "text" key set by showMessage, and the long
    				// toast is centered on screen.
    				String myMessageStr = msg.getData().getString("text");
    				Toast toast = Toast.makeText( actInstance, myMessageStr, Toast.LENGTH_LONG); 
	    			toast.setGravity(Gravity.CENTER, 0, 0);
	    			toast.show();
    	      	 }
    		 
    		//对话框
    		 if(msg.what == 1)
    		 {
    			// Code 1: no cancel listener is set, so closing the dialog without pressing a
    			// button reaches neither native callback.
    			Bundle b=msg.getData();
	            String title = b.getString("title");
	            String message = b.getString("message");
	            new AlertDialog.Builder(actInstance)
	            .setTitle(title)
	            .setMessage(message) 
	            .setPositiveButton(actInstance.getString(R.string.ok_button),
	            		new DialogInterface.OnClickListener() {  
	                    @Override  
	                    public void onClick(DialogInterface dialog, int which) {  
	                    	nativeOnOK();   
	                    }  
	                }) 
	            .setNegativeButton(actInstance.getString(R.string.can_button),
	            		new DialogInterface.OnClickListener() {  
	                    @Override  
	                    public void onClick(DialogInterface dialog, int which) {  
	                    	nativeOnCancel();
	                    }  
	                })
	            .show();
    		 }
    		 
    		 //震动
    		 if(msg.what == 2) {
    			 String milliseconds = msg.getData().getString("milliseconds");
     			 // Code 2: the count travels as a string and is parsed back, e.g. runVibrator(300)
     			 // stores "300", which becomes 300 and vibrates for 300 ms; a non-numeric string
     			 // would throw NumberFormatException here on the handler thread.
     			 Integer duration = Integer.valueOf(milliseconds);
     			 Vibrator vib = (Vibrator) actInstance.getSystemService(Service.VIBRATOR_SERVICE);
				 vib.vibrate(duration);
       	      	 }
    		 
    		 if (msg.what == 3) {
    			 String url = msg.getData().getString("url");
    			 Intent intent = new Intent();        
    	         intent.setAction(Intent.ACTION_VIEW);    
    	         // Code 3: the string is parsed as given; ACTION_VIEW lets the system pick an app,
    	         // and startActivity throws ActivityNotFoundException if none can handle the URI.
    	         Uri content_url = Uri.parse(url);   
    	         intent.setData(content_url);  
    	         actInstance.startActivity(intent);
    		 }
    	     
    	}
    }


   
    public void showMessage(String msg)
    {
    	Log.e("test", "showMessage");
    	
    	Message message=new Message();
    	Bundle b=new Bundle();
    	b.putString("text", msg);
    	message.setData(b);
    	message.what = 0;   
    	// Only queues the message, so this returns before the toast appears and may be called from
    	// any thread.
    	myHandler.sendMessage(message);
    }
    
    
    public void showDialog(String title,String message)
	{
		Log.e("test", "showDialog");
	    Message message2=new Message();
	    Bundle b=new Bundle();
	    b.putString("title", title);
	    b.putString("message", message);
	    message2.setData(b);
	    message2.what = 1;
	    myHandler.sendMessage(message2);
	}
    
    public void showWeb(String url)
    {
    	Log.e("test", "showMessage");
    	
    	Message message=new Message();
    	Bundle b=new Bundle();
    	b.putString("url", url);
    	message.setData(b);
    	message.what = 3;   
    	myHandler.sendMessage(message);
    }
    
    /**
     * Vibration length in milliseconds, turned into a string for the Bundle.
     */
    public void runVibrator (int milliseconds) {
    	 Log.e("test", String.valueOf(milliseconds));
    	 
		 Message message=new Message();
		 Bundle b=new Bundle();
		 b.putString("milliseconds", String.valueOf(milliseconds));
		 message.setData(b);
		 message.what = 2;
		 myHandler.sendMessage(message);
		 
	}
    
}
