/*
 * Exercises QaServer along the SDK's own request path: RequestHeaders builds the common
 * parameters, the HttpUtils replacement sends them, and JsonParser fills the KW_ beans. setUp
 * opens the SDK from a plain activity and builds KW_MainActivity from the intent it started,
 * because RequestHeaders reads the game id from that activity; every post uses it as its context.
 * Each test registers users and then checks the error codes and data the server answers for
 * asking, searching, logging in, changing passwords, answering, praising, messages and score.
 */
package qaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.bean.common.KW_QuestionList;
import com.brivolio.android.kuaiwensdk.bean.message.KW_MessageList;
import com.brivolio.android.kuaiwensdk.bean.my.KW_UserContribute;
import com.brivolio.android.kuaiwensdk.bean.my.KW_UserList;
import com.brivolio.android.kuaiwensdk.kuaiwen.KuaiWenSDK;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import testsupport.Wait;

/** The server replacement as the app reaches it: RequestHeaders params, the xUtils replacement, the beans. */
@RunWith(RobolectricTestRunner.class)
public class QaServerTest {
	/**
	 * Holds the image uploaded in the ask test; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private QaServer server;
	private Context context;

	@Before
	public void setUp() {
		server = QaServer.start(0);
		ApiUrls.setBaseUrl(server.baseUrl());
		// RequestHeaders reads the game id of the SDK's activity, so the calls go out from one
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		KuaiWenSDK.getInstance().openSDK(game, "game-key");
		context = Robolectric.buildActivity(KW_MainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Posts name/value pairs (a File value goes as a file) and waits for the answer body.
	private String post(String url, Object... pairs) {
		// Starts from the common parameters and appends the pairs after them; pairs must alternate
		// String name and value, or the cast or pairs[i + 1] throws.
		RequestParams params = new RequestHeaders(context).getParams();
		for (int i = 0; i < pairs.length; i += 2) {
			// Adding a File switches RequestParams to a multipart body.
			if (pairs[i + 1] instanceof File)
				params.addBodyParameter((String) pairs[i], (File) pairs[i + 1]);
			else
				params.addBodyParameter((String) pairs[i], (String) pairs[i + 1]);
		}
		// A one-element array, because the anonymous callback may only capture effectively final
		// locals; the callback runs on the main looper, which Wait idles.
		final String[] answer = new String[1];
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				answer[0] = responseInfo.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport or HTTP failure becomes a "failed: " answer, so Wait still ends and
				// the caller gets that text instead of a body.
				answer[0] = "failed: " + msg;
			}
		});
		// Without idling the looper, the callback the HttpUtils replacement posted would never
		// run; Wait fails the test after 10 s.
		Wait.until(() -> answer[0] != null);
		return answer[0];
	}

	private KW_Common common(String url, Object... pairs) {
		return JsonParser.fromJson(post(url, pairs), KW_Common.class);
	}

	private String register(String name, String password) {
		// The password goes out as an MD5 hash of the plain text; result holds the new user id,
		// which later calls pass as user_id.
		KW_Common registered = common(ApiUrls.registerUrl, "user_name", name, "password", CommonUtils.md5(password));
		assertEquals("0", registered.error_code);
		return registered.result;
	}

	@Test
	public void askedQuestionComesBackInListSearchAndDetailWithItsImage() throws Exception {
		String asker = register("asker", "secret");
		File photo = folder.newFile("shot.png");
		Files.write(photo.toPath(), "PNG-bytes".getBytes("UTF-8"));
		KW_Common asked = common(ApiUrls.askUrl, "user_id", asker, "question", "How to pass level 3?", "file1", photo);
		assertEquals("0", asked.error_code);

		// Asking the same text again must answer 107 and carry the id of the question already
		// stored, not a new one.
		KW_Common again = common(ApiUrls.askUrl, "user_id", asker, "question", "How to pass level 3?");
		assertEquals("107", again.error_code);
		assertEquals(asked.question_id, again.question_id);
		// The guest id must not be able to ask.
		assertNotEquals("0", common(ApiUrls.askUrl, "user_id", KuaiwenConfig.guestUserId, "question", "Guest asks").error_code);

		KW_QuestionList list = JsonParser.fromJson(post(ApiUrls.questionListUrl, "user_id", asker, "page", "1"), KW_QuestionList.class);
		// Exactly one entry, which shows the repeated ask did not store a second question.
		assertEquals(1, list.result.size());
		assertEquals(asked.question_id, list.result.get(0).question_id);
		// "LEVEL 3" must find "level 3", so the search is expected to ignore case; a keyword with
		// no match answers 200.
		KW_QuestionList found = JsonParser.fromJson(post(ApiUrls.searchQuestionUrl, "keyword", "LEVEL 3", "page", "1"), KW_QuestionList.class);
		assertEquals("How to pass level 3?", found.result.get(0).question);
		assertEquals("200", JsonParser.fromJson(post(ApiUrls.searchQuestionUrl, "keyword", "dragon", "page", "1"), KW_QuestionList.class).error_code);

		String detail = post(ApiUrls.questionDetailUrl, "user_id", asker, "question_id", asked.question_id);
		// The image URL points back at the server, and reading it must return exactly the bytes
		// that were uploaded.
		String imageUrl = new org.json.JSONObject(detail).getJSONObject("result").getJSONArray("images").getJSONObject(0).getString("url");
		assertEquals("PNG-bytes", new String(new java.net.URL(imageUrl).openStream().readAllBytes(), "UTF-8"));
	}

	@Test
	public void registerLoginAndPasswordCodes() {
		// A name containing a space is rejected with 104, and a name already taken gets 105.
		assertEquals("104", common(ApiUrls.registerUrl, "user_name", "a b", "password", CommonUtils.md5("x")).error_code);
		String userId = register("player_1", "old");
		assertEquals("105", common(ApiUrls.registerUrl, "user_name", "player_1", "password", CommonUtils.md5("x")).error_code);

		KW_UserList login = JsonParser.fromJson(post(ApiUrls.loginUrl, "user_name", "player_1", "password", CommonUtils.md5("old")), KW_UserList.class);
		assertEquals(userId, login.result.user_id);
		assertNotEquals("0", JsonParser.fromJson(post(ApiUrls.loginUrl, "user_name", "player_1", "password", CommonUtils.md5("bad")), KW_UserList.class).error_code);
		assertNotEquals("0", JsonParser.fromJson(post(ApiUrls.userInfoUrl, "user_id", KuaiwenConfig.guestUserId), KW_UserList.class).error_code);

		// The order of these checks separates the two rejections: a correct old password with
		// mismatched new ones gives 101, a wrong old password with matching ones gives 200, and
		// only then does the change succeed and the new password log in.
		assertEquals("101", common(ApiUrls.modifyPasswordUrl, "user_id", userId, "old_password", CommonUtils.md5("old"),
				"password", CommonUtils.md5("new"), "re_password", CommonUtils.md5("neu")).error_code);
		assertEquals("200", common(ApiUrls.modifyPasswordUrl, "user_id", userId, "old_password", CommonUtils.md5("bad"),
				"password", CommonUtils.md5("new"), "re_password", CommonUtils.md5("new")).error_code);
		assertEquals("0", common(ApiUrls.modifyPasswordUrl, "user_id", userId, "old_password", CommonUtils.md5("old"),
				"password", CommonUtils.md5("new"), "re_password", CommonUtils.md5("new")).error_code);
		assertEquals("0", JsonParser.fromJson(post(ApiUrls.loginUrl, "user_name", "player_1", "password", CommonUtils.md5("new")), KW_UserList.class).error_code);
	}

	@Test
	public void answersAndPraiseOfOthersBecomeMessagesAndScore() {
		String asker = register("asker", "a");
		String helper = register("helper", "h");
		String questionId = common(ApiUrls.askUrl, "user_id", asker, "question", "Where is the key?").question_id;
		// Before any answer exists, the asker's message list answers 102.
		assertEquals("102", JsonParser.fromJson(post(ApiUrls.myMessageUrl, "user_id", asker, "paper", "1", "data_type", "0"), KW_MessageList.class).error_code);

		KW_Common answered = common(ApiUrls.addAnswerUrl, "question_id", questionId, "user_id", helper, "answer", "Under the bed");
		assertEquals("0", answered.error_code);
		// A second answer by the same helper to the same question is refused with 107.
		assertEquals("107", common(ApiUrls.addAnswerUrl, "question_id", questionId, "user_id", helper, "answer", "Twice").error_code);
		assertEquals("0", common(ApiUrls.praiseUrl, "answer_id", answered.answer_id, "user_id", asker).error_code);

		// the helper's SDK opens with the red dot of one unread praise
		SdkPrefs.putString(context, "user_id", helper);
		// The new activity picks up the helper's user_id stored above, so its counts are the
		// helper's.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		KuaiWenSDK.getInstance().openSDK(game, "game-key");
		final KW_MainActivity opened = Robolectric.buildActivity(KW_MainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// The unread counts are filled by an asynchronous request, so the test waits for the
		// praise to be counted; the notice count stays 0 because the helper received no answers.
		Wait.until(() -> opened.unreadAdmireCount == 1);
		assertEquals(0, opened.unreadNoticeCount);

		KW_MessageList notices = JsonParser.fromJson(post(ApiUrls.myMessageUrl, "user_id", asker, "paper", "1", "data_type", "0"), KW_MessageList.class);
		// The asker's data_type 0 list carries the helper's answer text; the helper's data_type 1
		// list below carries the praise with praise_num 1.
		assertEquals("100", notices.result.get(0).event_id);
		assertEquals("0", notices.result.get(0).status);
		assertEquals("Under the bed", notices.result.get(0).question_answer);
		KW_MessageList praises = JsonParser.fromJson(post(ApiUrls.myMessageUrl, "user_id", helper, "paper", "1", "data_type", "1"), KW_MessageList.class);
		assertEquals("95", praises.result.get(0).event_id);
		assertEquals("1", praises.result.get(0).praise_num);
		// 2 for the answer, 1 for the praise it got
		assertEquals("3", JsonParser.fromJson(post(ApiUrls.scoreRankUrl, "user_id", helper), KW_UserContribute.class).result.score_current);
	}
}
