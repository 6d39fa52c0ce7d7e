/*
 * Holds an answer-detail fragment and a context, both set once in the constructor.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;

public final class AnswerDetailHelper {
	final KW_HeadAnswerDetailFragment fragment;
	private Context context;

	public AnswerDetailHelper(KW_HeadAnswerDetailFragment kw_headanswerdetailfragment, Context context) {
		fragment = kw_headanswerdetailfragment;
		this.context = context;
	}
}
