/*
 * Covers sign-in and the user centre of KW_MainActivity under Robolectric: registration, password
 * login and third-party sign-in, profile counters, personal lists, settings, messages and the
 * recruit form. Each test starts its own QaServer and seeds other users' data with blocking form
 * posts. open() then launches the SDK as a game would and keeps the ActivityController, so a test
 * can recreate the activity. top() drains the main looper before it reads the fragment in the
 * content container. tap() clears ActionDebouncer's static timestamp before each click. toast()
 * reads plain and custom toasts alike, because most checks compare the latest toast text.
 * SignIn.answerNext sets the outcome of the next third-party sign-in.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.bean.message.KW_Message;
import com.brivolio.android.kuaiwensdk.bean.my.KW_UserList;
import com.brivolio.android.kuaiwensdk.fragment.KW_RecruitExpertFragment;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadQuestionDetailFragment;
import com.brivolio.android.kuaiwensdk.fragment.message.KW_MessageMain;
import com.brivolio.android.kuaiwensdk.kuaiwen.KuaiWenSDK;
import com.brivolio.android.kuaiwensdk.utils.ActionDebouncer;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import qaserver.QaServer;
import signin.SignIn;
import testsupport.Post;
import testsupport.Wait;

/** Login, the user centre, my lists, settings, messages and the recruit page. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	private QaServer server;
	/**
	 * Kept so a test can recreate the activity; activity is re-read from it afterwards.
	 */
	private ActivityController<KW_MainActivity> controller;
	private KW_MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = QaServer.start(0);
		ApiUrls.setBaseUrl(server.baseUrl());
		// SdkPrefs and ToastUtils hold static state that outlives a test; nulling it stops one
		// test's prefs handle or toast from reaching the next.
		setStatic(SdkPrefs.class, "prefs", null);
		setStatic(ToastUtils.class, "toast", null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// ---- the jobs, as a user reaches them from KW_MainActivity ----

	@Test
	public void guestIsSentToLoginThenRegistersLogsInAndSignsInThroughAThirdParty() {
		open(KuaiwenConfig.guestUserId);
		Fragment home = top();
		// As the guest, the user icon opens the login screen instead of the user centre.
		tap(view(home, "kw_head_user"));
		assertTrue(top() instanceof KW_UserLoginFragment);
		back();
		tap(view(home, "head_ask"));
		tap(view(top(), "kw_new_user"));
		Fragment register = top();
		// Registers "taken" over HTTP first, so the same name typed on the screen is refused as
		// already existing.
		register("taken");
		type(register, "KW_user_account", "taken");
		type(register, "kw_user_pwd1", "secret1");
		type(register, "kw_user_pwd2", "secret1");
		tap(view(register, "rl_register"));
		Wait.until(() -> "用户已存在".equals(toast()));
		// On refusal the register screen stays and its progress dialog is closed.
		assertTrue(top() == register && !ShadowDialog.getLatestDialog().isShowing());
		type(register, "KW_user_account", "player_one");
		tap(view(register, "rl_register"));
		// A successful registration signs the new user in and returns to the home list.
		Wait.until(() -> top() == home);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		String id = userId();
		assertTrue(!id.equals(KuaiwenConfig.guestUserId));

		// Writing the guest id back signs the user out locally, so checkLoginAndTalk reports true
		// and opens login.
		SdkPrefs.putString(activity, "user_id", KuaiwenConfig.guestUserId);
		assertTrue(activity.checkLoginAndTalk());
		Fragment login = top();
		type(login, "kw_et_user_account", "player_one");
		type(login, "kw_et_user_pwd", "secret1");
		tap(view(login, "kw_rl_login"));
		Wait.until(() -> id.equals(userId()) && top() == home);
		// A password login records third-party type "0".
		assertEquals("0", SdkPrefs.getString(activity, "thirdtype", ""));

		SdkPrefs.putString(activity, "user_id", KuaiwenConfig.guestUserId);
		activity.checkLoginAndTalk();
		// The third-party sign-in creates a different account and records type "1".
		tap(view(top(), "kw_rl_user_weix"));
		Wait.until(() -> top() == home);
		assertTrue(!userId().equals(id) && !userId().equals(KuaiwenConfig.guestUserId));
		assertEquals("1", SdkPrefs.getString(activity, "thirdtype", ""));
		assertEquals("已经完成授权", toast());
	}

	@Test
	public void userCentreShowsTheProfileAndOpensEachScreen() {
		String me = register("player_two");
		ask(me, "Where is the boss?");
		answer(me, ask(register("other"), "Which map?"), "The desert");
		open(me);
		// One unread notice makes the user centre show its red dot.
		activity.unreadNoticeCount = 1;
		KW_UserFragment user = openUserCentre();
		Wait.until(() -> "player_two".equals(user.nicknameText.getText().toString()));
		assertEquals("1", user.questionNumberText.getText().toString());
		assertEquals("1", user.answeredNumberText.getText().toString());
		// The asserted totals fit one point per question asked, two per answer and one per praise
		// received: 1 + 2×1 = 3 here, and 21 + 2×2 + 1 = 26 in the lists test.
		assertEquals("3", user.contributeNumberText.getText().toString());
		assertEquals(View.VISIBLE, view(user, "message_red_dot").getVisibility());

		// Both the settings row and the profile header lead to the settings screen, hence the last
		// two entries.
		String[] entries = { "rl_my_question", "rl_my_answered", "rl_my_attention", "rl_my_collection", "rl_my_contribute",
				"rl_my_setting", "ll_user" };
		Class<?>[] screens = { KW_UserQuestionFragment.class, KW_UserAnswersFragment.class, KW_UserAttentionFragment.class,
				KW_UserCollectionsFragment.class, KW_UserContributeFragment.class, KW_UserSettingFragment.class,
				KW_UserSettingFragment.class };
		for (int i = 0; i < entries.length; i++) {
			tap(view(user, entries[i]));
			assertEquals(screens[i], top().getClass());
			back();
		}
		tap(view(user, "kw_iv_common_img_right"));
		assertTrue(top() instanceof KW_MessageMain);
		// Opening messages clears the red dot.
		assertEquals(View.GONE, view(user, "message_red_dot").getVisibility());
	}

	@Test
	public void myListsPageByTwentySortAndOpenTheQuestion() {
		String me = register("asker");
		for (int i = 1; i <= 21; i++)
			ask(me, "Question " + i);
		String other = register("helper");
		String which = ask(other, "Which class?");
		String mage = answer(me, which, "Mage");
		answer(me, ask(other, "Best pet?"), "Cat");
		// Praises only the "Mage" answer, so sorting by praise puts it ahead of the newer "Cat"
		// answer.
		post(ApiUrls.praiseUrl, "user_id", other, "answer_id", mage);
		post(ApiUrls.followUrl, "user_id", me, "question_id", which);
		post(ApiUrls.favoriteUrl, "user_id", me, "answer_id", answer(other, which, "Warrior"));
		open(me);
		KW_UserFragment user = openUserCentre();

		tap(view(user, "rl_my_question"));
		KW_UserQuestionFragment questions = (KW_UserQuestionFragment) top();
		// 21 questions: the first page shows 20, and the footer row loads the last one.
		Wait.until(() -> questions.questions.size() == 20);
		tap(footer(questions.listView));
		Wait.until(() -> questions.questions.size() == 21);
		assertEquals("没有更多数据", toast());
		// List position 1 maps to questions.get(0), so the list holds one row ahead of its data.
		questions.listView.performItemClick(null, 1, 1);
		assertEquals(questions.questions.get(0).question_id, top().getArguments().getString("question_id"));
		back();
		// Two pops: one for the question detail, one for the list.
		back();

		tap(view(user, "rl_my_answered"));
		KW_UserAnswersFragment answers = (KW_UserAnswersFragment) top();
		Wait.until(() -> answers.questions.size() == 2);
		assertEquals("Cat", answers.questions.get(0).answer_arr.get(0).answer);
		// Sorting re-orders the same two questions; no row is added or lost.
		tap(view(answers, "kw_admire_rl"));
		Wait.until(() -> "Mage".equals(answers.questions.get(0).answer_arr.get(0).answer));
		assertEquals(2, answers.questions.size());
		tap(answers.listView.getAdapter().getView(1, null, answers.listView));
		assertTrue(top() instanceof KW_HeadQuestionDetailFragment);
		assertEquals(which, top().getArguments().getString("question_id"));
		back();
		back();

		tap(view(user, "rl_my_attention"));
		KW_UserAttentionFragment attention = (KW_UserAttentionFragment) top();
		Wait.until(() -> attention.questions.size() == 1);
		assertEquals("Which class?", attention.questions.get(0).question);
		back();
		tap(view(user, "rl_my_collection"));
		KW_UserCollectionsFragment collections = (KW_UserCollectionsFragment) top();
		Wait.until(() -> collections.questions.size() == 1);
		assertEquals("Warrior", collections.questions.get(0).answer_arr.get(0).answer);
		back();
		tap(view(user, "rl_my_contribute"));
		KW_UserContributeFragment contribute = (KW_UserContributeFragment) top();
		// 21 questions, 2 answers, 1 praise
		Wait.until(() -> "26".equals(contribute.contributeNumberText.getText().toString()));
	}

	@Test
	public void settingsShowTheProfileUploadAnAvatarAndRename() throws Exception {
		open(register("setter"));
		KW_UserFragment user = openUserCentre();
		tap(view(user, "rl_my_setting"));
		KW_UserSettingFragment setting = (KW_UserSettingFragment) top();
		Wait.until(() -> "setter".equals(setting.nicknameText.getText().toString()));

		tap(view(setting, "kw_rl_user_photo"));
		// Selecting a photo starts a pick activity for a result. The result is fed back with a
		// file URI below, which triggers the upload.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = File.createTempFile("avatar", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		}
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The uploaded avatar's URL is stored under "userphoto" and points at the server's images/
		// path.
		Wait.until(() -> SdkPrefs.getString(activity, "userphoto", "").startsWith(server.baseUrl() + "images/"));

		tap(view(setting, "kw_rl_user_nickname"));
		Fragment nickname = top();
		type(nickname, "et_my_change_nickname", "新名字");
		tap(view(nickname, "kw_activity_titlebar_right_text"));
		// The new name shows on both the settings screen and the user centre, and the nickname
		// screen closes.
		Wait.until(() -> "新名字".equals(setting.nicknameText.getText().toString())
				&& "新名字".equals(user.nicknameText.getText().toString()));
		assertSame(setting, top());
	}

	@Test
	public void messagesShowNoticesAndPraisesOfOtherUsersWithRedDots() {
		String me = register("writer");
		String fan = register("fan");
		answer(fan, ask(me, "How to fish?"), "Use bait");
		String rare = ask(fan, "Rare fish?");
		post(ApiUrls.praiseUrl, "user_id", fan, "answer_id", answer(me, rare, "Golden carp"));
		open(me);
		// One unread praise makes the messages screen show the praise tab's red dot.
		activity.unreadAdmireCount = 1;
		tap(view(openUserCentre(), "kw_iv_common_img_right"));
		Fragment main = top();
		ListView notices = list(main, KuaiwenConfig.messagePath);
		Wait.until(() -> messages(notices) == 1);
		// The notice is the fan's answer to the writer's question.
		assertEquals("回答了该问题", rowText(notices, "kw_user_operation_tv"));
		assertEquals(View.VISIBLE, view(main, "admire_red_dot").getVisibility());

		tap(view(main, "rl_admire_bg"));
		// Opening the praise tab hides its dot (INVISIBLE, not GONE) and zeroes the activity's
		// unread count.
		assertEquals(View.INVISIBLE, view(main, "admire_red_dot").getVisibility());
		assertEquals(0, activity.unreadAdmireCount);
		ListView praises = list(main, KuaiwenConfig.admirePath);
		Wait.until(() -> messages(praises) == 1);
		assertEquals("fan", rowText(praises, "kw_user_nickname_tv"));
		assertEquals("赞了我的回答", rowText(praises, "kw_user_operation_tv"));
		View question = row(praises).findViewById(id("kw_question_content_tv"));
		tap(question);
		// A tapped row's background is set to opaque white, 0xFFFFFFFF.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) ((View) question.getParent()).getBackground()).getColor());
		assertTrue(top() instanceof KW_HeadQuestionDetailFragment);
		assertEquals(rare, top().getArguments().getString("question_id"));
	}

	@Test
	public void recruitPageOpensFromTheHomeStripAndSubmitsTheForm() {
		KW_RecruitExpertFragment recruit = openRecruit();
		Wait.until(() -> ((TextView) view(recruit, "kw_content")).getText().length() > 0);
		assertEquals("招募大神", ((TextView) view(recruit, "kw_title")).getText().toString());
		fillRecruit(recruit, "李雷", "lilei@example.com");
		tap(view(recruit, "kw_rl_submit"));
		Wait.until(() -> "报名成功!".equals(toast()));
		// A successful submit removes the recruit screen.
		assertTrue(!recruit.isAdded());
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void passwordsMustMatchAndHaveSixToTwentyCharacters() {
		open(KuaiwenConfig.guestUserId);
		activity.checkLoginAndTalk();
		tap(view(top(), "kw_new_user"));
		Fragment register = top();
		type(register, "KW_user_account", "player_three");
		// Each row gives the first password, the repeat and the expected refusal toast.
		String[][] refused = { { "secret1", "secret2", "请输入相同密码" }, { "12345", "12345", "用户密码为6-20位" },
				{ "", "", "请签写完全部信息" } };
		for (String[] pwd : refused) {
			type(register, "kw_user_pwd1", pwd[0]);
			type(register, "kw_user_pwd2", pwd[1]);
			tap(view(register, "rl_register"));
			assertEquals(pwd[2], toast());
			assertSame(register, top());
		}
		// None of the refused attempts changed the signed-in user.
		assertEquals(KuaiwenConfig.guestUserId, userId());

		String me = register("player_four");
		SdkPrefs.putString(activity, "user_id", me);
		KW_UserFragment user = openUserCentre();
		tap(view(user, "rl_my_setting"));
		tap(view(top(), "kw_rl_modif_password"));
		Fragment change = top();
		// Each row gives the old password, two new passwords and the expected toast. Only the
		// third reaches the server, which rejects the old password.
		String[][] tries = { { "secret1", "abc12", "abc12", "用户密码为6-20位" }, { "secret1", "abcdef", "abcdeg", "请输入相同密码" },
				{ "wrong11", "abcdef", "abcdef", "原始密码错误" } };
		for (String[] t : tries) {
			type(change, "et_pwd", t[0]);
			type(change, "et_new_pwd1", t[1]);
			type(change, "et_new_pwd2", t[2]);
			tap(view(change, "kw_activity_titlebar_right_text"));
			Wait.until(() -> t[3].equals(toast()));
		}
		// The new-password fields still hold "abcdef" from the last try, so only the old password
		// is typed again.
		type(change, "et_pwd", "secret1");
		tap(view(change, "kw_activity_titlebar_right_text"));
		Wait.until(() -> !change.isAdded());
		// The server now accepts the md5 of the new password; error_code "0" marks success.
		assertEquals("0", JsonParser.fromJson(post(ApiUrls.loginUrl, "user_name", "player_four", "password",
				CommonUtils.md5("abcdef")), KW_UserList.class).error_code);
	}

	@Test
	public void aScreenTakesTheTapsOnItsEmptyAreaOffTheOneBeneath() throws Exception {
		open(KuaiwenConfig.guestUserId);
		activity.checkLoginAndTalk();
		Fragment login = top();
		View weixin = view(login, "kw_rl_user_weix");
		// The register screen now lies over the login screen, whose third-party button sits below
		// it.
		tap(view(login, "kw_new_user"));
		Fragment register = top();
		int[] at = new int[2];
		weixin.getLocationInWindow(at);
		View window = activity.getWindow().getDecorView();
		setStatic(ActionDebouncer.class, "lastActionTime", 0L);
		// If the touch reached the button beneath, this CANCEL answer would produce a toast; the
		// null toast shows it did not.
		SignIn.answerNext(SignIn.CANCEL);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + weixin.getWidth() / 2, at[1] + weixin.getHeight() / 2, 0));
		idle();
		assertNull(toast());
		assertSame(register, top());
		// Puts the next answer back to COMPLETE, so the unused CANCEL does not reach a later
		// sign-in.
		SignIn.answerNext(SignIn.COMPLETE);
	}

	@Test
	public void failedSignInsKeepTheGuestWithTheirReason() {
		register("player_five");
		open(KuaiwenConfig.guestUserId);
		activity.checkLoginAndTalk();
		Fragment login = top();
		type(login, "kw_et_user_account", "player_five");
		type(login, "kw_et_user_pwd", "wrong11");
		tap(view(login, "kw_rl_login"));
		Wait.until(() -> "登录失败!".equals(toast()));
		// Each sign-in outcome maps to the toast at the same index of reasons.
		int[] answers = { SignIn.CANCEL, SignIn.CLIENT_MISSING, SignIn.ERROR };
		String[] reasons = { "授权取消", "请安装微信客户端", "授权失败" };
		for (int i = 0; i < answers.length; i++) {
			SignIn.answerNext(answers[i]);
			tap(view(login, "kw_rl_user_weix"));
			assertEquals(reasons[i], toast());
		}
		assertEquals(KuaiwenConfig.guestUserId, userId());
		assertSame(login, top());
	}

	@Test
	public void logoutReturnsToTheGuestOnlyWhenTheServerAgrees() {
		// "999" is not an account on this server, so the logout request fails and the id stays.
		open("999");
		tap(view(openUserCentre(), "rl_my_setting"));
		tap(view(top(), "kw_rl_exit"));
		Wait.until(() -> "退出失败!".equals(toast()));
		assertEquals("999", userId());

		String me = register("leaver");
		SdkPrefs.putString(activity, "user_id", me);
		// Pops the settings screen and the user centre before the centre is opened again for the
		// registered user.
		back();
		back();
		KW_UserFragment user = openUserCentre();
		Wait.until(() -> "leaver".equals(user.nicknameText.getText().toString()));
		tap(view(user, "rl_my_setting"));
		// the settings screen has shown the profile it asked for
		KW_UserSettingFragment setting = (KW_UserSettingFragment) top();
		Wait.until(() -> "leaver".equals(setting.nicknameText.getText().toString()));
		tap(view(setting, "kw_rl_exit"));
		Wait.until(() -> KuaiwenConfig.guestUserId.equals(userId()));
		assertEquals("退出成功!", toast());
		// Logout empties the stored nickname and clears the whole back stack, leaving the home
		// list on top.
		assertEquals("", SdkPrefs.getString(activity, "usernickname", null));
		assertTrue(!user.isAdded());
		assertSame(activity.getSupportFragmentManager().findFragmentByTag("head"), top());
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(activity.checkLoginAndTalk());
		assertTrue(top() instanceof KW_UserLoginFragment);
	}

	@Test
	public void emptyNoticesShowTheEmptyViewAndPraisesComeFromTheCacheOffline() {
		String me = register("cached");
		String fan = register("fan2");
		post(ApiUrls.praiseUrl, "user_id", fan, "answer_id", answer(me, ask(fan, "Fast travel?"), "Use the horn"));
		open(me);
		KW_UserFragment user = openUserCentre();
		tap(view(user, "kw_iv_common_img_right"));
		ListView notices = list(top(), KuaiwenConfig.messagePath);
		// Two header rows with no message rows mark a loaded, empty notice list.
		Wait.until(() -> notices.getHeaderViewsCount() == 2);
		assertEquals(0, messages(notices));
		tap(view(top(), "rl_admire_bg"));
		ListView praises = list(top(), KuaiwenConfig.admirePath);
		Wait.until(() -> messages(praises) == 1);
		back();

		// With the server stopped, the praise tab falls back to the praise cached by the earlier
		// load and shows the connection-failure toast.
		server.stop();
		tap(view(user, "kw_iv_common_img_right"));
		tap(view(top(), "rl_admire_bg"));
		ListView offline = list(top(), KuaiwenConfig.admirePath);
		Wait.until(() -> messages(offline) == 1);
		assertEquals("联网失败", toast());
		assertEquals("fan2", rowText(offline, "kw_user_nickname_tv"));
		// Restarted so tearDown has a running server to stop.
		server = QaServer.start(0);
	}

	@Test
	public void listsPageOnAfterARefreshOrAFailedLoadAndMessagesSurviveARecreate() throws Exception {
		String me = register("busy");
		String fan = register("fan3");
		for (int i = 1; i <= 21; i++) {
			String q = ask(me, "Quest " + i);
			answer(fan, q, "Go north");
			post(ApiUrls.praiseUrl, "user_id", fan, "answer_id", answer(me, q, "Go south"));
			post(ApiUrls.followUrl, "user_id", me, "question_id", q);
		}
		open(me);
		KW_UserFragment user = openUserCentre();
		tap(view(user, "rl_my_attention"));
		KW_UserAttentionFragment attention = (KW_UserAttentionFragment) top();
		Wait.until(() -> attention.questions.size() == 20);
		tap(footer(attention.listView));
		Wait.until(() -> attention.questions.size() == 21);
		// A refresh resets paging: the footer then loads page 2 again, giving 21 rows.
		attention.onRefresh();
		Wait.until(() -> attention.questions.size() == 20);
		tap(footer(attention.listView));
		Wait.until(() -> attention.questions.size() == 21);
		back();

		tap(view(user, "kw_iv_common_img_right"));
		// The recreated activity restores the messages screen; main is read from the new activity.
		controller.recreate();
		activity = controller.get();
		Fragment main = top();
		assertTrue(main instanceof KW_MessageMain);
		// Started and stopped at once, giving a base URL where nothing answers.
		QaServer dead = QaServer.start(0);
		dead.stop();
		for (String tab : new String[] { KuaiwenConfig.messagePath, KuaiwenConfig.admirePath }) {
			tap(view(main, KuaiwenConfig.messagePath.equals(tab) ? "rl_notify_bg" : "rl_admire_bg"));
			ListView list = list(main, tab);
			Wait.until(() -> messages(list) == 20);
			ApiUrls.setBaseUrl(dead.baseUrl());
			// offline, a pull and then a load-more fail; each stops its spinner
			SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(main.getChildFragmentManager().findFragmentByTag(tab), "swipe_container");
			// SwipeRefreshLayout keeps its listener in the private mListener field, so it is read
			// by reflection to fire a pull.
			Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
			listener.setAccessible(true);
			swipe.setRefreshing(true);
			((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
			Wait.until(() -> !swipe.isRefreshing());
			// Cleared so the wait below sees the toast of this load-more failure, not an earlier
			// one.
			ShadowToast.reset();
			tap(footer(list));
			Wait.until(() -> "联网失败".equals(toast()));
			// online again, the footer loads the page that failed
			ApiUrls.setBaseUrl(server.baseUrl());
			// The failed load did not advance the page: online again, the footer fetches the same
			// page and the count reaches 21.
			tap(footer(list));
			Wait.until(() -> messages(list) == 21);
		}
	}

	@Test
	public void recruitFormChecksItsFieldsBeforeSending() {
		KW_RecruitExpertFragment recruit = openRecruit();
		// Each row gives the name, the email and the expected toast. The second name is 21
		// characters, and the third holds a space.
		String[][] refused = { { "", "lilei@example.com", "请填写完整信息后再提交" },
				{ "abcdefghijklmnopqrstu", "lilei@example.com", "姓名长度不正常" }, { "Li Lei", "lilei@example.com", "姓名请输入汉字或英文" },
				{ "李雷", "lilei@", "请输入正确的邮箱地址" } };
		for (String[] form : refused) {
			fillRecruit(recruit, form[0], form[1]);
			tap(view(recruit, "kw_rl_submit"));
			assertEquals(form[2], toast());
			assertSame(recruit, top());
		}
		// Once fields have been typed, leaving the form asks for confirmation first.
		assertTrue(recruit.showExitConfirm);
	}

	// ---- helpers ----

	private void open(String userId) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		KuaiWenSDK.getInstance().openSDK(game, "game-key");
		// The user id is written into the game's prefs after openSDK but before KW_MainActivity is
		// built, so the new activity starts as that user.
		Intent intent = shadowOf(game).getNextStartedActivity();
		SdkPrefs.putString(game, "user_id", userId);
		controller = Robolectric.buildActivity(KW_MainActivity.class, intent).setup();
		activity = controller.get();
		idle();
	}

	private KW_UserFragment openUserCentre() {
		tap(view(activity.getSupportFragmentManager().findFragmentByTag("head"), "kw_head_user"));
		// The user centre is found by its "user" tag rather than as top().
		return (KW_UserFragment) activity.getSupportFragmentManager().findFragmentByTag("user");
	}

	private KW_RecruitExpertFragment openRecruit() {
		open(KuaiwenConfig.guestUserId);
		// The home list's first RecyclerView, found depth first, is the image strip.
		RecyclerView strip = find((ViewGroup) top().getView(), RecyclerView.class);
		Wait.until(() -> strip.getAdapter().getItemCount() > 0);
		// Position 0 of the strip is the recruit tile; the holder is built and bound by hand, as
		// in the home tests.
		RecyclerView.ViewHolder holder = strip.getAdapter().createViewHolder(strip, 0);
		strip.getAdapter().bindViewHolder(holder, 0);
		tap(holder.itemView.findViewById(id("kw_item_img")));
		return (KW_RecruitExpertFragment) top();
	}

	private void fillRecruit(Fragment recruit, String name, String email) {
		type(recruit, "bg_apply_name", name);
		// Phone and personal fields always get valid values, so only name and email decide the
		// outcome.
		type(recruit, "bg_apply_phone", "13800000000");
		type(recruit, "bg_apply_mail", email);
		type(recruit, "et_bg_apply_personal", "三年老玩家");
	}

	/**
	 * Depth-first search in child order: it returns the first view of the type, or null if none is
	 * found.
	 */
	private static <T extends View> T find(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof ViewGroup && find((ViewGroup) child, type) != null)
				return find((ViewGroup) child, type);
		}
		return null;
	}

	private Fragment top() {
		idle();
		// Draining first commits pending transactions, so the fragment a tap just added is found.
		return activity.getSupportFragmentManager().findFragmentById(id("kw_fm_content"));
	}

	private void back() {
		activity.getSupportFragmentManager().popBackStack();
		idle();
	}

	private static View view(Fragment fragment, String name) {
		return fragment.getView().findViewById(id(name));
	}

	private ListView list(Fragment main, String tag) {
		idle();
		// Each messages tab is a child fragment of the messages screen, found by its tab tag.
		return (ListView) view(main.getChildFragmentManager().findFragmentByTag(tag), "kw_message_fragment_lv");
	}

	/**
	 * Counts only KW_Message items, so header and footer rows are left out.
	 */
	private static int messages(ListView list) {
		int count = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof KW_Message)
				count++;
		return count;
	}

	private static View row(ListView list) {
		// The first data row sits right after the header rows.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	private static String rowText(ListView list, String name) {
		return ((TextView) row(list).findViewById(id(name))).getText().toString();
	}

	private static void type(Fragment fragment, String name, String text) {
		((EditText) view(fragment, name)).setText(text);
	}

	private static void tap(View v) {
		try {
			setStatic(ActionDebouncer.class, "lastActionTime", 0L);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		v.performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int id(String name) {
		// Looks the view id up by name in the "com.zenravio" package. An unknown name gives 0, and
		// findViewById then finds no view.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.zenravio");
	}

	private static View footer(ListView list) {
		// The footer is the adapter's last item; tapping it loads the next page.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** The text of the latest toast, plain or custom (kw_custom_toast). */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null)
			return null;
		// A custom toast carries its text in tv_toast, and a plain toast falls back to its set
		// text; with no toast at all the result is null.
		TextView custom = toast.getView() == null ? null : toast.getView().findViewById(id("tv_toast"));
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private String userId() {
		// With no id stored, the user counts as the guest.
		return SdkPrefs.getString(activity, "user_id", KuaiwenConfig.guestUserId);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	// ---- other users, straight through the server's HTTP calls ----

	private String register(String name) {
		// Posts the md5 of "secret1", the password the screens are given for accounts registered
		// here; "result" holds the new id.
		return JsonParser.fromJson(post(ApiUrls.registerUrl, "user_name", name, "password", CommonUtils.md5("secret1")),
				KW_Common.class).result;
	}

	private String ask(String userId, String question) {
		return JsonParser.fromJson(post(ApiUrls.askUrl, "user_id", userId, "question", question), KW_Common.class).question_id;
	}

	private String answer(String userId, String questionId, String answer) {
		return JsonParser.fromJson(post(ApiUrls.addAnswerUrl, "user_id", userId, "question_id", questionId, "answer", answer),
				KW_Common.class).answer_id;
	}

	private static String post(String url, String... keysAndValues) {
		return Post.form(url, keysAndValues);
	}
}
