/*
 * One question of a list reply; its counts stay strings as sent, and answer_arr holds the answers
 * listed with it.
 */
package com.brivolio.android.kuaiwensdk.bean.common;

import java.util.ArrayList;

import com.brivolio.android.kuaiwensdk.bean.head.KW_Answer;

/**
 * 一个问题及其回答.
 */
public class KW_Question {
	public String question_id;
	public String question;
	public String view_num;
	public String answer_num;
	public String attention_num;
	public ArrayList<KW_Answer> answer_arr;
}
