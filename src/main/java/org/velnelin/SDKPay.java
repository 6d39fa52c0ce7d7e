/*
 * Routes payment requests from native code to Billing on the handler's thread and reports results
 * back through nativePayCallback. paymentinfo stores the request in payInfo and posts
 * SDK_STATE_PAY, and payHandler then calls pay, which reads that field. A second request posted
 * before the first is handled therefore replaces payInfo for both. setContext must run first,
 * because pay uses the stored Activity.
 */
package org.velnelin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxHelper;

import billing.Billing;

public class SDKPay {
	public static String payInfo;
	public static String sdkid;
	public static String sessionid = "";
	public final static int SDK_STATE_PAY = 10;
	public static boolean isInit = false;
	private static Activity context;
	static Handler mHandler = null;
	
	private static String channelName = "mm";
	
	static Handler payHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
				case SDK_STATE_PAY:
					pay();
					break;
			}
		}
	};
	
	public static void setContext(Activity ctx){
		context = ctx;
		Cocos2dxHelper.isCocosDebug = true;//是否调试屏蔽支付
		sdkInit();
	}
	
	/**
	 * Reads the channel only once; isInit makes later calls no-ops, and until then getChannelName
	 * returns the initial "mm".
	 */
	public static void sdkInit(){
		if(!isInit){
			channelName = getProvidersName();
			isInit = true;
		}
	}
	
	//获取渠道名
	public static String getProvidersName(){
		// Returns the manifest's UMENG_CHANNEL value, or the string "null" when it is absent.
		String channel = Cocos2dxHelper.getManifestInfo("UMENG_CHANNEL","null");
		return channel;
	}
	
	public static String getChannelName(){
		return channelName;
	}
	
	public static void paymentinfo(String info){
		payInfo = info;
		Cocos2dxHelper.LogD("info "+payInfo);
		toMessageUI(SDK_STATE_PAY);
	}
	
	private static void getPurchaseInfo(){
	}
	
	public static void pay(){
		Billing.pay(context, payInfo, new Billing.PayListener() {
			// Passes the result code and reason straight to native code without interpreting them.
			public void onPayResult(int result, String reason) {
				nativePayCallback(result, reason);
			}
		});
	}
	
	public static void sdkDestroy(){

	}
	
	//暂停
	public static void sdkPause(){
		
	}
	public static void sdkResume(){
		
	}

	//论坛
	public static void sdkBBS(){
		
	}
	
	//账号管理
	public static void sdkUserCenter(){
	}
	
	//查看更多好玩游戏
	public static boolean sdk3net(){
		return false;
	}
	
	//退出
	public static void sdkExit(){
		Cocos2dxHelper.exitMessage();
	}
	
	public static native void nativePayCallback(int result,String reason);
	public static native void nativeExit();
	public static native void nativeSetMusic(boolean isplay);
	//发送消息更新UI
	public static void toMessageUI(int what){
		payHandler.sendEmptyMessage(what);
	}
}
