/*
 * Drives the question-and-answer screens of KW_MainActivity under Robolectric against a local
 * QaServer. Each test seeds questions and answers over HTTP, launches the SDK, and checks what
 * each fragment shows and opens. setUp resets the static prefs holders, starts a fresh server and
 * registers the asker. open() starts the SDK from a bare activity and builds the main activity
 * from the intent the SDK starts. home(), openQuestion() and openAnswer() walk down to a screen by
 * clicking rows built from the adapters, and top() reads the fragment in the content container
 * after draining the main looper. Server replies arrive asynchronously, so checks poll with
 * Wait.until.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.common.KW_ImageDetailFragment;
import com.brivolio.android.kuaiwensdk.common.KW_WebFragmnet;
import com.brivolio.android.kuaiwensdk.fragment.KW_RecruitExpertFragment;
import com.brivolio.android.kuaiwensdk.fragment.my.KW_UserLoginFragment;
import com.brivolio.android.kuaiwensdk.kuaiwen.KuaiWenSDK;
import com.brivolio.android.kuaiwensdk.utils.AnswerPrefs;
import com.brivolio.android.kuaiwensdk.utils.ClickDebouncer;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brivolio.android.kuaiwensdk.bean.common.KW_ImageInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import qaserver.QaServer;
import testsupport.Post;
import testsupport.Wait;

/** The question-and-answer screens as KW_MainActivity joins them, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HeadScreensTest {
	/**
	 * A new server is started for every test, so data never carries over between tests.
	 */
	private QaServer server;
	/**
	 * Set by open(); null until a test calls it.
	 */
	private KW_MainActivity activity;
	/**
	 * User id of the account registered in setUp; ask() always posts as this user.
	 */
	private String asker;

	@Before
	public void setUp() throws Exception {
		// Both prefs helpers keep a static prefs handle that outlives a test. Nulling it keeps a
		// handle from an earlier test's application from being reused.
		for (Class<?> c : new Class<?>[] { SdkPrefs.class, AnswerPrefs.class }) {
			Field prefs = c.getDeclaredField("prefs");
			prefs.setAccessible(true);
			prefs.set(null, null);
		}
		// Port 0 lets the server take any free port, and baseUrl() then carries that port. Passing
		// it to ApiUrls makes the SDK's own requests reach this server.
		server = QaServer.start(0);
		ApiUrls.setBaseUrl(server.baseUrl());
		// The register call returns the new user's id in its "result" field.
		asker = post("user/register", "user_name", "asker", "password", "x").get("result").getAsString();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// ---- helpers ----

	private JsonObject post(String call, String... kv) {
		// A blocking form post whose reply is parsed as a JSON object. The call name is appended
		// directly to the base URL, e.g. "question/ask".
		return JsonParser.parseString(Post.form(server.baseUrl() + call, kv)).getAsJsonObject();
	}

	private String ask(String text) throws Exception {
		return post("question/ask", "user_id", asker, "question", text).get("question_id").getAsString();
	}

	/** Asks with one picture, as the ask screen sends it (multipart). */
	private String askWithImage(String text) throws Exception {
		// A four-byte temporary file is enough to send a file part under the name "file1".
		File png = File.createTempFile("pic", ".png");
		Files.write(png.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", asker);
		params.addBodyParameter("question", text);
		params.addBodyParameter("file1", png);
		// A one-element array lets the anonymous callback hand its value back to this method.
		String[] result = new String[1];
		// The xUtils send is asynchronous: result[0] is set only by onSuccess, and the wait below
		// polls for it. onFailure records nothing, so a failed upload never fills it.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.askUrl, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				result[0] = JsonParser.parseString(info.result).getAsJsonObject().get("question_id").getAsString();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
		Wait.until(() -> result[0] != null);
		return result[0];
	}

	private String answer(String userId, String questionId, String text) throws Exception {
		return post("answer/add", "user_id", userId, "question_id", questionId, "answer", text).get("answer_id").getAsString();
	}

	private void open(String userId) {
		// Stands in for the host game: openSDK needs an Activity to start the SDK's screen from.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Written before openSDK, so the SDK starts with this user (or the guest id) as the
		// current user.
		SdkPrefs.putString(game, "user_id", userId);
		KuaiWenSDK.getInstance().openSDK(game, "game-key");
		// The intent openSDK started is replayed to build KW_MainActivity the way the platform
		// would.
		Intent intent = shadowOf(game).getNextStartedActivity();
		activity = Robolectric.buildActivity(KW_MainActivity.class, intent).setup().get();
		// Cleared after setup, then the looper is drained so work queued during creation runs
		// before the test continues.
		KW_MainActivity.clearCaches();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment top() {
		// Draining first commits pending fragment transactions, so the lookup sees the fragment a
		// click has just added or popped.
		idle();
		return activity.getSupportFragmentManager().findFragmentById(ResourceUtils.getViewId(activity, "kw_fm_content"));
	}

	private <T extends View> T view(Fragment f, String name) {
		return f.getView().findViewById(ResourceUtils.getViewId(activity, name));
	}

	/**
	 * The debouncer remembers the last click in a static field. Zeroing it makes every click here
	 * look far from the previous one, so quick successive clicks are not dropped.
	 */
	private static void click(View v) throws Exception {
		Field last = ClickDebouncer.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		v.performClick();
		idle();
	}

	private void tapTile(KW_HeadAllFragment home, int position) throws Exception {
		// The holder is created and bound by hand for the given position instead of relying on the
		// strip's own layout. Binding attaches the tile's click handling to the image view clicked
		// next.
		RecyclerView.ViewHolder tile = home.imageAdapter.onCreateViewHolder(home.imageStrip, 0);
		home.imageAdapter.onBindViewHolder(tile, position);
		click(tile.itemView.findViewById(ResourceUtils.getViewId(activity, "kw_item_img")));
	}

	private KW_HeadAllFragment home() {
		// The home list is the fragment tagged "head". The wait accepts either outcome of its
		// first load: rows arrived, or the empty panel is shown.
		KW_HeadAllFragment home = (KW_HeadAllFragment) activity.getSupportFragmentManager().findFragmentByTag("head");
		Wait.until(() -> home.adapter != null && home.notDataLayout != null
				&& (home.questions.size() > 0 || home.notDataLayout.getVisibility() == View.VISIBLE));
		return home;
	}

	private KW_HeadQuestionDetailFragment openQuestion(String questionId) throws Exception {
		KW_HeadAllFragment home = home();
		// Scans the loaded rows for the id. An id that is not loaded runs past the end and get
		// throws IndexOutOfBoundsException.
		int row = 0;
		while (!home.questions.get(row).question_id.equals(questionId))
			row++;
		// A null convert view makes the adapter inflate a fresh row whose click handlers are bound
		// to this row.
		View item = home.adapter.getView(row, null, home.listView);
		click(item.findViewById(ResourceUtils.getViewId(activity, "kw_my_question_ll")));
		KW_HeadQuestionDetailFragment detail = (KW_HeadQuestionDetailFragment) top();
		// A non-empty follow count and a set adapter mark the end of the detail's first load.
		Wait.until(() -> detail.attentionCountText.getText().length() > 0 && detail.adapter != null);
		return detail;
	}

	private KW_HeadAnswerDetailFragment openAnswer(String questionId, String answerId) throws Exception {
		KW_HeadQuestionDetailFragment detail = openQuestion(questionId);
		Wait.until(() -> detail.answers.size() > 0);
		int row = 0;
		// Same scan as in openQuestion, over the detail's loaded answers.
		while (!detail.answers.get(row).answer_id.equals(answerId))
			row++;
		View item = detail.adapter.getView(row, null, detail.listView);
		click(item.findViewById(ResourceUtils.getViewId(activity, "kw_head_question_answer")));
		KW_HeadAnswerDetailFragment answer = (KW_HeadAnswerDetailFragment) top();
		// answerDetail is set once the answer's data has arrived from the server.
		Wait.until(() -> answer.answerDetail != null);
		return answer;
	}

	/**
	 * Asks the server for the answer as the given user and reports whether the named flag is "1".
	 * A missing field or a failed call surfaces as a RuntimeException, so it can be used inside
	 * Wait.until.
	 */
	private boolean status(String userId, String answerId, String name) {
		try {
			return "1".equals(post("answer/detail", "user_id", userId, "answer_id", answerId).get(name).getAsString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ---- home ----

	@Test
	public void homeListsAskedQuestionsWithTheirAnswersAndTheImageStripOpensByType() throws Exception {
		String q = ask("怎么打败第一关的龙?");
		answer(asker, q, "用火属性的剑");
		// Asked last, this question comes first in the home list, as the assertion on index 0
		// expects.
		String pic = askWithImage("带图的问题");
		open(KuaiwenConfig.guestUserId);
		KW_HeadAllFragment home = home();
		assertEquals("带图的问题", home.questions.get(0).question);
		// Row 1 is the older question; its nested answer list holds the single answer given above.
		View row = home.adapter.getView(1, null, home.listView);
		assertEquals("怎么打败第一关的龙?", ((TextView) row.findViewById(ResourceUtils.getViewId(activity, "kw_my_question"))).getText().toString());
		assertEquals(1, ((android.widget.ListView) row.findViewById(ResourceUtils.getViewId(activity, "kw_child_answer_list"))).getAdapter().getCount());
		// The home list's user icon is the activity's avatarImage instance itself, not a copy.
		assertSame(activity.avatarImage, view(home, "kw_head_user"));

		// the strip: the game's recruit page (type "0"), the question with a picture ("1"), an answer ("2")
		Wait.until(() -> home.images.size() == 2);
		assertEquals(View.VISIBLE, home.imageStrip.getVisibility());
		tapTile(home, 0);
		assertTrue(top() instanceof KW_RecruitExpertFragment);
		// The click helper drains the looper, so this pop has taken effect before the next tile is
		// tapped.
		activity.getSupportFragmentManager().popBackStack();
		tapTile(home, 1);
		KW_HeadQuestionDetailFragment detail = (KW_HeadQuestionDetailFragment) top();
		assertEquals(pic, detail.questionId);
		// its picture is shown in the grid; a tap opens it
		Wait.until(() -> detail.images.size() == 1);
		((android.widget.GridView) view(detail, "kw_head_question_gv")).performItemClick(null, 0, 0);
		Fragment image = top();
		assertTrue(image instanceof KW_ImageDetailFragment);
		assertEquals(detail.images.get(0).url, image.getArguments().getString("url"));
		// A type "2" tile is appended by hand. Its tag is built from answerDetailPath and
		// connect_id: answerDetailPath + "_3".
		KW_ImageInfo answerTile = new KW_ImageInfo();
		answerTile.type = "2";
		answerTile.connect_id = "3";
		home.images.add(answerTile);
		tapTile(home, 2);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(KuaiwenConfig.answerDetailPath + "_3") instanceof KW_HeadAnswerDetailFragment);

		// the search bar of the list head opens search
		click(view(home, "kw_head_search_ll"));
		assertTrue(top() instanceof KW_HeadSearchFragment);
	}

	@Test
	public void homePagesByTwentyAndShowsTheEmptyViewWhenNothingWasAsked() throws Exception {
		open(KuaiwenConfig.guestUserId);
		KW_HeadAllFragment home = home();
		// With no questions on the server, the first load ends with the empty panel shown.
		assertEquals(View.VISIBLE, home.notDataLayout.getVisibility());
		// the empty panel lies below the search bar, and a pull on the empty list ends
		int[] panel = new int[2];
		int[] search = new int[2];
		home.notDataLayout.getLocationInWindow(panel);
		view(home, "kw_head_search_ll").getLocationInWindow(search);
		// Window coordinates: the panel's top must be at or below the search bar's bottom edge.
		assertTrue(panel[1] >= search[1] + view(home, "kw_head_search_ll").getHeight());
		home.swipeRefreshLayout.setRefreshing(true);
		// A refresh on the empty list must still turn the spinner off.
		home.onRefresh();
		Wait.until(() -> !home.swipeRefreshLayout.isRefreshing());

		for (int i = 0; i < 21; i++)
			ask("问题" + i);
		home.onRefresh();
		// 21 questions exist, and the first page holds 20 of them.
		Wait.until(() -> home.questions.size() == 20);
		assertEquals(View.GONE, home.notDataLayout.getVisibility());
		// The second page holds only the 21st question. page becomes 2 and the "no more data"
		// toast is shown.
		home.onLoadMore();
		Wait.until(() -> home.questions.size() == 21);
		assertEquals(2, home.page);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		// a refresh starts again from the first page
		home.swipeRefreshLayout.setRefreshing(true);
		// A refresh replaces the 21 loaded rows with the first page of 20 again.
		home.onRefresh();
		Wait.until(() -> home.questions.size() == 20 && !home.swipeRefreshLayout.isRefreshing());
	}

	// ---- search ----

	@Test
	public void typingSearchesAfterHalfASecondAndAddQuestionTakesTheText() throws Exception {
		ask("龙在哪里");
		open(asker);
		click(view(home(), "kw_head_search_ll"));
		KW_HeadSearchFragment search = (KW_HeadSearchFragment) top();
		search.searchInput.setText("龙");
		// Draining without advancing the clock runs nothing that is delayed, so no search has been
		// sent yet.
		idle();
		assertEquals(0, search.questions.size());
		// Advancing the main looper's clock by 500 ms releases the delayed search.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Wait.until(() -> search.questions.size() == 1);
		assertEquals("龙在哪里", search.questions.get(0).question);
		// no field holds the focus: a result still opens its question
		click(search.adapter.getView(0, null, search.listView)
				.findViewById(ResourceUtils.getViewId(activity, "kw_head_fragment_lv_question_item_question")));
		assertTrue(top() instanceof KW_HeadQuestionDetailFragment);
		activity.getSupportFragmentManager().popBackStack();

		// The new text restarts the delay; the query matches nothing, so the empty panel appears.
		search.searchInput.setText("没有这个");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Wait.until(() -> search.notDataLayout.getVisibility() == View.VISIBLE);

		// Add-question hands the current search text to the ask screen under "search_text".
		click(view(search, "kw_head_search_add_question"));
		Fragment ask = top();
		assertTrue(ask instanceof KW_HeadAskFragment);
		assertEquals("没有这个", ask.getArguments().getString("search_text"));
	}

	@Test
	public void aNewQueryStartsAtTheFirstPage() throws Exception {
		for (int i = 0; i < 21; i++)
			ask("龙" + i);
		ask("商店在哪里");
		open(asker);
		click(view(home(), "kw_head_search_ll"));
		KW_HeadSearchFragment search = (KW_HeadSearchFragment) top();
		search.searchInput.setText("龙");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Wait.until(() -> search.questions.size() == 20);
		// Loads page 2 of the first query, so the list holds 21 rows before the query changes.
		search.onLoadMore();
		Wait.until(() -> search.questions.size() == 21);
		search.searchInput.setText("商店");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The new query replaces the list with its own first page (1 row) instead of appending or
		// asking for page 2.
		Wait.until(() -> search.questions.size() == 1);
		assertEquals("商店在哪里", search.questions.get(0).question);
	}

	@Test
	public void addQuestionWantsALoginAndAtMostEightyCharacters() throws Exception {
		open(KuaiwenConfig.guestUserId);
		click(view(home(), "kw_head_search_ll"));
		KW_HeadSearchFragment search = (KW_HeadSearchFragment) top();
		// As the guest, add-question opens the login screen instead of the ask screen.
		click(view(search, "kw_head_search_add_question"));
		assertTrue(top() instanceof KW_UserLoginFragment);

		activity.getSupportFragmentManager().popBackStack();
		SdkPrefs.putString(activity, "user_id", asker);
		// Builds 81 copies of one character: the char array starts as 81 '\0' values, and replace
		// swaps each one. 81 is one over the 80-character limit.
		search.keyword = new String(new char[81]).replace('\0', '问');
		click(view(search, "kw_head_search_add_question"));
		assertEquals("问题不能超过80字", ShadowToast.getTextOfLatestToast());
		// Refused input leaves the search screen on top.
		assertSame(search, top());
	}

	// ---- question detail ----

	@Test
	public void followRaisesTheCountAndUnfollowLowersIt() throws Exception {
		String q = ask("问题详情");
		String reader = post("user/register", "user_name", "reader", "password", "x").get("result").getAsString();
		answer(reader, q, "第一个回答");
		open(reader);
		KW_HeadQuestionDetailFragment detail = openQuestion(q);
		assertEquals("已有0人关注", detail.attentionCountText.getText().toString());
		Wait.until(() -> detail.answers.size() == 1);
		assertEquals(View.GONE, detail.noAnswersText.getVisibility());

		click(detail.attentionLayout);
		// state is "1" while the user follows the question and "0" otherwise. The count text
		// follows it.
		Wait.until(() -> "1".equals(detail.state));
		assertEquals("已有1人关注", detail.attentionCountText.getText().toString());
		assertEquals(View.VISIBLE, detail.hasAttentionText.getVisibility());
		click(detail.hasAttentionText);
		Wait.until(() -> "0".equals(detail.state));
		assertEquals("已有0人关注", detail.attentionCountText.getText().toString());
		// the server's answers are kept in the activity's cache under the callbacks' keys
		assertTrue(activity.cache.getAsString("question_detail_" + q + "_" + reader).contains("问题详情"));
		assertTrue(activity.cache.getAsString("answer_list" + q + "_1_" + reader).contains("第一个回答"));
	}

	@Test
	public void theAnswerButtonAddsOrEditsMyAnswer() throws Exception {
		String q = ask("没人回答的问题");
		open(asker);
		KW_HeadQuestionDetailFragment detail = openQuestion(q);
		// No answers yet: the empty notice is shown.
		Wait.until(() -> detail.noAnswersText.getVisibility() == View.VISIBLE);
		TextView button = view(detail, "kw_head_question_add_answer_tv");
		assertEquals("添加回答", button.getText().toString());
		click(view(detail, "kw_head_question_add_answer_ll"));
		Fragment add = top();
		assertTrue(add instanceof KW_HeadAddAnswerFragment);
		assertEquals(q, add.getArguments().getString("qid"));
		// Without a stored answer id the add-answer screen opens in add mode.
		assertNull(add.getArguments().getString("answer_id"));

		// an answer given: the detail reloads the list and the button edits it
		activity.getSupportFragmentManager().popBackStack();
		String mine = answer(asker, q, "我的回答");
		// Stores the asker's answer id under "addanswer_questionid" + question id, which is what
		// switches the button to edit mode.
		AnswerPrefs.putString(activity, "addanswer_questionid" + q, mine);
		// Both calls are made by hand because the answer was added outside the UI.
		detail.loadAnswers();
		detail.updateAnswerButton();
		Wait.until(() -> detail.answers.size() == 1);
		assertEquals("编辑我的回答", button.getText().toString());
		click(view(detail, "kw_head_question_add_answer_ll"));
		Fragment edit = top();
		// In edit mode the screen gets the answer's id and its current text.
		assertEquals(mine, edit.getArguments().getString("answer_id"));
		assertEquals("我的回答", edit.getArguments().getString("answer"));
	}

	// ---- answer detail ----

	@Test
	public void answerDetailShowsThePageAndFavoritesPraisesAndOpensComments() throws Exception {
		String q = ask("回答详情");
		String a = answer(asker, q, "回答");
		String reader = post("user/register", "user_name", "reader", "password", "x").get("result").getAsString();
		open(reader);
		KW_HeadAnswerDetailFragment detail = openAnswer(q, a);
		// Opened by clicking a row of the question detail, the answer detail records
		// "question_detail" as its source.
		assertEquals("question_detail", detail.fromSource);
		assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("kwsdk://5"));

		click(detail.favoriteButton);
		Wait.until(() -> "1".equals(detail.favoriteStatus));
		// the praise link of the page reaches the server
		shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, "kwsdk://2");
		Wait.until(() -> status(reader, a, "praise_status"));
		// The favourite set by the button above is stored on the server too.
		assertTrue(status(reader, a, "favorite_status"));

		click(view(detail, "head_answer_detail_buttom_comment"));
		Fragment comments = top();
		assertTrue(comments instanceof KW_CommentListFragment);
		// The comment list is added under the commentPath tag and gets the answer id as
		// "activity_id".
		assertSame(comments, activity.getSupportFragmentManager().findFragmentByTag(KuaiwenConfig.commentPath));
		assertEquals(a, comments.getArguments().getString("activity_id"));
	}

	@Test
	public void pageLinksOpenImagesWebPagesAndGoBackToTheQuestion() throws Exception {
		String q = ask("链接");
		// The answer holds one image tag and one bare URL, so both rewrites of the page can be
		// checked.
		String a = answer(asker, q, "看图<img src=\"http://127.0.0.1/a.jpg\"/>再看 http://127.0.0.1/page 吧");
		open(asker);
		KW_HeadAnswerDetailFragment detail = openAnswer(q, a);
		String page = shadowOf(detail.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("看图<a href=\"kwsdk://3&http://127.0.0.1/a.jpg\"><img src=\"http://127.0.0.1/a.jpg\""));
		assertTrue(page.contains("再看 <a href=\"kwsdk://4&http://127.0.0.1/page\">"));
		android.webkit.WebViewClient client = shadowOf(detail.webView).getWebViewClient();
		// The client reports that it handled the link itself, and opens the image screen.
		assertTrue(client.shouldOverrideUrlLoading(detail.webView, "kwsdk://3&http://127.0.0.1/a.jpg"));
		Fragment image = top();
		assertTrue(image instanceof KW_ImageDetailFragment);
		assertEquals("http://127.0.0.1/a.jpg", image.getArguments().getString("url"));
		// A tap on the image closes its screen, leaving the answer detail on top.
		click(view(image, "kw_image"));
		assertSame(detail, top());

		client.shouldOverrideUrlLoading(detail.webView, "kwsdk://4&http%3A%2F%2F127.0.0.1%2Fpage%3Fa%3D1%26b%3D2");
		Fragment web = top();
		assertTrue(web instanceof KW_WebFragmnet);
		assertEquals("网页", ((TextView) view(web, "kw_activity_titlebar_title")).getText().toString());
		assertEquals("http://127.0.0.1/page?a=1&b=2", shadowOf((android.webkit.WebView) view(web, "wb")).getLastLoadedUrl());
		activity.getSupportFragmentManager().popBackStack();

		// opened from the question, the question link goes back to it; other links stay
		assertTrue(!client.shouldOverrideUrlLoading(detail.webView, "http://127.0.0.1/other"));
		// A plain link ending in a lone "%" is also left to the WebView rather than making the
		// client fail.
		assertTrue(!client.shouldOverrideUrlLoading(detail.webView, "http://127.0.0.1/100%"));
		client.shouldOverrideUrlLoading(detail.webView, "kwsdk://5");
		assertTrue(top() instanceof KW_HeadQuestionDetailFragment);
	}

	@Test
	public void theSharePanelOpensTheReportAndEditsMyAnswer() throws Exception {
		String q = ask("分享");
		String a = answer(asker, q, "回答");
		open(asker);
		KW_HeadAnswerDetailFragment detail = openAnswer(q, a);
		// my own answer may be edited from the panel
		AnswerPrefs.putString(activity, "addanswer_questionid" + q, a);
		detail.loadDetail();
		Wait.until(() -> detail.optionFourLayout.getVisibility() == View.VISIBLE);
		click(view(detail, "kw_iv_common_share_right"));
		assertEquals(View.VISIBLE, detail.shadeLayout.getVisibility());
		// Tapping this option of the panel keeps the shade shown.
		click(view(detail, "rl_5"));
		assertEquals(View.VISIBLE, detail.shadeLayout.getVisibility());
		click(detail.optionFourLayout);
		KW_HeadAddAnswerFragment edit = (KW_HeadAddAnswerFragment) top();
		assertEquals(a, edit.getArguments().getString("answer_id"));
		assertEquals("回答", edit.getArguments().getString("answer"));

		// saved, the page and the question's answer list show the new text
		edit.answerEdit.setText("新的回答");
		// Saving sends the edit and returns to the answer detail. The wait checks that the WebView
		// page is rebuilt with the new text.
		click(edit.rightText);
		Wait.until(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("新的回答"));
		// The question detail stays in the fragment manager under questionDetailPath, and its
		// answer list is refreshed as well.
		KW_HeadQuestionDetailFragment question = (KW_HeadQuestionDetailFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(KuaiwenConfig.questionDetailPath);
		Wait.until(() -> "新的回答".equals(question.answers.get(0).answer));
		assertSame(detail, top());
	}

	// ---- comments ----

	@Test
	public void aCommentAddedAppearsInTheList() throws Exception {
		String q = ask("评论");
		String a = answer(asker, q, "回答");
		open(asker);
		KW_HeadAnswerDetailFragment detail = openAnswer(q, a);
		assertEquals("0", ((TextView) view(detail, "head_answer_detail_comment_count")).getText().toString());
		click(view(detail, "head_answer_detail_buttom_comment"));
		KW_CommentListFragment list = (KW_CommentListFragment) top();
		Wait.until(() -> list.notDataLayout.getVisibility() == View.VISIBLE);

		click(view(list, "kw_send_comment_ll"));
		KW_HeadAddCommentFragment write = (KW_HeadAddCommentFragment) top();
		// The send button stays disabled while the comment field is empty.
		assertTrue(!write.rightText.isEnabled());
		((EditText) view(write, "kw_comment_ed")).setText("说得好");
		assertTrue(write.rightText.isEnabled());
		click(write.rightText);
		Wait.until(() -> list.comments.size() == 1);
		assertEquals("说得好", list.comments.get(0).comment);
		// Adding a comment also records the count 1 in SdkPrefs under "comment_num".
		assertEquals(1, SdkPrefs.getInt(activity, "comment_num"));
		assertSame(list, top());

		// back on the detail, the count is loaded again
		click(view(list, "kw_iv_back"));
		Wait.until(() -> "1".equals(((TextView) view(detail, "head_answer_detail_comment_count")).getText().toString()));
	}

	@Test
	public void leavingAWrittenCommentAsksFirst() throws Exception {
		String q = ask("离开");
		String a = answer(asker, q, "回答");
		open(asker);
		KW_HeadAnswerDetailFragment detail = openAnswer(q, a);
		click(view(detail, "head_answer_detail_buttom_comment"));
		click(view(top(), "kw_send_comment_ll"));
		KW_HeadAddCommentFragment write = (KW_HeadAddCommentFragment) top();
		// With nothing typed, the back button leaves at once.
		click(view(write, "kw_activity_titlebar_left"));
		assertTrue(top() instanceof KW_CommentListFragment);

		click(view(top(), "kw_send_comment_ll"));
		KW_HeadAddCommentFragment again = (KW_HeadAddCommentFragment) top();
		((EditText) view(again, "kw_comment_ed")).setText("还没写完");
		// With unsent text, back shows a dialog and the write screen stays on top.
		click(view(again, "kw_activity_titlebar_left"));
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertSame(again, top());
	}

}
