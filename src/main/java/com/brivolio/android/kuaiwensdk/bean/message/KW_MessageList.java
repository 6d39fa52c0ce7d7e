/*
 * Reply of the message-list call, holding error_code and one page of messages.
 */
package com.brivolio.android.kuaiwensdk.bean.message;

import java.util.ArrayList;

/**
 * 消息列表的应答.
 */
public class KW_MessageList {
	public String error_code;
	public ArrayList<KW_Message> result;
}
