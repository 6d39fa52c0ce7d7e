/*
 * Entry point for host apps: a lazily created shared instance that can switch on
 * KuaiwenConfig.debugMode and that launches KW_MainActivity with the app key.
 */
package com.brivolio.android.kuaiwensdk.kuaiwen;

import android.content.Context;
import android.content.Intent;

import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;

public class KuaiWenSDK {
	
	private static KuaiWenSDK kuanWenSDK;
	
	public static KuaiWenSDK getInstance(){
		if(kuanWenSDK == null) 
			kuanWenSDK = new KuaiWenSDK();
		return kuanWenSDK;
	}
	
//    判断是否需要授权
	public void isNeedAuth(Context context,Boolean isNeedAuth){
		if(isNeedAuth)
			KuaiwenConfig.debugMode = true;
	}
	
	public void openSDK(Context context,String appKey){
		Intent intent = new Intent(context, KW_MainActivity.class);
		// Android requires the new-task flag to start an activity from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("appKey",appKey);
		context.startActivity(intent);
	}
}
