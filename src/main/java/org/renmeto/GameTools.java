/*
 * Lets native game code open a redeem-code dialog or the KuaiWen SDK on the UI thread. The public
 * entry points only post a message code to appHandler. Its handler then builds the dialog or opens
 * the SDK, using the Activity stored by setContext. Entered codes go back to native code through
 * dialogCDKeyCallBack.
 */
package org.renmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.brivolio.android.kuaiwensdk.kuaiwen.KuaiWenSDK;

public class GameTools {
	public static Activity context;
	
	public final static int HANDLER_STATE_CDK = 11;
	public final static int HANDLER_STATE_FEEDBACK = 12;
	public final static int HANDLER_STATE_KUAIWEN = 13;
	
	public static void setContext(Activity ctx){
		context = ctx;
	}
	
	private static native void dialogCDKeyCallBack(String keys);
	
	public static void showCdkeyDialog(){
		toMessageUI(HANDLER_STATE_CDK);
	}
	
	public static void usefeedback() {
		toMessageUI(HANDLER_STATE_FEEDBACK);
	}
	
	public static void OpenKuaiWen(){
		toMessageUI(HANDLER_STATE_KUAIWEN);
	}
	/**
	 * Created with no Looper argument, so it is bound to the thread that initializes the class and
	 * handles messages there; any message code with no matching case is ignored.
	 */
	static Handler appHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
				case HANDLER_STATE_CDK:
					Cdkey();
					break;
				case HANDLER_STATE_KUAIWEN:
					KuaiWenSDK.getInstance().openSDK(context, "YOUR_KUAIWEN_APP_ID");
					KuaiWenSDK.getInstance().isNeedAuth(context, false);
					break;
			}
		}
		
	};
	/**
	 * Builds views, so it must run on the Activity's UI thread, which is why callers go through
	 * toMessageUI; context must be set before this runs.
	 */
	public static void Cdkey(){
		 final EditText inputServer = new EditText(context);
	     AlertDialog.Builder builder = new AlertDialog.Builder(context); 
	     inputServer.setFocusable(true);
	     builder.setMessage("请输入您的兑换码：");
	     builder.setView(inputServer);
	     builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                String s = inputServer.getText().toString();
	                // Empty input sends nothing; any other text is lowercased before the native
	                // callback, so "AbC" arrives as "abc".
	                if(!s.isEmpty()){
	                    dialogCDKeyCallBack(s.toLowerCase());
	                }
	                dialog.dismiss();
	            }
	 
	        });
	
	        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	 
	            }
	        });
	        builder.create().show(); 
	}
	
	public static void toMessageUI(int what){
		appHandler.sendEmptyMessage(what);
	}

}
