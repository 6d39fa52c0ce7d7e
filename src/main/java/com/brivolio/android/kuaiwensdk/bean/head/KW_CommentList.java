/*
 * Reply of the comment-list call, holding error_code and one page of comments.
 */
package com.brivolio.android.kuaiwensdk.bean.head;

import java.util.ArrayList;

/**
 * 评论列表的应答.
 */
public class KW_CommentList {
	public String error_code;
	public ArrayList<KW_Comment> result;
}
