/*
 * One message-list entry, naming by id and text the question and the answer that a notice or
 * praise refers to.
 */
package com.brivolio.android.kuaiwensdk.bean.message;

/**
 * 一条消息. status "0" 未读; event_id 见 ReviewMessageAdapter.
 */
public class KW_Message {
	public String event_id;
	public String status;
	public String modify_state;
	public String question_id;
	public String question_content;
	public String answer_id;
	public String question_answer;
	public String nickname;
	public String photo;
	public String praise_num;
}
