/*
 * Sends order text messages and reports the send result to an OnSMSOrderListener. sendSMS
 * throttles calls to one per ten seconds across all instances, registers a receiver on a per-call
 * random action before sending, then splits and sends the text. That receiver maps the radio's
 * sent-status code to SMSCode values. sendOrderMessage instead opens the messaging app with the
 * text prefilled, leaving the sending to the user.
 */
package com.vellarix.s59game.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;

public class SMSOrder {

	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION"; 
	/**
	 * Time in milliseconds of the last accepted send; it is static, so the ten-second throttle
	 * spans every SMSOrder instance.
	 */
	private static long codeDeley = 0;
	/**
	 * Static sequence value put into each sent intent and also compared and overwritten by the
	 * sent receiver.
	 */
	private static long sms_id = 0;
	private static final SecureRandom actionRandom = new SecureRandom();
	
	//发送短信
	public void sendSMS(final Context context, final OnSMSOrderListener call, String address, String message) {
		long curtime = System.currentTimeMillis();
		// A call within ten seconds of the last accepted one returns without sending or calling
		// the listener. For example, a call at 15000 ms after one accepted at 8000 ms is dropped,
		// and codeDeley stays 8000.
		if (curtime - codeDeley < 10 * 1000) {
			Log.e("sms", "curtime:" + curtime + ",codeDeley:" + codeDeley);
			return;
		} else {
			Log.e("sms22", "curtime:" + curtime + ",codeDeley:" + codeDeley);
			codeDeley = curtime;
		}
		
		// A random 128-bit hex suffix makes the action unique to this call, so this receiver only
		// gets the sent broadcasts of this call's parts.
		String sentAction = SENT_SMS_ACTION + "." + new BigInteger(128, actionRandom).toString(16);
		Intent sentIntent = new Intent(sentAction);
		sentIntent.putExtra("sms_id", sms_id++);
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);  
		
		//注册广播接收器：当短信发送完成则激发该广播发出通知。  
		BroadcastReceiver sendMessage = new BroadcastReceiver() {
			@Override  
			public void onReceive(Context _context, Intent _intent) {
				Bundle b = _intent.getExtras();
				
				// When the text is split, each part fires this broadcast with the same sms_id. The
				// first stores that id in the shared field, and later ones match it and return
				// early, so the listener hears once.
				Object lst[] = b.keySet().toArray();
				String tmpStr;
				long smsid = 0;
				for (int i = 0; i < lst.length; i++) {
					tmpStr = lst[i].toString();
					if (tmpStr.equals("sms_id")) {
						smsid = Long.parseLong(b.get(tmpStr).toString());
						if (smsid == sms_id) {
							Log.e("err:sms_id相同", "lstlen:" + lst.length + ",sms_id:" + sms_id);
							return;
						}
					}
				}
				sms_id = smsid;
				
				Log.e("onReceive", "lstlen:" + lst.length + ",sms_id:" + sms_id);

				//判断短信是否发送成功
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
					call.onBillingFinish(SMSCode.ORDER_SUCCESS);
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					call.onBillingFinish(SMSCode.ORDER_FAILD);
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					call.onBillingFinish(SMSCode.ORDER_FAILD);
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					call.onBillingFinish(SMSCode.ORDER_FAILD);
					break;  
				default:
					break;
				}
			}  
		};

		// Registered before sending so the result broadcast has a receiver when it arrives.
		context.registerReceiver(sendMessage, new IntentFilter(sentAction));  
		
		//注册广播接收器：当收信人收到短信时激发该广播发出通知。
		BroadcastReceiver deliverMessage = new BroadcastReceiver() {  
			@Override  
			public void onReceive(Context _context, Intent _intent) {  
				//收到短信，什么也不做。  
			}
		};  

		// Delivery reports go to a fixed action whose receiver ignores them.
		PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, new Intent(DELIVERED_SMS_ACTION), 0);  
		context.registerReceiver(deliverMessage, new IntentFilter(DELIVERED_SMS_ACTION)); 

		SmsManager smsManager = SmsManager.getDefault();
		try {
			// divideMessage splits text longer than one SMS; every part shares the same sentPI and
			// deliverPI.
			List<String> divideContents = smsManager.divideMessage(message);   
			for (String  text : divideContents) {  
				smsManager.sendTextMessage(address, null, text, sentPI, deliverPI);  
			}
		} catch (NullPointerException e) {
			Log.e("Err", "未插卡或无网络服务");
			Toast.makeText(context, "未插卡或无网络服务", Toast.LENGTH_SHORT).show();
			call.onBillingFinish(SMSCode.ORDER_FAILD);
		}
	}
	
	public void sendOrderMessage(Context	context, String	phoneNumber, String message)	{
		
		// Numbers failing the global-number check are ignored with no feedback.
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) //判断号码是否正确，正确则执行
		{ 
			Intent	intent	= new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
			intent.putExtra("sms_body", message);
			context.startActivity(intent);
		}
	}
	
}
