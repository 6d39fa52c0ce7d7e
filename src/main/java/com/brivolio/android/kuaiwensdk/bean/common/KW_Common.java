package com.brivolio.android.kuaiwensdk.bean.common;

/**
 * 服务器的通用应答: error_code "0" 为成功, result 为返回值 (如注册的 user_id).
 */
public class KW_Common {
	public String error_code;
	public String msg;
	public String result;
	public String answer_id;
	public String question_id;
	public String image_url;
}
