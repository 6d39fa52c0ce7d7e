/*
 * One answer as lists show it; praise_num stays a string.
 */
package com.brivolio.android.kuaiwensdk.bean.head;

/**
 * 一条回答.
 */
public class KW_Answer {
	public String answer_id;
	public String answer;
	public String nickname;
	public String photo;
	public String praise_num;
}
