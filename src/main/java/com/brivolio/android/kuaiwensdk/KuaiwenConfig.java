package com.brivolio.android.kuaiwensdk;

import android.content.pm.ActivityInfo;
import android.os.Environment;

/**
 * The SDK's settings: the storage folders, the screen the SDK runs on, the guest account and the
 * tags under which KW_MainActivity keeps its fragments.
 */
public class KuaiwenConfig {
	public static boolean debugMode = false;
	// 本地存储根目录, 以 "/" 结尾
	public static String storagePath = Environment.getExternalStorageDirectory().getPath() + "/";
	// 存储根目录下 SDK 自己的目录
	public static String apiBasePath = "kuaiwen/";
	public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	public static int screenHeight = 0;
	// 未登录用户的 user_id
	public static String guestUserId = "0";

	// fragment tags
	public static String answerDetailPath = "answer_detail";
	public static String questionDetailPath = "question_detail";
	public static String addAnswerPath = "add_answer";
	public static String askPath = "ask";
	public static String commentPath = "comment";
	public static String imageFolderPath = "image_folder";
	public static String messagePath = "message";
	public static String admirePath = "admire";
	public static String userSettingPath = "user_setting";
}
