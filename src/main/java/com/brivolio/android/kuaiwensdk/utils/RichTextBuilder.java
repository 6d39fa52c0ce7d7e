/*
 * Turns markup holding a, strong and img tags into a SpannableStringBuilder. Each link tag is
 * replaced by its title text, strong tags are stripped and bold spans set over their text, img
 * tags are covered by image spans built from local files, and link spans are added last. Every
 * span offset refers to the final text, so the passes must run in this order. Any exception
 * returns the raw input unchanged. parseTagAttributes reads one tag's attributes into a five-slot
 * array for both the link and image passes.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Xml;
import android.view.Gravity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public final class RichTextBuilder {
	static String storagePath = KuaiwenConfig.storagePath;
	/**
	 * Obtained once when the class loads; its disk cache is consulted when the caller's map has no
	 * file for an img tag.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();

	// 自定义标签解析器
	public static SpannableStringBuilder parseRichText(String richText, final Context context, HashMap<String, File> imgs, int defaultWidth) {
		// imgs maps a whole img tag string to a downloaded file; defaultWidth is the pixel width
		// from which each image's drawn width is derived.
		SpannableStringBuilder builder;
		float density = context.getResources().getDisplayMetrics().scaledDensity;
		try {

			String text = richText;

			//artical link
			List<Object[]> links = new ArrayList<Object[]>();
			// Matches an opening a tag plus, optionally, its text and closing tag, e.g. <a
			// href="u" title="T">T</a> as one match; the matcher keeps scanning the original
			// string even though text is rewritten below.
			Pattern pLink = Pattern.compile("<(a)[^>]+>([^>]+/(a)+>)*");
			Matcher linkM = pLink.matcher(text);
			while (linkM.find()) {
				String tag = linkM.group();
				String[] contents = new String[5];
				parseTagAttributes(tag, contents);
				Object[] newContents = new Object[5];
				// Only the first occurrence of the tag is replaced, so a repeated link gets its own
				// span. The offset is where the title lands once the strong tags before it are
				// stripped below. A link with no title attribute leaves newTitle null, which throws
				// and falls to the catch below.
				int at = text.indexOf(tag);
				newContents[0] = text.substring(0, at).replace("<strong>", "").replace("</strong>", "").length();
				String newTitle = contents[4];
				text = text.substring(0, at) + newTitle + text.substring(at + tag.length());
				// Slots: [0] start and [1] end of the title in the final text, [2] the title, [3]
				// the href used for the link span at the end.
				newContents[1] = (Integer) newContents[0] + newTitle.length();
				newContents[2] = newTitle;
				newContents[3] = contents[0];
				links.add(newContents);
			}

			//bold
			List<String[]> strongContents = new ArrayList<String[]>();
			// Runs on the link-replaced text, so a title wrapped in strong becomes bold; a strong
			// whose content still holds another tag does not match and keeps its tags.
			Pattern pStrong = Pattern.compile("<strong>([^<]*)</strong>");
			Matcher matcher = pStrong.matcher(text);
			while (matcher.find()) {
				String tagStr = matcher.group();
				String data = tagStr.substring("<strong>".length(), tagStr.length() - "</strong>".length());
				String content[] = new String[5];
				content[0] = data;
				// Trace for a<strong>b</strong>c<strong>d</strong>: the first match is at 1, the
				// text becomes abc<strong>d</strong> and the span is 1 to 2; the second is then
				// found at 3 and spans 3 to 4. Earlier tags are already stripped, so indexOf finds
				// the current copy and every offset refers to the final text.
				content[1] = text.indexOf(tagStr) + "";
				// Removes the first remaining open and close tags, which belong to this match
				// because every earlier one is already gone.
				text = text.replaceFirst("<strong>", "").replaceFirst("</strong>", "");
				content[2] = (Integer.parseInt(content[1]) + content[0].length()) + "";
				strongContents.add(content);
			}
			// The builder's text does not change after this, so the image and link offsets below
			// index into it directly.
			builder = new SpannableStringBuilder(text);
			for (String[] strong : strongContents) {
				builder.setSpan(new StyleSpan(Typeface.BOLD), Integer.parseInt(strong[1]), Integer.parseInt(strong[2]),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			//picture
			Pattern pattern = Pattern.compile("<(img)[^>]+>([^>]+/(img)+>)*");
			// Image tags are matched in the bold-stripped text, so m.start and m.end are builder
			// offsets and the span covers the tag's own characters.
			Matcher m = pattern.matcher(text);
			while (m.find()) {
				String tag = m.group();
				String[] contents = new String[5];
				parseTagAttributes(tag, contents);
				if (tag.startsWith("<img")) {
					String src = contents[0];

					File f = null;
					if (imgs != null) {
						// The caller's map is keyed by the whole tag string, not by src; a miss
						// falls back to the image loader's disk cache keyed by src.
						f = imgs.get(tag);
					}
					if (f == null) {
						f = imageLoader.getDiskCache().get(src);
					}
					BitmapDrawable drawable;
					if (f != null && f.exists()) {
						drawable = new BitmapDrawable(BitmapFactory.decodeFile(f.toString()));
						// Narrow images are scaled up uniformly to 120 px wide: a 60×40 bitmap
						// gets scale 2.0 and becomes 120×80.
						if (drawable.getIntrinsicWidth() < 120){
							Bitmap b = drawable.getBitmap();
					        int bWidth = b.getWidth();
					        int bHeight = b.getHeight();
					        Matrix matrix = new Matrix();
					        float scale = 120f / drawable.getIntrinsicWidth();
					        matrix.postScale(scale,scale);
					        Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, bWidth, bHeight, matrix, true); 
					        drawable = new BitmapDrawable(resizeBmp);
						}
					} else {
						Bitmap b = BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(
								context, "kw_default_img"));
						int bWidth = b.getWidth();
						int bHeight = b.getHeight();
						Matrix matrix = new Matrix();
						// Without a file, the bundled kw_default_img is scaled so its width
						// becomes 150 px, keeping its proportions.
						float scale = 150f / b.getWidth(); 
						matrix.postScale(scale,scale);
				        Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, bWidth, bHeight, matrix, true); 
						drawable = new BitmapDrawable(resizeBmp);
					}

					// The bounds set the drawn size: width is defaultWidth minus 20dp in pixels,
					// e.g. 720 − 40 = 680 at density 2, while height stays the intrinsic height,
					// so only the width is forced.
					drawable.setBounds(0, 0,
							defaultWidth - CommonUtils.dpToPx(context, 20), drawable.getIntrinsicHeight());
					
					drawable.getBounds();
					drawable.setGravity(Gravity.LEFT);

					ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

					// SPAN_EXCLUSIVE_EXCLUSIVE over the tag's characters makes the image draw in
					// place of the markup.
					builder.setSpan(imageSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			// Added after the bold and image spans, using the offsets recorded in the link pass; a
			// link with no href leaves object[3] null, so toString throws and control lands in the
			// catch.
			for (Object[] object : links) {
				builder.setSpan(new NoUnderlineLinkSpan(object[3].toString(), context), (Integer) object[0],
						(Integer) object[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e) {
			// Any exception discards all spans built so far and returns the raw input, markup
			// included.
			builder = new SpannableStringBuilder(richText);
		}
		return builder;
	}

	/**
	 * Fills content by tag: [0] href or src; [1] and [2] are "0" for links, or the img height and
	 * width with empty values turned into "0"; [3] the tag name; [4] a link's title. Absent
	 * attributes leave null slots. XML errors are printed and swallowed, and slots filled before
	 * the error remain, so an unclosed <img ...> still yields its attributes once its START_TAG
	 * event has been handled.
	 */
	private static void parseTagAttributes(String input, String[] content) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(input));
			int eventCode = parser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
					case XmlPullParser.START_TAG:
						if ("a".equals(parser.getName())) {
							content[3] = "a";
							int attrCount = parser.getAttributeCount();
							for (int i = 0; i < attrCount; i++) {
								String attrName = parser.getAttributeName(i);
								if ("href".equals(attrName)) {
									content[0] = parser.getAttributeValue(i);
								}
								if ("title".equals(attrName)) {
									content[4] = parser.getAttributeValue(i);
								}
							}
							content[1] = "0";
							content[2] = "0";
						}
						if ("img".equals(parser.getName())) {
							int attrCount = parser.getAttributeCount();
							content[3] = "img";
							for (int i = 0; i < attrCount; i++) {
								String attrName = parser.getAttributeName(i);
								if ("src".equals(attrName)) {
									content[0] = parser.getAttributeValue(i);
								}
								if ("height".equals(attrName)) {
									content[1] = parser.getAttributeValue(i);
									if (TextUtils.isEmpty(content[1])) {
										content[1] = "0";
									}
								}
								if ("width".equals(attrName)) {
									content[2] = parser.getAttributeValue(i);
									if (TextUtils.isEmpty(content[2])) {
										content[2] = "0";
									}
								}
							}
						}
						break;
					default:
						break;
				}
				eventCode = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
