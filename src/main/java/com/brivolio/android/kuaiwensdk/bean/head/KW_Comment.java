package com.brivolio.android.kuaiwensdk.bean.head;

/**
 * 一条评论. source: "0" 本站, "1" 今日头条, "2" 微博.
 */
public class KW_Comment {
	public String comment;
	public String photo;
	public String nickname;
	public String source;
	public String modify_time;
}
