package com.brivolio.android.kuaiwensdk.bean.common;

/**
 * 一张图片: 问题的图片 (url), 首页图片条的一项 (images, content, type, connect_id).
 */
public class KW_ImageInfo {
	public String url;
	public String images;
	public String content;
	// "0" 招募大神, "1" 问题, "2" 回答
	public String type;
	public String connect_id;
}
