/*
 * Reply of the question-list calls; result holds one page of questions.
 */
package com.brivolio.android.kuaiwensdk.bean.common;

import java.util.ArrayList;

/**
 * 问题列表的应答.
 */
public class KW_QuestionList {
	public String error_code;
	public ArrayList<KW_Question> result;
}
