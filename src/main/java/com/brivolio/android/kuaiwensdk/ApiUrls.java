package com.brivolio.android.kuaiwensdk;

/**
 * 服务器接口地址, 全部建在同一个 base 上. 默认 base 取系统属性 "kuaiwen.api", 没有时为本机 8080.
 * Every call is a POST of the RequestHeaders params plus the fields named beside it.
 */
public class ApiUrls {
	public static String baseUrl;

	// 问题
	public static String questionListUrl; // POST user_id, page -> KW_QuestionList (200: none)
	public static String searchQuestionUrl; // POST keyword, page -> KW_QuestionList (200: none)
	public static String questionDetailUrl; // POST user_id, question_id -> {error_code, result: KW_Question + user_id, nickname, photo, state ("1" followed), images [KW_ImageInfo url]}; counts a view
	public static String askUrl; // POST user_id, question, file1..file3 (images) -> KW_Common question_id (107: exists)
	public static String modifyQuestionUrl; // POST user_id, question_id, question -> KW_Common
	public static String followUrl; // POST user_id, question_id; follows, or unfollows if followed -> KW_Common
	public static String myQuestionUrl; // POST user_id, page -> KW_QuestionList (200: none)
	public static String myAttentionUrl; // POST user_id, page -> KW_QuestionList (200: none)
	// 回答
	public static String answerListUrl; // POST user_id, question_id, page -> {error_code, result: [KW_Answer]} (200: none)
	public static String addAnswerUrl; // POST user_id, question_id, answer -> KW_Common answer_id
	public static String updateAnswerUrl; // POST user_id, answer_id, answer -> KW_Common
	public static String answerDetailUrl; // POST user_id, answer_id -> KW_Common (question_id, answer_id, result = the answer page HTML with kwsdk://2 praise, kwsdk://3&url image, kwsdk://5 question links and a praise_status() script) + praise_status, favorite_status ("1" set), comment_num
	public static String praiseUrl; // POST user_id, answer_id -> KW_Common (109: praised before)
	public static String favoriteUrl; // POST user_id, answer_id; favorites, or unfavorites if favorited -> KW_Common
	public static String browseUrl; // POST user_id, answer_id -> KW_Common
	public static String myAnswerUrl; // POST user_id, type (1 time, 2 praise), page -> KW_QuestionList, answer_arr = my answers (200: none)
	public static String collectionUrl; // POST user_id, page -> KW_QuestionList, answer_arr = the favorited answers (200: none)
	// 评论
	public static String commentListUrl; // POST answer_id, page -> KW_CommentList (200: none)
	public static String addCommentUrl; // POST user_id, answer_id, comment -> KW_Common
	// 图片
	public static String uploadImageUrl; // POST file -> KW_Common image_url
	// 用户
	public static String registerUrl; // POST user_name, password (md5) -> KW_Common result = user_id (104: name not 2-20 letters/digits/_/汉字, 105: taken)
	public static String loginUrl; // POST user_name, password (md5) -> KW_UserList (201: wrong name or password)
	public static String thirdLoginUrl; // POST type (platform), open_id, nickname, photo -> KW_UserList
	public static String logoutUrl; // POST user_id -> KW_UserList
	public static String userInfoUrl; // POST user_id, xcode -> KW_UserList
	public static String modifyNicknameUrl; // POST user_id, xcode, nickname -> KW_Common
	public static String changeBriefUrl; // POST user_id, xcode, brief -> KW_Common
	public static String modifyPasswordUrl; // POST user_id, old_password, password, re_password, xcode -> KW_Common (101, 200)
	public static String uploadAvatarUrl; // POST user_id, file -> KW_Common image_url
	public static String scoreRankUrl; // POST user_id -> KW_UserContribute
	// 消息
	public static String myMessageUrl; // POST user_id, paper, data_type (0 notice, 1 praise), xcode -> KW_MessageList (102: none)
	public static String unreadCountUrl; // POST user_id -> {error_code, notice_num, admire_num}: the messages not listed yet
	// 招募大神, 首页图片条
	public static String headImageUrl; // POST id (game id) -> {error_code, result: [KW_ImageInfo images, content, type, connect_id]}
	public static String gameFirstImgUrl; // POST id (game id) -> KW_Expert
	public static String addGameManitoUrl; // POST name, email, qq_num, brief -> KW_Common

	static {
		setBaseUrl(System.getProperty("kuaiwen.api", "http://127.0.0.1:8080/"));
	}

	public static void setBaseUrl(String base) {
		if (!base.endsWith("/"))
			base = base + "/";
		baseUrl = base;
		questionListUrl = base + "question/list";
		searchQuestionUrl = base + "question/search";
		questionDetailUrl = base + "question/detail";
		askUrl = base + "question/ask";
		modifyQuestionUrl = base + "question/modify";
		followUrl = base + "question/follow";
		myQuestionUrl = base + "question/mine";
		myAttentionUrl = base + "question/attention";
		answerListUrl = base + "answer/list";
		addAnswerUrl = base + "answer/add";
		updateAnswerUrl = base + "answer/update";
		answerDetailUrl = base + "answer/detail";
		praiseUrl = base + "answer/praise";
		favoriteUrl = base + "answer/favorite";
		browseUrl = base + "answer/browse";
		myAnswerUrl = base + "answer/mine";
		collectionUrl = base + "answer/collection";
		commentListUrl = base + "comment/list";
		addCommentUrl = base + "comment/add";
		uploadImageUrl = base + "image/upload";
		registerUrl = base + "user/register";
		loginUrl = base + "user/login";
		thirdLoginUrl = base + "user/thirdlogin";
		logoutUrl = base + "user/logout";
		userInfoUrl = base + "user/info";
		modifyNicknameUrl = base + "user/nickname";
		changeBriefUrl = base + "user/brief";
		modifyPasswordUrl = base + "user/password";
		uploadAvatarUrl = base + "user/avatar";
		scoreRankUrl = base + "user/score";
		myMessageUrl = base + "message/list";
		unreadCountUrl = base + "message/unread";
		headImageUrl = base + "head/images";
		gameFirstImgUrl = base + "recruit/info";
		addGameManitoUrl = base + "recruit/signup";
	}
}
