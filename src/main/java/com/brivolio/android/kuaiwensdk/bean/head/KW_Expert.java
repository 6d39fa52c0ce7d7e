/*
 * Reply of the recruiting-page call; each Experts entry is a titled block of content.
 */
package com.brivolio.android.kuaiwensdk.bean.head;

import java.util.ArrayList;

/**
 * 招募大神页的应答.
 */
public class KW_Expert {
	public String error_code;
	public ArrayList<Experts> result;

	public static class Experts {
		public String title;
		public String content;
	}
}
