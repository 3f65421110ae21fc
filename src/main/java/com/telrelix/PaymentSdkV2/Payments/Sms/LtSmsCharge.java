/*
 * Runs a charge screen inside a host activity by swapping pages into its Main_container view. A
 * lazily created singleton holds a list of registered Charge pages and a stack of shown ones:
 * pushCharges finds a page by ChargeType, pushes it and shows it, and popCharge goes back one
 * page. initChannelDataFromIntent has to run first, since it sets hostActivity and context and
 * builds the SMSCharge channel from intent extras; initAllCharges then registers the SMS page and
 * the cancel button. Touches reach onTouch, which acts only while the SMS page is current.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Payments.Sms.Charge.ChargeType;
import com.telrelix.PaymentSdkV2.Payments.Sms.Mix.LocalUtil;
import com.telrelix.PaymentSdkV2.Payments.Sms.Mix.Utils;
import com.telrelix.PaymentSdkV2.Payments.Sms.Mix.VirtualOPThreadUtil;
import com.my.MaLiv2.R;

import java.util.ArrayList;
import java.util.Stack;

public class LtSmsCharge implements View.OnTouchListener {
	/**
	 * Set only by Instance(); pushCharges, popCharge, onTouch and the button listeners act on this
	 * instance rather than on this, so they rely on Instance() having been called.
	 */
	private static LtSmsCharge ltCharge = null;
	/**
	 * Pages in the order shown; the top one is the page in Main_container.
	 */
	private Stack<Charge> allStackCharges = null;
	private Activity hostActivity;
	private Activity context;
	private boolean isExternal = false;
	public ProgressDialog pgdlg = null;//乐刷费支付进度条
	public ProgressDialog ProgressDialog = null;//paypal提交等待对话框
	private ArrayList<Charge> allCharges = null;
	private ChargeType curChargeType;
	private boolean external_charge_flag = false;//是否是paypal支付的标示，用以区分是否显示paypal支付的view。
	private PayInfo payInfo = null;//信息存储的类
	private SMSCharge ltChannel = null;
	/**
	 * Read on cancel to choose the first argument given to PostPayStatusThread: 2 when true, 3
	 * when false.
	 */
	public static boolean hasPay = false;
	
	/**
	 * Passed to startConsumeVirtualThread when the confirm button is released.
	 */
	public String needPayVirtualMoney = "200";  //每次需要支付的虚拟币数量
	public String needPayMoney = "1.99";//需要支付的金额数
	
	public boolean isPayPalFlag = false;//是否需要paypal支付标志，作为点击更新后是否支付成功的标记，在paypal支付成功后设置为真，认为以后的更新不需要paypal支付

	/**
	 * Dereferenced by handleConfirmCharge, so it has to be assigned before that button is handled.
	 */
	public VirtualOPThreadUtil virtualthread;

	public static LtSmsCharge Instance() {
		if (ltCharge == null)
			ltCharge = new LtSmsCharge();
		return ltCharge;
	}

	public LtSmsCharge() {
		allStackCharges = new Stack<Charge>();
		allCharges = new ArrayList<Charge>();
	}
	
	/**
	 * Looks every view up in hostActivity, so the host's current layout must contain sms_desc and
	 * SMSChareSendButton; only upper_part is null-checked.
	 */
	private void initSMSView()
	{
		Drawable bgDrawable = hostActivity.getResources().getDrawable(
    		 	 com.telrelix.cmgsingledemo.R.drawable.linkpay_icon);
		LinearLayout ll = (LinearLayout)hostActivity.findViewById(R.id.upper_part);
		if(ll != null)
		{
			ll.setBackgroundDrawable(bgDrawable);
		}
		
		//显示短信支付描述
		TextView tv = (TextView)hostActivity.findViewById(R.id.sms_desc);
		// A missing "param2" extra shows as the text null after the prefix, as Java string
		// concatenation does.
		String userDescStr = context.getIntent().getStringExtra("param2");
		tv.setText("支付描述：" + userDescStr);
		
		//“发送”立即购买
		
		Button btnSend = (Button)hostActivity.findViewById(R.id.SMSChareSendButton);
		btnSend.setText("确认发送");
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the singleton's channel; nothing is sent while that channel is still null.
				SMSCharge smsChannel = LtSmsCharge.ltCharge.getChannel();
	    		if (smsChannel != null)
	    		{		    			
	    			smsChannel.confirmSmsCharge();//点击发送，发送购买信息，由短信发送界面转交到未完成状态
	    		}
			}
		});
	}
	
	//只使用短信支付界面
	private void initChargeViews(ChargeType chargeType)
	{
		// The type is ignored, so every push re-runs the SMS setup and re-installs the send
		// listener.
		initSMSView();
	}

	/**
	 * Only the SMS page is registered, so pushCharges with any other type gets null from getCharge
	 * and throws NullPointerException.
	 */
	public void initAllCharges() {
		allStackCharges.clear();
		allCharges.clear();

		//初始化短信支付页面
		View smsview = View.inflate(context, R.layout.chargesms, null);
		allCharges.add(new Charge(ChargeType.SMS, smsview, true));
		
		
		// Found in hostActivity, not in the inflated page, so the button must already be in the
		// host's layout.
		Button btnCancel = (Button)hostActivity.findViewById(R.id.BtnSMSC_CHARGE_SMS_CANCEL);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Exactly one branch runs: a PostPayStatusThread gets 3 (hasPay false) or 2
				// (true), then 2 and Utils.getIMEI(context); the activity finishes right away
				// without waiting for that thread.
				if(LtSmsCharge.hasPay == false){
					PostPayStatusThread postThread=new PostPayStatusThread(3,2,Utils.getIMEI(context));
					postThread.start();
				}else if(LtSmsCharge.hasPay ==true){
					PostPayStatusThread postThread=new PostPayStatusThread(2,2,Utils.getIMEI(context));
					postThread.start();
				}
				context.finish();
				 
			}
		});
		

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs; pages other than SMS are ignored.
		if (ltCharge.chargeType() == ChargeType.SMS)
		{
			handleSMSCharge(v, event);
		}
		return false;
	}
	
	private void handleChina(View v,MotionEvent event)
	{
		// Acts only on finger release, choosing the action by the released view's id.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			int viewID = v.getId();
			if(viewID == R.id.BtnSMSC_CHARGE_SMS_CANCEL)
			{
				context.finish();
			}
			else if(viewID == R.id.InitPurchase_ChargeBtn)
			{
				displaySMSChargeView();
			}
			else if(viewID == R.id.InitPurchase_GetInstructionBtn)
			{
				Toast.makeText(context, "获取乐币正在建设中", Toast.LENGTH_LONG).show();
			}
			else if(viewID == R.id.InitPurchase_GetBalanceBtn)
			{
				// Each network-dependent button shows the NO_NET string and does nothing more
				// while offline.
				if(Utils.IsNetworkAvailable(context) == false)
		    	{
		    		Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(),
	    			  		"NO_NET"), Toast.LENGTH_LONG).show();
		    	}
				else
				{
					pushCharges(ChargeType.CONFIRM);//转到确认服务器数据的状况
				}
			}
			else if(viewID == R.id.InitPurchase_BindBtn)
			{
				if(Utils.IsNetworkAvailable(context) == false)
		    	{
		    		Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(),
	    			  		"NO_NET"), Toast.LENGTH_LONG).show();
		    	}
				else
				{
					//built binding dialog
					View bindview = View.inflate(context, R.string.umeng_common_action_cancel, null);
					TextView editNickName = (TextView)bindview.findViewById(R.id.register_nickname_value);
					TextView editUserName = (TextView)bindview.findViewById(R.id.register_username_value);
					TextView editPwd      = (TextView)bindview.findViewById(R.id.register_pwd_value);
					TextView editEmail    = (TextView)bindview.findViewById(R.id.register_email_value);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setIcon(0);
					builder.setTitle(LocalUtil.getLocalString(hostActivity.getResources(),
				  		"ACCOUNT_BINDING"));
					builder.setView(bindview);
					// Both buttons have null listeners, so they only dismiss; the text fields are
					// filled after show(), while the dialog is already visible.
					builder.setPositiveButton("OK", null);
				    builder.setNegativeButton("Cancel", null);
				    builder.show();
				    editNickName.setText(LocalUtil.getLocalString(hostActivity.getResources(),
				  		"NICKNAME"));
				    editUserName.setText(LocalUtil.getLocalString(hostActivity.getResources(),
						"USERNAME"));
					editPwd.setText(LocalUtil.getLocalString(hostActivity.getResources(),
						"PASSWORD"));
					editEmail.setText(LocalUtil.getLocalString(hostActivity.getResources(),
						"EMAIL"));
							  		
				}
			}
		}
	}
	
	/**
	 * Handles touches on the external (PayPal) charge view.
	 * @param v view that was touched
	 * @param event the touch event
	 */	
	private void handleExternal(View v, MotionEvent event)
	{
		// Same release-only dispatch; cancel here goes back one page instead of finishing the
		// activity.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			int viewID = v.getId();
			if(viewID == R.id.BtnSMSC_CHARGE_SMS_CANCEL)
			{
				//charge cancel, return to the payment option page
				ltCharge.popCharge();
			}
			else if (viewID == R.id.signup_button)
			{
				if(Utils.IsNetworkAvailable(context) == false)
		    	{
		    		Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(),
	    			  		"NO_NET"), Toast.LENGTH_LONG).show();
		    	}
				else
				{
					Toast.makeText(context, "获取乐币正在建设中！", Toast.LENGTH_LONG).show();
				}
			}
			//单击通过paypal支付按钮
			else if(viewID == R.id.paypal_pay_button)
			{
				if(Utils.IsNetworkAvailable(context) == false)
		    	{
		    		Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(),
	    			  		"NO_NET"), Toast.LENGTH_LONG).show();
		    	}
				else
				{
					external_charge_flag = true;//标记需要选择支付方式
					// external_charge_flag is set before this check; once isPayPalFlag is true the
					// button only shows a toast and no page is pushed.
					if (!isPayPalFlag)
					{
						pushCharges(ChargeType.PAYPAL);//转入PayPal支付界面，用以标示是否是否是绑定paypal
					}
					else
					{
						Toast.makeText(context, "To pay has been successfully", Toast.LENGTH_LONG).show();
					}
				}
			}
			//点击绑定paypal账户按钮
			else if(viewID == R.id.opensession_button)
			{
				if(Utils.IsNetworkAvailable(context) == false)
		    	{
		    		Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(),
	    			  		"NO_NET"), Toast.LENGTH_LONG).show();
		    	}
				else
				{
					//built binding dialog
					View bindview = View.inflate(context, R.string.umeng_common_action_cancel, null);
					TextView editNickName = (TextView)bindview.findViewById(R.id.register_nickname_value);
					TextView editUserName = (TextView)bindview.findViewById(R.id.register_username_value);
					TextView editPwd      = (TextView)bindview.findViewById(R.id.register_pwd_value);
					TextView editEmail    = (TextView)bindview.findViewById(R.id.register_email_value);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setIcon(0);
					builder.setTitle(LocalUtil.getLocalString(hostActivity.getResources(),
				  		"ACCOUNT_BINDING"));
					builder.setView(bindview);
					builder.setPositiveButton("OK", null);
				    builder.setNegativeButton("Cancel", null);
				    builder.show();
				    editNickName.setText(LocalUtil.getLocalString(hostActivity.getResources(),
				  		"NICKNAME"));
				    editUserName.setText(LocalUtil.getLocalString(hostActivity.getResources(),
						"USERNAME"));
					editPwd.setText(LocalUtil.getLocalString(hostActivity.getResources(),
						"PASSWORD"));
					editEmail.setText(LocalUtil.getLocalString(hostActivity.getResources(),
						"EMAIL"));
				}
			}
			else if(viewID == R.id.confirm_button)
			{
				//confirm virtual coins
				if(Utils.IsNetworkAvailable(context) == false)
		    	{
		    		Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(),
	    			  		"NO_NET"), Toast.LENGTH_LONG).show();
		    	}
				else
				{
					pushCharges(ChargeType.CONFIRM);//转到确认服务器数据的状况
				}
			}
		}
	}
	
	private void handleExternalChargeSelect(View v, MotionEvent event)
	{
		// Cancel finishes the activity; the two static pages push PAYPAL or EXTERNAL, and only the
		// first clears external_charge_flag.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			int viewID = v.getId();
			if(viewID == R.id.BtnSMSC_CHARGE_SMS_CANCEL)
			{
				//返回
				context.finish();
			}
			else if(viewID == R.id.external_charge_select_StaticPageV)
			{
				//external charge paypal,don't ask user whether charged by paypal or not
				external_charge_flag = false;//标示不用检查用户是否绑定paypal不用检查是直接跳转到paypal支付界面
				pushCharges(ChargeType.PAYPAL);
				
			}
			else if(viewID == R.id.external_charge_select_StaticPageP)
			{
				pushCharges(ChargeType.EXTERNAL);

			}
		}
	}
	
	private void handleSMSCharge(View v, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			int viewID = v.getId();
			if (viewID == R.id.BtnSMSC_CHARGE_SMS_CANCEL)
			{
				// Same status thread as the cancel listener in initAllCharges, then the activity
				// finishes.
				if(hasPay == false){
					PostPayStatusThread postThread=new PostPayStatusThread(3,2,Utils.getIMEI(context));
					postThread.start();
				}else if(hasPay == true){
					PostPayStatusThread postThread=new PostPayStatusThread(2,2,Utils.getIMEI(context));
					postThread.start();
				}

				context.finish();
    		}
			
			
			else if(viewID == R.id.SMSChareSendButton)
			{
				//short message payment, send sms
				SMSCharge smsChannel = ltCharge.getChannel();
	    		if (smsChannel != null)
	    		{		    			
	    			smsChannel.confirmSmsCharge();//点击发送，发送购买信息，由短信发送界面转交到未完成状态
	    		}
			}
		}
	}
	/**
	 * Handles touches on the confirm view.
	 * @param v view that was touched
	 * @param event the touch event
	 */
	private void handleConfirmCharge(View v, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{	
			int viewID = v.getId();
			if(viewID == R.id.BtnSMSC_CHARGE_SMS_CANCEL)
			{
				// With a single stacked page popCharge leaves the screen unchanged.
				ltCharge.popCharge();//返回上一界面，即选择支付方式界面
			}
			else if(viewID == R.id.confirm_btn_ok)
			{
				// Consumes needPayVirtualMoney, "200" unless a caller changed the public field.
				virtualthread.startConsumeVirtualThread(needPayVirtualMoney);
			}
		}						
	}
	
	private void handleSMSChargeVirtual(View v, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			int viewID = v.getId();
			if (viewID == R.id.BtnSMSC_CHARGE_SMS_CANCEL)
			{
				ltCharge.popCharge();
    		}
		}
	}
	
	public void popCharge() {		
		// Cleared even when nothing is popped.
		external_charge_flag = false;//放置从短信充值界面选择其他充值方式后，再次点击支付按钮，还是显示支付选择方式页面                                                                                      
		// The bottom page is never removed: with stack [SMS, CONFIRM] the pop leaves [SMS] and
		// shows it again; with one or no page nothing changes.
		if (ltCharge.allStackCharges.size()>1)
		{
			ltCharge.allStackCharges.pop();
			// peek gives null only if a null entry was pushed, and the view swap is then skipped.
			// Unlike pushCharges, initChargeViews is not re-run.
			Charge current = ltCharge.allStackCharges.peek();
			if (current != null)
			{
				curChargeType = current.chargeType();
				LinearLayout l = (LinearLayout) hostActivity.findViewById(R.id.Main_container);
		    	l.removeAllViews();//将Main_container中的View移除
		    	// The new view gets the container's own width and height values, which may be the
		    	// MATCH_PARENT or WRAP_CONTENT constants.
		    	l.addView(current.chargeView(), new LinearLayout.LayoutParams(
				    		l.getLayoutParams().width,
				    		l.getLayoutParams().height));
			}
			
		}
	}
	
	public void pushCharges( final ChargeType ctype) {
		// Pushing a type already on the stack adds it again, so one popCharge then shows the same
		// page. An unregistered type pushes null and then throws NullPointerException on the next
		// line, leaving that null on the stack.
		Charge current = getCharge(ctype);
		ltCharge.allStackCharges.push(current);
	    curChargeType = current.chargeType();
    	LinearLayout l = (LinearLayout) hostActivity.findViewById(R.id.Main_container);
    	l.removeAllViews();//将Main_container中的View移除
    	l.addView(current.chargeView(), new LinearLayout.LayoutParams(
    		l.getLayoutParams().width,
    		l.getLayoutParams().height));
		// Runs after the view is attached, because initSMSView finds its views through
		// hostActivity.
		initChargeViews(curChargeType);
	}


	public ChargeType chargeType() {
		return curChargeType;
	}
	

	/**
	 * Linear scan; returns null when no page of that type is registered.
	 */
	public Charge getCharge(ChargeType ctype) {
		for (Charge l : allCharges) {
			if (l.chargeType() == ctype) {
				return l;
			}
		}
		return null;
	}
	

	public void displaySMSChargeView() {
		// Throws NullPointerException if initChannelDataFromIntent has not built the channel. When
		// isSendOut is true only a toast appears; otherwise the SMS page is shown before
		// checkChannelDesc runs.
		if (getChannel().isSendOut())
		{
			Toast.makeText(context, "短信支付已成功",
					Toast.LENGTH_LONG).show();
		}else
		{
				//转到短信界面
				pushCharges(ChargeType.SMS);
				getChannel().checkChannelDesc();
		}
	}

	public SMSCharge getChannel() {
		return ltChannel;
	}
	
	/**
	 * Extracts data from the intent of <code>hostContext</code> to initialize ltChannel.
	 * @param hostActivity activity holding the charge views
	 * @param hostContext activity whose intent carries the charge data
	 */
	public void initChannelDataFromIntent(Activity hostActivity, Activity hostContext) {
		
		// Set before the try block, so they stay set even when reading the intent throws.
		this.hostActivity = hostActivity;
		this.context = hostContext;
		
		//get the data from intent
		Intent intent = hostContext.getIntent();
		try {
			if (intent != null) {
				String Fee =  intent.getStringExtra("Fee");
				// Default fee when "Fee" is missing, empty or not a number. "15" gives 15.
				int payFee = 10;
				if (Fee != null && !Fee.isEmpty()) {
					try {
						payFee = Integer.parseInt(Fee); 
					} catch (NumberFormatException e) {
						// keeps the default fee
					}
				}
				
				String channelId = intent.getStringExtra("channelId");
				String gameId = intent.getStringExtra("gameId");
				String cpid = intent.getStringExtra("cpId");
				// Each call replaces ltChannel; unregisterReceiver reaches only the newest one.
				// Missing id extras are passed on as null.
				ltChannel = new SMSCharge(channelId,cpid,gameId,hostActivity,hostContext);
				ltChannel.setFee(payFee);
			    // Copies extras param0 to param4 as placeholders {0} to {4}; e.g. param1 = " Gold
			    // " gives addValue("{1}", "Gold"). Missing or empty values are skipped, but a
			    // value of only spaces is trimmed and added as an empty string.
			    for (int i = 0; i <5; i ++)
			    {
			    	String key = "param" + i;
			    	String value = intent.getStringExtra(key);
			    	if (value != null && !value.isEmpty())
			    	{
			    		ltChannel.addValue("{" + i +"}", value.trim());
			    	}
			    }
			}
		}

		 catch (Exception e) {
			// Any exception only prints its message to standard output; if the SMSCharge
			// constructor threw, ltChannel keeps its earlier value, null on the first call.
			System.out.print(e.getMessage());
		}

	}
	
	/**
	 * Does nothing when no channel has been built.
	 */
	public void unregisterReceiver(){
		if(ltChannel != null){
			ltChannel.unregisterReceiver();
		}
	}
	
}
