/*
 * Checks what parseRichText makes of small HTML-like markup. Strong tags become a bold StyleSpan
 * over their inner text. An anchor with a title shows its title under a URLSpan. An anchor without
 * a title stays as raw text. An img tag keeps its raw text under an ImageSpan. The image map ties
 * each whole tag string to a file, and every call passes 400 as the last argument.
 */
package com.brivolio.android.kuaiwensdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RichTextBuilderTest {

	@Test
	public void strongLinkAndImageTagsBecomeSpans() {
		Context context = RuntimeEnvironment.getApplication();
		// The same exact string is the map key and is expected verbatim in the output, so it must
		// match the text character for character.
		String img = "<img src=\"http://127.0.0.1/a.png\" width=\"60\" height=\"40\"/>";
		// The anchor's inner "x" is expected to be dropped in favour of its title "here".
		String text = "see <a href=\"http://127.0.0.1/q\" title=\"here\">x</a> a<strong>bold</strong> " + img;
		HashMap<String, File> imgs = new HashMap<String, File>();
		// a file that is not on disk: the default picture stands in
		imgs.put(img, new File("/nonexistent.png"));

		SpannableStringBuilder result = RichTextBuilder.parseRichText(text, context, imgs, 400);

		String shown = result.toString();
		// Traced: "see " + "here" + " a" + "bold" + " " + the img tag.
		assertEquals("see here abold " + img, shown);
		StyleSpan[] bold = result.getSpans(0, result.length(), StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		// In "see here abold" the bold span must run from index 10 to 14.
		assertEquals("bold", shown.substring(result.getSpanStart(bold[0]), result.getSpanEnd(bold[0])));
		URLSpan[] links = result.getSpans(0, result.length(), URLSpan.class);
		assertEquals(1, links.length);
		assertEquals("http://127.0.0.1/q", links[0].getURL());
		assertEquals("here", shown.substring(result.getSpanStart(links[0]), result.getSpanEnd(links[0])));
		ImageSpan[] images = result.getSpans(0, result.length(), ImageSpan.class);
		assertEquals(1, images.length);
		// The image span covers the whole tag text, from its "<" to the closing "/>".
		assertEquals(img, shown.substring(result.getSpanStart(images[0]), result.getSpanEnd(images[0])));
	}

	@Test
	public void linksAfterBoldAndRepeatedLinksKeepTheirSpans() {
		String link = "<a href=\"http://127.0.0.1/q\" title=\"here\">x</a>";
		// Removing the strong tags first shortens the text. The link spans that come later must
		// still land on the right offsets, and two identical anchors must each get a span.
		String text = "<strong>bold</strong> " + link + " and " + link;
		// null is passed for the image map because the text has no img tags.
		SpannableStringBuilder result = RichTextBuilder.parseRichText(text, RuntimeEnvironment.getApplication(), null, 400);
		String shown = result.toString();
		// The two "here" spans are expected at 5–9 and 14–18.
		assertEquals("bold here and here", shown);
		URLSpan[] links = result.getSpans(0, result.length(), URLSpan.class);
		assertEquals(2, links.length);
		for (URLSpan span : links)
			assertEquals("here", shown.substring(result.getSpanStart(span), result.getSpanEnd(span)));
	}

	@Test
	public void linkWithoutTitleLeavesPlainText() {
		String text = "go <a href=\"http://127.0.0.1/q\">x</a>";
		SpannableStringBuilder result = RichTextBuilder.parseRichText(text, RuntimeEnvironment.getApplication(), null, 400);
		assertEquals(text, result.toString());
		// Counting spans of type Object means no span of any kind may be added.
		assertEquals(0, result.getSpans(0, result.length(), Object.class).length);
	}
}
