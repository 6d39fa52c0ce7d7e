// The small working replacement of the question-and-answer server, in memory: it answers every
// call that ApiUrls names, computed from what was posted before. recruit.json beside it gives the
// game's recruit page. Start it with QaServer.start(port) (0 = a free port) and point
// ApiUrls.setBaseUrl at baseUrl(); java qaserver.QaServer [port] runs it on its own.
package qaserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class QaServer {
	static final int PAGE_SIZE = 20;
	static final String GUEST = "0";

	static final class User {
		String id, name, password, nickname, brief = "", photo = "", status = "0";
	}

	static final class Question {
		String id, userId, text;
		List<String> images = new ArrayList<String>();
		int viewNum;
		Set<String> followers = new LinkedHashSet<String>();
		List<Answer> answers = new ArrayList<Answer>();
	}

	static final class Answer {
		String id, userId, text;
		Question question;
		long time;
		int browseNum;
		Set<String> praisers = new LinkedHashSet<String>();
		Set<String> favoriters = new LinkedHashSet<String>();
		List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
	}

	static final class Message {
		String toUserId, fromUserId, eventId, dataType, status = "0";
		Question question;
		Answer answer;
	}

	private final HttpServer http;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, Map<String, String>> recruitPages;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, User> thirdUsers = new HashMap<String, User>();
	private final List<Question> questions = new ArrayList<Question>();
	private final List<Answer> answers = new ArrayList<Answer>();
	private final List<Message> messages = new ArrayList<Message>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	final List<Map<String, String>> signUps = new ArrayList<Map<String, String>>();
	private int nextId = 1;
	private long clock;

	private QaServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		recruitPages = readRecruitPages();
		http.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Throwable t) {
				t.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
			}
		});
		http.start();
	}

	public static QaServer start(int port) {
		try {
			return new QaServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		QaServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("qaserver at " + server.baseUrl());
	}

	private Map<String, Map<String, String>> readRecruitPages() throws IOException {
		InputStream in = QaServer.class.getResourceAsStream("recruit.json");
		File file = new File("stubs/qaserver/recruit.json");
		if (in == null && file.exists())
			in = Files.newInputStream(file.toPath());
		if (in == null)
			return new HashMap<String, Map<String, String>>();
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return gson.fromJson(reader, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/images/")) {
			byte[] image;
			synchronized (this) {
				image = images.get(path.substring(8));
			}
			if (image == null)
				send(exchange, 404, "text/plain", new byte[0]);
			else
				send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
			return;
		}
		Form form = Form.read(exchange);
		Object answer;
		synchronized (this) {
			answer = answer(path.substring(1), form);
		}
		if (answer == null)
			send(exchange, 404, "text/plain", new byte[0]);
		else
			send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Object answer(String call, Form f) {
		User me = users.get(f.get("user_id"));
		switch (call) {
		case "question/list":
			return questionPage(new ArrayList<Question>(questions), f);
		case "question/search": {
			List<Question> found = new ArrayList<Question>();
			String keyword = f.get("keyword").trim().toLowerCase();
			for (Question q : questions)
				if (!keyword.isEmpty() && q.text.toLowerCase().contains(keyword))
					found.add(q);
			return questionPage(found, f);
		}
		case "question/detail": {
			Question q = question(f.get("question_id"));
			if (q == null)
				return code("200", "问题不存在");
			q.viewNum++;
			Map<String, Object> result = questionMap(q, q.answers.size() > 3 ? sorted(q.answers, true).subList(0, 3) : sorted(q.answers, true));
			User asker = users.get(q.userId);
			result.put("user_id", q.userId);
			result.put("nickname", asker.nickname);
			result.put("photo", asker.photo);
			result.put("state", q.followers.contains(f.get("user_id")) ? "1" : "0");
			List<Map<String, Object>> imageList = new ArrayList<Map<String, Object>>();
			for (String url : q.images)
				imageList.add(map("url", url));
			result.put("images", imageList);
			return map("error_code", "0", "result", result);
		}
		case "question/ask": {
			if (me == null)
				return code("103", "请先登录");
			String text = f.get("question").trim();
			if (text.isEmpty())
				return code("106", "问题不能为空");
			for (Question q : questions)
				if (q.text.equals(text))
					return map("error_code", "107", "msg", "此问题已经存在", "question_id", q.id);
			Question q = new Question();
			q.id = id();
			q.userId = me.id;
			q.text = text;
			for (int i = 0; i < f.files.size() && i < 3; i++)
				q.images.add(storeImage(f, i));
			questions.add(0, q);
			return map("error_code", "0", "msg", "提问成功", "question_id", q.id);
		}
		case "question/modify": {
			Question q = question(f.get("question_id"));
			if (me == null)
				return code("103", "请先登录");
			if (q == null || !q.userId.equals(me.id) || f.get("question").trim().isEmpty())
				return code("106", "修改失败");
			q.text = f.get("question").trim();
			return code("0", "修改成功");
		}
		case "question/follow": {
			Question q = question(f.get("question_id"));
			if (me == null)
				return code("103", "请先登录");
			if (q == null)
				return code("200", "问题不存在");
			if (!q.followers.remove(me.id)) {
				q.followers.add(me.id);
				message(q.userId, me.id, "98", "0", q, null);
			}
			return code("0", "ok");
		}
		case "question/mine": {
			List<Question> mine = new ArrayList<Question>();
			for (Question q : questions)
				if (q.userId.equals(f.get("user_id")))
					mine.add(q);
			return questionPage(mine, f);
		}
		case "question/attention": {
			List<Question> followed = new ArrayList<Question>();
			for (Question q : questions)
				if (q.followers.contains(f.get("user_id")))
					followed.add(q);
			return questionPage(followed, f);
		}
		case "answer/list": {
			Question q = question(f.get("question_id"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Answer a : page(q == null ? new ArrayList<Answer>() : sorted(q.answers, true), f.get("page")))
				list.add(answerMap(a));
			return listAnswer(list, f.get("page"), "200");
		}
		case "answer/add": {
			Question q = question(f.get("question_id"));
			if (me == null)
				return code("103", "请先登录");
			if (q == null || f.get("answer").trim().isEmpty())
				return code("106", "回答失败");
			for (Answer a : q.answers)
				if (a.userId.equals(me.id))
					return map("error_code", "107", "msg", "您已经回答过该问题", "answer_id", a.id);
			Answer a = new Answer();
			a.id = id();
			a.userId = me.id;
			a.text = f.get("answer");
			a.question = q;
			a.time = ++clock;
			q.answers.add(a);
			answers.add(a);
			message(q.userId, me.id, "100", "0", q, a);
			return map("error_code", "0", "msg", "回答成功", "answer_id", a.id, "question_id", q.id);
		}
		case "answer/update": {
			Answer a = answer(f.get("answer_id"));
			if (me == null)
				return code("103", "请先登录");
			if (a == null || !a.userId.equals(me.id) || f.get("answer").trim().isEmpty())
				return code("106", "修改失败");
			a.text = f.get("answer");
			return code("0", "修改成功");
		}
		case "answer/detail": {
			Answer a = answer(f.get("answer_id"));
			if (a == null)
				return code("200", "回答不存在");
			String userId = f.get("user_id");
			return map("error_code", "0", "answer_id", a.id, "question_id", a.question.id, "result", answerPage(a), "answer", a.text,
					"praise_status", a.praisers.contains(userId) ? "1" : "0",
					"favorite_status", a.favoriters.contains(userId) ? "1" : "0", "comment_num", "" + a.comments.size());
		}
		case "answer/praise": {
			Answer a = answer(f.get("answer_id"));
			if (me == null)
				return code("103", "请先登录");
			if (a == null)
				return code("200", "回答不存在");
			if (!a.praisers.add(me.id))
				return code("109", "您已经赞过了");
			message(a.userId, me.id, "95", "1", a.question, a);
			return code("0", "ok");
		}
		case "answer/favorite": {
			Answer a = answer(f.get("answer_id"));
			if (me == null)
				return code("103", "请先登录");
			if (a == null)
				return code("200", "回答不存在");
			if (!a.favoriters.remove(me.id))
				a.favoriters.add(me.id);
			return code("0", "ok");
		}
		case "answer/browse": {
			Answer a = answer(f.get("answer_id"));
			if (a == null)
				return code("200", "回答不存在");
			a.browseNum++;
			return code("0", "ok");
		}
		case "answer/mine": {
			List<Answer> mine = new ArrayList<Answer>();
			for (Answer a : answers)
				if (a.userId.equals(f.get("user_id")))
					mine.add(a);
			return answerQuestionPage(sorted(mine, "2".equals(f.get("type"))), f.get("page"));
		}
		case "answer/collection": {
			List<Answer> favorites = new ArrayList<Answer>();
			for (Answer a : answers)
				if (a.favoriters.contains(f.get("user_id")))
					favorites.add(a);
			return answerQuestionPage(sorted(favorites, false), f.get("page"));
		}
		case "comment/list": {
			Answer a = answer(f.get("answer_id"));
			return listAnswer(page(a == null ? new ArrayList<Map<String, Object>>() : a.comments, f.get("page")), f.get("page"), "200");
		}
		case "comment/add": {
			Answer a = answer(f.get("answer_id"));
			if (me == null)
				return code("103", "请先登录");
			if (a == null || f.get("comment").trim().isEmpty())
				return code("106", "评论失败");
			a.comments.add(0, map("comment", f.get("comment"), "photo", me.photo, "nickname", me.nickname, "source", "0",
					"modify_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
			message(a.userId, me.id, "97", "0", a.question, a);
			return code("0", "评论成功");
		}
		case "image/upload":
			if (f.files.isEmpty())
				return code("106", "没有图片");
			// the answer text carries the picture as this tag (RichTextBuilder shows it)
			return map("error_code", "0", "image_url", "<img src=\"" + storeImage(f, 0) + "\"/>");
		case "user/register": {
			String name = f.get("user_name").trim();
			if (!name.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,20}"))
				return code("104", "用户名不合法");
			for (User u : users.values())
				if (u.name != null && u.name.equals(name))
					return code("105", "用户已存在");
			User u = newUser(name, "");
			u.password = f.get("password");
			return map("error_code", "0", "msg", "注册成功", "result", u.id);
		}
		case "user/login":
			for (User u : users.values())
				if (u.name != null && u.name.equals(f.get("user_name").trim()) && u.password.equals(f.get("password")))
					return map("error_code", "0", "result", userMap(u));
			return code("201", "用户名或密码错误");
		case "user/thirdlogin": {
			if (f.get("type").isEmpty() || f.get("open_id").isEmpty())
				return code("201", "登录失败");
			String key = f.get("type") + "/" + f.get("open_id");
			User u = thirdUsers.get(key);
			if (u == null) {
				u = newUser(null, f.get("photo"));
				u.nickname = f.get("nickname").isEmpty() ? "user" + u.id : f.get("nickname");
				thirdUsers.put(key, u);
			}
			return map("error_code", "0", "result", userMap(u));
		}
		case "user/logout":
			return me == null ? code("103", "未登录") : code("0", "退出成功");
		case "user/info":
			return me == null ? code("103", "用户不存在") : map("error_code", "0", "result", userMap(me));
		case "user/nickname":
			if (me == null || f.get("nickname").trim().isEmpty())
				return code("106", "昵称修改失败");
			me.nickname = f.get("nickname").trim();
			return code("0", "修改成功");
		case "user/brief":
			if (me == null)
				return code("106", "简介修改失败");
			me.brief = f.get("brief");
			return code("0", "修改成功");
		case "user/password":
			if (me == null)
				return code("103", "用户不存在");
			if (!f.get("password").equals(f.get("re_password")))
				return code("101", "两次密码不一致");
			if (me.password == null || !me.password.equals(f.get("old_password")))
				return code("200", "原始密码错误");
			me.password = f.get("password");
			return code("0", "修改成功");
		case "user/avatar":
			if (me == null || f.files.isEmpty())
				return code("106", "头像上传失败");
			me.photo = storeImage(f, 0);
			return map("error_code", "0", "image_url", me.photo);
		case "user/score":
			return me == null ? code("103", "用户不存在") : map("error_code", "0", "result", map("score_current", "" + score(me)));
		case "message/list": {
			List<Message> mine = new ArrayList<Message>();
			for (Message m : messages)
				if (m.toUserId.equals(f.get("user_id")) && m.dataType.equals(f.get("data_type")))
					mine.add(0, m);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Message m : page(mine, f.get("paper"))) {
				User from = users.get(m.fromUserId);
				list.add(map("event_id", m.eventId, "status", m.status, "question_id", m.question.id,
						"question_content", m.question.text, "answer_id", m.answer == null ? "" : m.answer.id,
						"question_answer", m.answer == null ? "" : m.answer.text, "nickname", from.nickname,
						"photo", from.photo, "praise_num", m.answer == null ? "0" : "" + m.answer.praisers.size()));
				m.status = "1";
			}
			return listAnswer(list, f.get("paper"), "102");
		}
		case "message/unread": {
			int notices = 0, admires = 0;
			for (Message m : messages)
				if (m.toUserId.equals(f.get("user_id")) && m.status.equals("0")) {
					if (m.dataType.equals("1"))
						admires++;
					else
						notices++;
				}
			return map("error_code", "0", "notice_num", "" + notices, "admire_num", "" + admires);
		}
		case "head/images": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Map<String, String> page = recruitPage(f.get("id"));
			if (page != null)
				list.add(map("images", page.get("image"), "content", page.get("title"), "type", "0", "connect_id", ""));
			for (Question q : questions)
				if (!q.images.isEmpty() && list.size() < 5)
					list.add(map("images", q.images.get(0), "content", q.text, "type", "1", "connect_id", q.id));
			return listAnswer(list, "1", "200");
		}
		case "recruit/info": {
			Map<String, String> page = recruitPage(f.get("id"));
			if (page == null)
				return code("200", "没有招募信息");
			List<Object> list = new ArrayList<Object>();
			list.add(map("title", page.get("title"), "content", page.get("content")));
			return map("error_code", "0", "result", list);
		}
		case "recruit/signup": {
			Map<String, String> signUp = new LinkedHashMap<String, String>();
			for (String key : new String[] { "id", "name", "email", "qq_num", "brief" })
				signUp.put(key, f.get(key).trim());
			if (signUp.get("name").isEmpty() || !signUp.get("email").contains("@") || signUp.get("qq_num").isEmpty()
					|| signUp.get("brief").isEmpty())
				return code("106", "报名信息不完整");
			signUps.add(signUp);
			return code("0", "报名成功");
		}
		default:
			return null;
		}
	}

	private Map<String, String> recruitPage(String gameId) {
		Map<String, String> page = recruitPages.get(gameId);
		return page != null ? page : recruitPages.get("default");
	}

	private String id() {
		return "" + nextId++;
	}

	private User newUser(String name, String photo) {
		User u = new User();
		u.id = id();
		u.name = name;
		u.nickname = name;
		u.photo = photo;
		users.put(u.id, u);
		return u;
	}

	private Question question(String id) {
		for (Question q : questions)
			if (q.id.equals(id))
				return q;
		return null;
	}

	private Answer answer(String id) {
		for (Answer a : answers)
			if (a.id.equals(id))
				return a;
		return null;
	}

	// Keeps the upload f.files[index] and returns the address it is served at.
	private String storeImage(Form f, int index) {
		String fileName = f.fileNames.get(index).toLowerCase();
		String name = id() + (fileName.endsWith(".png") ? ".png" : ".jpg");
		images.put(name, f.files.get(index));
		return baseUrl() + "images/" + name;
	}

	// One message per act of another user on something of toUserId.
	private void message(String toUserId, String fromUserId, String eventId, String dataType, Question q, Answer a) {
		if (toUserId.equals(fromUserId))
			return;
		Message m = new Message();
		m.toUserId = toUserId;
		m.fromUserId = fromUserId;
		m.eventId = eventId;
		m.dataType = dataType;
		m.question = q;
		m.answer = a;
		messages.add(m);
	}

	// 1 per question, 2 per answer, 1 per praise received.
	private int score(User u) {
		int score = 0;
		for (Question q : questions)
			if (q.userId.equals(u.id))
				score++;
		for (Answer a : answers)
			if (a.userId.equals(u.id))
				score += 2 + a.praisers.size();
		return score;
	}

	private Map<String, Object> userMap(User u) {
		int questionNum = 0, answerNum = 0;
		for (Question q : questions)
			if (q.userId.equals(u.id))
				questionNum++;
		for (Answer a : answers)
			if (a.userId.equals(u.id))
				answerNum++;
		return map("user_id", u.id, "nickname", u.nickname, "brief", u.brief, "photo", u.photo, "status", u.status,
				"answer_num", "" + answerNum, "question_num", "" + questionNum, "score_current", "" + score(u));
	}

	private Map<String, Object> answerMap(Answer a) {
		User u = users.get(a.userId);
		return map("answer_id", a.id, "answer", a.text, "nickname", u.nickname, "photo", u.photo, "praise_num",
				"" + a.praisers.size());
	}

	private Map<String, Object> questionMap(Question q, List<Answer> shown) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Answer a : shown)
			list.add(answerMap(a));
		return map("question_id", q.id, "question", q.text, "view_num", "" + q.viewNum, "answer_num",
				"" + q.answers.size(), "attention_num", "" + q.followers.size(), "answer_arr", list);
	}

	// A page of questions, each with its best answers (at most 3).
	private Map<String, Object> questionPage(List<Question> all, Form f) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Question q : page(all, f.get("page"))) {
			List<Answer> best = sorted(q.answers, true);
			list.add(questionMap(q, best.size() > 3 ? best.subList(0, 3) : best));
		}
		return listAnswer(list, f.get("page"), "200");
	}

	// A page of answers, each inside its question.
	private Map<String, Object> answerQuestionPage(List<Answer> all, String page) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Answer a : page(all, page))
			list.add(questionMap(a.question, Collections.singletonList(a)));
		return listAnswer(list, page, "200");
	}

	// Newest first, or most praised first.
	private static List<Answer> sorted(List<Answer> list, boolean byPraise) {
		List<Answer> copy = new ArrayList<Answer>(list);
		Comparator<Answer> newest = (x, y) -> Long.compare(y.time, x.time);
		Collections.sort(copy, byPraise ? Comparator.<Answer>comparingInt(a -> -a.praisers.size()).thenComparing(newest) : newest);
		return copy;
	}

	private static <T> List<T> page(List<T> all, String page) {
		int n;
		try {
			n = Math.max(1, Integer.parseInt(page));
		} catch (NumberFormatException e) {
			n = 1;
		}
		int from = Math.min(all.size(), (n - 1) * PAGE_SIZE);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
	}

	// An empty first page is the "nothing there" code; a later empty page is an empty list.
	private static Map<String, Object> listAnswer(List<?> list, String page, String emptyCode) {
		if (list.isEmpty() && (page.isEmpty() || "1".equals(page)))
			return code(emptyCode, "暂无数据");
		return map("error_code", "0", "result", list);
	}

	// A picture tag of the editor, or a web address.
	private static final Pattern LINK = Pattern.compile("<img src=\"([^\"]+)\"\\s*/?>|(https?://[^\\s<>\"]+)");

	// The answer page the detail screen shows: pictures (the editor's tags and picture addresses)
	// open the image detail (kwsdk://3), other web addresses the web page (kwsdk://4); the rest is
	// text.
	private String answerPage(Answer a) {
		User u = users.get(a.userId);
		StringBuilder body = new StringBuilder();
		Matcher m = LINK.matcher(a.text);
		int end = 0;
		while (m.find()) {
			String url = escape(m.group(1) != null ? m.group(1) : m.group(2));
			body.append(escape(a.text.substring(end, m.start())));
			if (m.group(1) != null || url.matches("(?i).+\\.(jpg|jpeg|png|gif)"))
				body.append("<a href=\"kwsdk://3&" + url + "\"><img src=\"" + url + "\" style=\"max-width:100%\"/></a>");
			else
				body.append("<a href=\"kwsdk://4&" + url + "\">" + url + "</a>");
			end = m.end();
		}
		body.append(escape(a.text.substring(end)));
		return "<html><head><meta charset=\"utf-8\"/><script>function praise_status(){var e=document.getElementById('praise');"
				+ "e.innerHTML=(parseInt(e.getAttribute('data-n'))+1)+' 赞';}</script></head><body>"
				+ "<h3><a href=\"kwsdk://5\">" + escape(a.question.text) + "</a></h3>"
				+ "<p><img src=\"" + escape(u.photo) + "\" width=\"32\"/> " + escape(u.nickname) + "</p>"
				+ "<div>" + body.toString().replace("\n", "<br/>") + "</div>"
				+ "<p><a id=\"praise\" data-n=\"" + a.praisers.size() + "\" href=\"kwsdk://2\">" + a.praisers.size() + " 赞</a></p>"
				+ "</body></html>";
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Map<String, Object> code(String errorCode, String msg) {
		return map("error_code", errorCode, "msg", msg);
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
}
