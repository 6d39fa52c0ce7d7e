/*
 * Checks that a watcher on an EditText keeps characters from the Basic Multilingual Plane, undoes
 * an appended surrogate pair, and calls onTextUpdated once for each change.
 */
package com.brivolio.android.kuaiwensdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiInputWatcherTest {

	@Test
	public void surrogateInputIsUndoneWhileBasicPlaneSymbolsStay() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText edit = new EditText(activity);
		// A one-element array, because the anonymous subclass can only capture effectively final
		// locals but still needs to raise the count.
		final int[] updates = new int[1];
		edit.addTextChangedListener(new EmojiInputWatcher(edit, activity) {
			@Override
			public void onTextUpdated(EditText editText) {
				updates[0]++;
			}

			@Override
			public void onAfterChange(EditText editText, Editable editable, int selectionStart, int selectionEnd) {
			}
		});

		// First update: a Chinese character and a single BMP char, both kept as typed.
		edit.append("问\u263A");
		assertEquals("问\u263A", edit.getText().toString());

		// One code point written as a surrogate pair. Its removal brings the text back to the
		// previous value and counts as a second update.
		edit.append("\uD83D\uDE00");
		assertEquals("问\u263A", edit.getText().toString());

		// the reset does not count as new input: the next good char is kept
		edit.append("a");
		assertEquals("问\u263Aa", edit.getText().toString());
		// one update per change, the reset included
		assertEquals(4, updates[0]);
	}
}
