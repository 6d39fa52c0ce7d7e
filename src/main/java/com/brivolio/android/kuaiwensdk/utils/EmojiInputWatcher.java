/*
 * A TextWatcher for an EditText that rejects typed or pasted text containing characters outside an
 * allowed set, restoring the previous text and showing a toast. beforeTextChanged saves the text,
 * and onTextChanged checks only the inserted slice. The ignoreChange flag keeps the restoring
 * setText from being saved or checked again. Subclasses get onTextUpdated after every change and
 * onAfterChange with the selection after each edit.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class EmojiInputWatcher
  implements TextWatcher
{
  private int selectionStart;
  private int selectionEnd;
  private boolean ignoreChange;
  private int cursorBeforeChange;
  private String textBeforeChange;
  private EditText editText;
  private Context context;

  public abstract void onTextUpdated(EditText editText);

  public abstract void onAfterChange(EditText editText, Editable editable, int selectionStart, int selectionEnd);

  public EmojiInputWatcher(EditText editText, Context context)
  {
    this.editText = editText;
    this.context = context;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    this.selectionStart = this.editText.getSelectionStart();
    this.selectionEnd = this.editText.getSelectionEnd();
    onAfterChange(this.editText, editable, this.selectionStart, this.selectionEnd);
  }

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
  {
    if (!this.ignoreChange)
    {
      this.cursorBeforeChange = this.editText.getSelectionEnd();
      this.textBeforeChange = sequence.toString();
    }
  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count)
  {
    if (ignoreChange) {
      ignoreChange = false;
    } else if (count > 0) {
      String inputText = sequence.subSequence(start, start + count).toString();
      if (!checkEmojiSupport(inputText)) {
        // The flag is raised before setText. The callbacks that setText triggers skip the snapshot
        // and clear the flag in the nested onTextChanged. The cursor then moves to the end of the
        // restored text.
        ignoreChange = true;
        editText.setText(textBeforeChange);
        CharSequence currentText = editText.getText();
        ToastUtils.showToast(context, "不支持表情输入");
        if (currentText instanceof Spannable) {
          Spannable spannable = (Spannable) currentText;
          Selection.setSelection(spannable, spannable.length());
        }
      }
    }
    onTextUpdated(editText);
  }

  private boolean checkEmojiSupport(String inputText) {
    int length = inputText.length();
    for (int i = 0; i < length; i++) {
      if (!isGoodCharacter(inputText.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  private static boolean isGoodCharacter(char character) {
    // Surrogate halves 0xD800 to 0xDFFF fall outside every range, so any character beyond the
    // Basic Multilingual Plane, such as most emoji, is rejected. Control characters other than 0,
    // tab, newline and carriage return are rejected too.
    return character == 0 || character == 9 || character == 10 || character == 13
            || (character >= 32 && character <= 0xD7FF)
            || (character >= 0xE000 && character <= 0xFFFD)
            || (character >= 0x10000 && character <= 0x10FFFF);
  }
}
