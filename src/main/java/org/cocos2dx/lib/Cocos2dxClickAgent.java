/*
 * Static bridge that forwards game analytics calls to UMGameAgent through one shared Context.
 * setContext stores that Context and initializes the agent with debug mode off. It must run before
 * the config, error and event methods, because they all pass the stored Context. The level, pay,
 * buy, use and bonus wrappers call the agent without it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class Cocos2dxClickAgent {
	/**
	 * Null until setContext runs; every wrapper that passes a Context to the agent reads it from
	 * here.
	 */
	private static Context context=null;
	public static void setContext(Context ctx) {
		context = ctx;
		UMGameAgent.setDebugMode(false);//调试时设置true
		Log.d("cocos2d-x debug info", "UMGameAgent.init");
		UMGameAgent.init(context);
	}
	
	public static String getConfigParams(String keys){//获取U盟在线配置
		return UMGameAgent.getConfigParams(context, keys);
	}
	
	public static void clickAgentOnError(String error) {
		UMGameAgent.reportError(context, error);
	}
	
	public static void clickAgentOnEvent(String key){
		UMGameAgent.onEvent(context, key);
	}
	
	public static void clickAgentOnEvent(String event_name,String key){
		UMGameAgent.onEvent(context, event_name,key);
	}
	
	/**
	 * Reports the same event once per count as separate calls, so excount 3 sends three identical
	 * events, while zero or a negative count sends none.
	 */
	public static void clickAgentOnEvent(String event_name,String key,int excount){
		while (excount>0){
			UMGameAgent.onEvent(context, event_name,key);
			excount--;
		}
	}
	
	/**
	 * Records the count inside the attribute map under the __ct__ key instead of repeating calls,
	 * overwriting any value already there; the caller's own map is changed.
	 */
	public static void clickAgentOnEvent(String event_name,HashMap<String, String> map,int excount) {
		map.put("__ct__", String.valueOf(excount));//在有效数字加上个数统计
		UMGameAgent.onEvent(context, event_name, map);
	}
	
	/**
	 * Starts a timed event that is meant to be closed by clickAgentOnEventEnd with the same event
	 * id and key.
	 */
	public static void clickAgentOnEventBegin(String event_id,String key){
		UMGameAgent.onEventBegin(context, event_id, key);
	}
	
	public static void clickAgentOnEventBegin(String event_id){
		UMGameAgent.onEventBegin(context,event_id);
	}
	
	public static void clickAgentOnEventEnd(String event_id,String key){
		UMGameAgent.onEventEnd(context, event_id, key);
	}
	
	public static void clickAgentOnEventEnd(String event_id){
		UMGameAgent.onEventEnd(context,event_id);
	}
	
	public static void UMstartLevel(String stageId) {
		UMGameAgent.startLevel(stageId);
	}
	
	public static void UMfinishLevel(String stageId) {
		UMGameAgent.finishLevel(stageId);
	}
	
	public static void UMfailLevel(String stageId) {
		UMGameAgent.failLevel(stageId);
	}
	
	public static void UMpay(int cash, int coin, int source) {
		UMGameAgent.pay(cash, coin, 5);// coin为虚拟币单位
	}
	
	public static void UMpay(int cash, String item, int amount, int price, int source) {
		UMGameAgent.pay(cash, item, amount, price, 5);
	}
	
	public static void UMbuy(String item, int amount, int price) {
		UMGameAgent.buy(item, amount, price);// price以pay的虚拟币为单位，amount为购买的数量
	}
	
	public static void UMuse(String item, int amount, int price) {
		UMGameAgent.use(item, amount, price);// price以pay的虚拟币为单位，amount为使用的数量
	}
	
	public static void UMbonus(int coin, int source) {
		UMGameAgent.bonus(coin, source);// coin为虚拟币单位
	}
	
	public static void UMbonus(String item, int amount, int price, int source) {
		UMGameAgent.bonus(item, amount, price, source);// price以bonus的虚拟币为单位，amount为道具数量
	}
}
