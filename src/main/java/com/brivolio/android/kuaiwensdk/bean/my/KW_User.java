/*
 * A user as the user calls return it; its counts and score stay strings.
 */
package com.brivolio.android.kuaiwensdk.bean.my;

/**
 * 用户信息. status "1" 禁言.
 */
public class KW_User {
	public String user_id;
	public String nickname;
	public String brief;
	public String photo;
	public String status;
	public String answer_num;
	public String question_num;
	public String score_current;
}
