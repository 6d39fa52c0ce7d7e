/*
 * Reply of the login and user-info calls, holding error_code and one user.
 */
package com.brivolio.android.kuaiwensdk.bean.my;

/**
 * 用户信息的应答.
 */
public class KW_UserList {
	public String error_code;
	public KW_User result;
}
