package com.dorrevik.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * {@link TextWatcher} that removes every character not contained in the
 * allowed characters from the text box.
 */
public final class CharFilterWatcher implements TextWatcher {

	private String allowedChars;
	private EditText editText;
	String previousText;
	/**
	 * Creates a watcher instance that filters the given
	 * <code>editText</code> to <code>allowedChars</code>.
	 */
	public CharFilterWatcher(EditText editText, String allowedChars) {
		super();

		previousText = "";
		this.allowedChars = allowedChars;
		this.editText = editText;

	}

	/**
	 * Filters on every change but does not register itself; the caller adds it to editText.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Not used.
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = s.toString();
	}

	public void afterTextChanged(final Editable editable) {
		String text = editable.toString();
		// setText below re-enters this watcher. The loop stops once a pass removes nothing and the
		// before and after texts match.
		if(text.equals(previousText)){
			return;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			// Keeps only characters found in allowedChars. An empty allowedChars empties the box.
			if (allowedChars.indexOf(text.charAt(i)) >= 0) {
				sb.append(text.charAt(i));
			}
		}
		previousText = sb.toString();
		// Only a pass that removed something replaces the text, with the cursor put back at the end,
		// so plain typing keeps its cursor.
		if (previousText.length() != text.length()) {
			editText.setText(previousText);
			editText.setSelection(previousText.length());
		}
	}

}
