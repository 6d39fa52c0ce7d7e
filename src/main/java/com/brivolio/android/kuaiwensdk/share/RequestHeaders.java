package com.brivolio.android.kuaiwensdk.share;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;

/**
 * The fields every request starts with: the game id ("id") of the host KW_MainActivity. Callers add
 * their own fields (user_id, page ...) to the params it gives.
 */
public class RequestHeaders {
	private Context context;

	public RequestHeaders(Context context) {
		this.context = context;
	}

	public RequestParams getParams() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", ((KW_MainActivity) context).gameId);
		return params;
	}
}
