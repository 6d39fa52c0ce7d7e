/*
 * setUp starts a QaServer and points ApiUrls at it. It writes five small JPEGs into temporary
 * folders and lists them through the Pictures provider, then opens the SDK with a newly registered
 * user logged in. Tests drive the UI only through helpers. tap resets ClickDebouncer before
 * clicking, settle advances the main looper one second, and until polls a condition while
 * advancing it. post and rawPost read the server directly, so results are checked on the server
 * side too. Pictures.rows is static and shared with the provider, so setUp clears and refills it
 * for each test.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Answer;
import com.brivolio.android.kuaiwensdk.kuaiwen.KuaiWenSDK;
import com.brivolio.android.kuaiwensdk.utils.AnswerPrefs;
import com.brivolio.android.kuaiwensdk.utils.BitmapLoader;
import com.brivolio.android.kuaiwensdk.utils.ClickDebouncer;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import qaserver.QaServer;
import testsupport.Post;
import testsupport.Wait;

/** Asking with pictures, the picture picker and answering, from KW_MainActivity against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AskAndAnswerTest {
	/**
	 * Gives every test fresh folders, which are deleted after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private QaServer server;
	private KW_MainActivity activity;

	/** The device's pictures as MediaStore lists them: _id, bucket_id, bucket_display_name, _data. */
	public static class Pictures extends ContentProvider {
		/**
		 * The order of each row array must follow this list; query maps every projected column to
		 * its index here.
		 */
		static final List<String> COLUMNS = Arrays.asList(Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA);
		/**
		 * Static, so the provider instance Robolectric creates and the test code see the same
		 * rows.
		 */
		static final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Selection, arguments and sort order are ignored, so every row is returned in the
			// order it was added. A projected column missing from COLUMNS gives index -1 and
			// throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					values[i] = row[COLUMNS.indexOf(projection[i])];
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = QaServer.start(0);
		// The SDK's requests go to the freshly started QaServer rather than a fixed address.
		ApiUrls.setBaseUrl(server.baseUrl());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Pictures.rows.clear();
		for (int i = 1; i <= 5; i++) {
			// Pictures 1 to 4 go to bucket Camera and picture 5 to Screenshots, which gives the
			// two folders, with Camera holding 4, that the picker test expects.
			String bucket = i < 5 ? "Camera" : "Screenshots";
			File picture = new File(folder.newFolder(bucket + i), "p" + i + ".jpg");
			// Writes a real, decodable 60x40 JPEG at the path that the row's _data column gives.
			ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", picture);
			// _id is the loop number as text; the bucket id and the display name are both the
			// bucket name.
			Pictures.rows.add(new String[] { "" + i, bucket, bucket, picture.getPath() });
		}
		// "media" is the MediaStore authority, so queries on MediaStore image URIs reach Pictures.
		Robolectric.setupContentProvider(Pictures.class, "media");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		KuaiWenSDK.getInstance().openSDK(game, "game-key");
		activity = Robolectric.buildActivity(KW_MainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		AnswerPrefs.clearAll();
		// Registers through HTTP and stores the returned result as user_id, so the UI acts for a
		// registered user who is not the guest.
		SdkPrefs.putString(activity, "user_id", post("user/register", "user_name", "asker", "password", "x").result);
		settle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void askWithPicturesThenTheQuestionOpens() {
		KW_HeadAskFragment ask = openAsk();
		ask.questionEdit.setText("第三关的钥匙在哪里");
		// Opens folder 0, which is Camera with four pictures.
		AdapterView<?> images = pickFolder(ask, 0);
		tap(cell(images, 0, "kw_image"));
		tap(cell(images, 1, "kw_image"));
		// The view named bt confirms the picks and returns to the ask screen.
		tap(view(top(), "bt"));
		until(() -> BitmapLoader.loadCount == 2); // shown and saved
		AdapterView<?> photos = view(ask, "kw_head_add_asnwer_gv");
		assertSame(ask, top());
		// Three cells: the two attached pictures plus the add cell, which pickFolder always takes
		// as the last cell.
		assertEquals(3, photos.getAdapter().getCount());
		// the first picture goes away with its delete control
		tap(cell(photos, 0, "kw_head_ask_choice_gridview_item_dot"));
		settle();
		// One picture left plus the add cell.
		assertEquals(2, photos.getAdapter().getCount());
		// with one attached, two more may be picked
		images = pickFolder(ask, 0);
		// Only two slots are free, so the third tap must be refused with the limit toast.
		for (int i = 0; i < 3; i++)
			tap(cell(images, i, "kw_image"));
		settle();
		assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
		tap(view(top(), "bt"));
		until(() -> BitmapLoader.loadCount == 3); // shown and saved

		// rightText submits the question.
		tap(ask.rightText);
		until(() -> fragment(KuaiwenConfig.questionDetailPath) != null);
		String id = fragment(KuaiwenConfig.questionDetailPath).getArguments().getString("question_id");
		// Reads the question back from the server, not from the UI.
		String detail = rawPost("question/detail", "question_id", id);
		assertTrue(detail.contains("第三关的钥匙在哪里"));
		// Counts the "/images/" occurrences: three image URLs split into four pieces. This relies
		// on the text not ending in "/images/", because split drops trailing empty pieces.
		assertEquals(3, detail.split("/images/").length - 1);
		// home lists the new question
		until(() -> ((KW_HeadAllFragment) fragment("head")).questions.size() == 1);
	}

	@Test
	public void pickerListsTheFoldersAndKeepsToThreePictures() {
		KW_HeadAskFragment ask = openAsk();
		AdapterView<?> images = pickFolder(ask, 0);
		// The folder grid stays in the fragment manager under imageFolderPath while a folder's
		// pictures are shown on top of it.
		AdapterView<?> folders = view(fragment(KuaiwenConfig.imageFolderPath), "gridview");
		assertEquals(2, folders.getAdapter().getCount());
		assertEquals("Screenshots", ((TextView) cell(folders, 1, "kw_name")).getText().toString());
		assertEquals("4", ((TextView) cell(folders, 0, "kw_count")).getText().toString());
		// The opened folder is the one marked as selected.
		assertEquals(View.VISIBLE, cell(folders, 0, "kw_isselected").getVisibility());

		assertEquals(4, images.getAdapter().getCount());
		TextView button = view(top(), "bt");
		// With nothing picked, the button offers 取消; its label then shows the count picked.
		assertEquals("取消", button.getText().toString());
		// The fourth of four taps must be refused, leaving three picked.
		for (int i = 0; i < 4; i++)
			tap(cell(images, i, "kw_image"));
		settle();
		assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(3)", button.getText().toString());
		// The refused fourth picture must not be marked.
		assertEquals(View.GONE, cell(images, 3, "kw_isselected").getVisibility());
		// Tapping a picked picture unpicks it, so the count in the label drops to 2.
		tap(cell(images, 0, "kw_image"));
		assertEquals("完成(2)", button.getText().toString());

		// back leaves the grid with nothing picked, the folders stay
		tap(view(top(), "kw_iv_back"));
		settle();
		assertSame(fragment(KuaiwenConfig.imageFolderPath), top());
		// The cell is rebuilt from the adapter, so it shows the adapter's state: the picks are
		// gone.
		assertEquals(View.GONE, cell(images, 1, "kw_isselected").getVisibility());
	}

	@Test
	public void backOnTheAskGridGoesToTheFoldersThenTheQuestion() {
		KW_HeadAskFragment ask = openAsk();
		ask.questionEdit.setText("背包满了怎么扩容");
		AdapterView<?> images = pickFolder(ask, 0);
		tap(cell(images, 0, "kw_image"));
		// The device's Back key from the picture grid goes back to the folders and drops the pick.
		back();
		assertSame(fragment(KuaiwenConfig.imageFolderPath), top());
		assertEquals(View.GONE, cell(images, 0, "kw_isselected").getVisibility());
		back();
		assertSame(ask, top());
		// The question text typed before picking survives the trip through the picker.
		assertEquals("背包满了怎么扩容", ask.questionEdit.getText().toString());

		// after 完成 and after the grid's back arrow, each Back goes one screen back
		tap(cell(pickFolder(ask, 0), 0, "kw_image"));
		// After 完成, the ask screen is on top again.
		tap(view(top(), "bt"));
		settle();
		assertSame(ask, top());
		pickFolder(ask, 0);
		// The grid's own back arrow, then one Back, must land on the ask screen; a second Back
		// leads home.
		tap(view(top(), "kw_iv_back"));
		settle();
		back();
		assertSame(ask, top());
		back();
		assertSame(fragment("head"), top());
	}

	@Test
	public void theKeyboardsDoneKeyAFocuslessTapAndAPictureWithoutExtensionAreTaken() throws Exception {
		// A picture file without an extension, in a directory named Camera.d, listed with bucket
		// Camera after setUp's rows.
		File bare = new File(folder.newFolder("Camera.d"), "p6");
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", bare);
		Pictures.rows.add(new String[] { "6", "Camera", "Camera", bare.getPath() });
		KW_HeadAskFragment ask = openAsk();
		// The keyboard's done action on the question field.
		ask.questionEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AdapterView<?> photos = view(ask, "kw_head_add_asnwer_gv");
		// With no picture attached the only cell is the add cell at position 0. It is clicked here
		// with a null view and without putting focus in the field first.
		photos.performItemClick(null, 0, 0);
		settle();
		assertTrue(ask.isShown);
		// rl_my_off closes the box that was just opened.
		tap(view(ask, "rl_my_off"));
		settle();

		AdapterView<?> images = pickFolder(ask, 0);
		// Cell 4 of folder 0 is the extensionless file.
		tap(cell(images, 4, "kw_image"));
		tap(view(top(), "bt"));
		until(() -> BitmapLoader.loadCount == 1); // shown and saved
		// BitmapLoader.paths records what was loaded; the first entry must be the extensionless
		// file.
		assertEquals(bare.getPath(), BitmapLoader.paths.get(0));
		tap(cell(photos, 0, "kw_head_ask_choice_gridview_item_dot"));
		settle();
		// Only the add cell remains once the picture is deleted.
		assertEquals(1, photos.getAdapter().getCount());
	}

	@Test
	public void answerWithAPictureThenEditIt() {
		String asker = post("user/register", "user_name", "mapper", "password", "x").result;
		// The question is created on the server by another user, so the logged-in user answers
		// someone else's question.
		String qid = post("question/ask", "user_id", asker, "question", "地图怎么打开").question_id;
		KW_HeadAddAnswerFragment answer = openAnswer(qid);
		tap(answer.addPicView);
		settle();
		tap(view(answer, "rl_my_slelect_photo"));
		settle();
		// For an answer, the selector shows all five pictures in one grid, with no folder step.
		AdapterView<?> images = view(top(), "gridview");
		assertEquals(5, images.getAdapter().getCount());
		tap(cell(images, 0, "kw_image"));
		tap(cell(images, 1, "kw_image"));
		settle();
		// An answer allows only one picture, so the second tap is refused.
		assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
		tap(view(top(), "bt"));
		// The uploaded picture enters the answer text as an img tag pointing at the server's
		// images path.
		until(() -> answer.answerEdit.getText().toString().startsWith("<img src=\"" + server.baseUrl() + "images/"));
		answer.answerEdit.append("先按M键");
		tap(answer.rightText);
		until(() -> top() instanceof KW_HeadQuestionDetailFragment);
		ListView answers = view(top(), "kw_head_question_lv");
		// Rows after the header rows are answers; the wait ends once more rows exist than headers
		// and footers together.
		int first = answers.getHeaderViewsCount();
		until(() -> answers.getAdapter().getCount() > first + answers.getFooterViewsCount());
		assertTrue(((KW_Answer) answers.getAdapter().getItem(first)).answer.endsWith("先按M键"));
		// Once the user has answered, the add-answer control's label changes to editing the
		// answer.
		until(() -> "编辑我的回答".equals(((TextView) view(top(), "kw_head_question_add_answer_tv")).getText().toString()));

		// The same control now opens the editor holding the previous answer.
		tap(view(top(), "kw_head_question_add_answer_ll"));
		settle();
		KW_HeadAddAnswerFragment edit = (KW_HeadAddAnswerFragment) top();
		assertTrue(edit.answerEdit.getText().toString().endsWith("先按M键"));
		edit.answerEdit.setText("先按M键, 再按Tab");
		tap(edit.rightText);
		until(() -> top() instanceof KW_HeadQuestionDetailFragment);
		// The edited text must reach the server's answer list.
		assertTrue(rawPost("answer/list", "question_id", qid, "page", "1").contains("先按M键, 再按Tab"));
	}

	@Test
	public void questionTextStopsAt80AndLeavingAsksFirst() {
		KW_HeadAskFragment ask = openAsk();
		StringBuilder text = new StringBuilder();
		// 80 characters fill the limit exactly, as the counter confirms.
		for (int i = 0; i < 80; i++)
			text.append("问");
		ask.questionEdit.setText(text);
		assertEquals("80/80", ask.countView.getText().toString());
		// One more character is refused: a toast appears and the text stays at 80.
		ask.questionEdit.append("多");
		assertEquals("最多输入80个字哦", ShadowToast.getTextOfLatestToast());
		assertEquals(text.toString(), ask.questionEdit.getText().toString());

		// Leaving with text typed shows a dialog first, and the ask screen stays on top.
		tap(view(ask, "kw_activity_titlebar_left"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertSame(ask, top());
	}

	@Test
	public void anExistingQuestionOpensThatQuestionAndAModifiedOneIsSaved() {
		String asker = post("user/register", "user_name", "mapper", "password", "x").result;
		String qid = post("question/ask", "user_id", asker, "question", "地图怎么打开").question_id;
		KW_HeadAskFragment ask = openAsk();
		// The same text as a question already on the server.
		ask.questionEdit.setText("地图怎么打开");
		tap(ask.rightText);
		until(() -> fragment(KuaiwenConfig.questionDetailPath) != null);
		// Instead of asking again, the app jumps to the existing question's detail with a toast.
		assertEquals("此问题已经存在，正在为您跳转！", ShadowToast.getTextOfLatestToast());
		assertEquals(qid, fragment(KuaiwenConfig.questionDetailPath).getArguments().getString("question_id"));

		// the asker changes the question text
		SdkPrefs.putString(activity, "user_id", asker);
		// An ask fragment given question_id and search_text edits that question rather than asking
		// a new one.
		KW_HeadAskFragment modify = new KW_HeadAskFragment();
		Bundle args = new Bundle();
		args.putString("question_id", qid);
		args.putString("search_text", "地图怎么打开");
		modify.setArguments(args);
		activity.replaceFragment(modify, KuaiwenConfig.askPath, 2);
		settle();
		modify.questionEdit.setText("大地图怎么打开");
		tap(modify.rightText);
		// Saving the changed text closes the editing fragment.
		until(() -> !modify.isAdded());
		assertTrue(rawPost("question/detail", "question_id", qid).contains("大地图怎么打开"));
	}

	@Test
	public void anAnswerNeedsText() {
		String asker = post("user/register", "user_name", "mapper", "password", "x").result;
		String qid = post("question/ask", "user_id", asker, "question", "地图怎么打开").question_id;
		KW_HeadAddAnswerFragment answer = openAnswer(qid);
		// An answer holding only an img tag is refused.
		answer.answerEdit.setText("<img src=\"" + server.baseUrl() + "images/1.jpg\"/>");
		tap(answer.rightText);
		assertEquals("答案不能仅为图片！", ShadowToast.getTextOfLatestToast());
		// Whitespace alone counts as empty.
		answer.answerEdit.setText("  ");
		tap(answer.rightText);
		assertEquals("内容不能为空哦", ShadowToast.getTextOfLatestToast());
		settle();
		// Neither refused submit leaves the answer screen.
		assertSame(answer, top());
		assertTrue(rawPost("answer/list", "question_id", qid, "page", "1").contains("\"error_code\":\"200\""));
	}

	// home's ask button
	private KW_HeadAskFragment openAsk() {
		tap(view(top(), "head_ask"));
		settle();
		return (KW_HeadAskFragment) fragment(KuaiwenConfig.askPath);
	}

	// home pulled down for the new question, the question from its list, then its add-answer button
	private KW_HeadAddAnswerFragment openAnswer(String qid) {
		((KW_HeadAllFragment) top()).onRefresh();
		// Home is refreshed first, so it lists the question the test has just created.
		AdapterView<?> list = view(top(), "kw_head_all_question_fragment_lv");
		int first = ((ListView) list).getHeaderViewsCount();
		// Waits until the list has more than one row past its headers, meaning the refreshed data
		// has arrived.
		until(() -> list.getAdapter().getCount() > first + 1);
		// The first row after the headers must be the new question; its kw_my_question_ll view
		// opens it.
		tap(list.getAdapter().getView(first, null, list).findViewById(id("kw_my_question_ll")));
		settle();
		// The opened detail must belong to the question that was asked.
		assertEquals(qid, top().getArguments().getString("question_id"));
		tap(view(top(), "kw_head_question_add_answer_ll"));
		settle();
		KW_HeadAddAnswerFragment answer = (KW_HeadAddAnswerFragment) fragment(KuaiwenConfig.addAnswerPath);
		// Focus goes into the answer field, as a user's finger would put it.
		focus(answer.answerEdit);
		return answer;
	}

	// the add cell, 相册, then folder n: the grid of its pictures
	private AdapterView<?> pickFolder(KW_HeadAskFragment ask, int n) {
		// Focus is put in the field first, as a user's would be before tapping.
		focus(ask.questionEdit);
		AdapterView<?> photos = view(ask, "kw_head_add_asnwer_gv");
		// The add cell is the last cell whatever the number of attached pictures.
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		settle();
		assertTrue(ask.isShown);
		// the 相册/取消 box slid up into sight
		View box = view(ask, "kw_ll_show_dialog");
		// The box counts as slid into sight once it has a height and its translation is exactly
		// minus that height.
		assertTrue(box.getHeight() > 0 && box.getTranslationY() == -box.getHeight());
		tap(view(ask, "rl_my_slelect_photo"));
		settle();
		AdapterView<?> folders = view(fragment(KuaiwenConfig.imageFolderPath), "gridview");
		// Folder n is opened by its grid position, with n also given as the row id.
		folders.performItemClick(null, n, n);
		settle();
		// The folder's picture grid, now the top fragment.
		return view(top(), "gridview");
	}

	// the user's finger in the field (Robolectric's activity keeps its own focus)
	private void focus(View field) {
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
	}

	private View cell(AdapterView<?> grid, int position, String child) {
		// A fresh view from getView with no recycled view reflects the adapter's current state,
		// and taps reach the listeners that getView attaches.
		return grid.getAdapter().getView(position, null, grid).findViewById(id(child));
	}

	private Fragment top() {
		// The fragment currently in the activity's content container.
		return activity.getSupportFragmentManager().findFragmentById(id("kw_fm_content"));
	}

	private Fragment fragment(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private <T extends View> T view(Fragment f, String name) {
		// The generic return is an unchecked cast; a view of another type throws
		// ClassCastException where the caller assigns it.
		return f.getView().findViewById(id(name));
	}

	private int id(String name) {
		return ResourceUtils.getViewId(activity, name);
	}

	// a tap, as far apart from the last one as a person's
	private static void tap(View v) {
		try {
			java.lang.reflect.Field last = ClickDebouncer.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			// Zeroes ClickDebouncer's private static last-click time through reflection, so the
			// next click is never taken as too soon after the last.
			last.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test rather than letting taps be skipped silently.
			throw new AssertionError(e);
		}
		// performClick returns true only when a click listener ran, so tapping a view without one
		// fails the test.
		assertTrue(v.performClick());
	}

	// the device's Back key
	private void back() {
		activity.onBackPressed();
		settle();
	}

	private static void settle() {
		// Runs main-looper tasks due within one second, such as posted fragment transactions and
		// short delays.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private static void until(BooleanSupplier cond) {
		Wait.until(() -> {
			// Each poll first advances the main looper 100 ms, so callbacks posted to the main
			// thread are delivered before the condition is checked.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return cond.getAsBoolean();
		});
	}

	private KW_Common post(String call, String... pairs) {
		// Parses the JSON reply into KW_Common, whose result and question_id fields the tests
		// read.
		return JsonParser.fromJson(rawPost(call, pairs), KW_Common.class);
	}

	private String rawPost(String call, String... pairs) {
		// Posts the name/value pairs as a form to the server's base URL followed by the call path.
		return Post.form(server.baseUrl() + call, pairs);
	}
}
