/*
 * Reply of the score call; result carries only the current score.
 */
package com.brivolio.android.kuaiwensdk.bean.my;

/**
 * 贡献值的应答.
 */
public class KW_UserContribute {
	public String error_code;
	public Contribute result;

	public static class Contribute {
		public String score_current;
	}
}
