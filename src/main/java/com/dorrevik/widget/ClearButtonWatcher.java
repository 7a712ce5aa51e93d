package com.dorrevik.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * {@link TextWatcher} that shows a clear button while the text box has
 * content and clears the text box when the button is clicked.
 */
public final class ClearButtonWatcher implements TextWatcher,
		View.OnClickListener {

	private View clearButton;

	private EditText editText;
	/**
	 * Creates a watcher instance that will slave the
	 * <code>clearButton</code> and set a
	 * "clear button on-click listener" that resets the given
	 * <code>editText</code>.
	 */
	public ClearButtonWatcher(EditText editText, View clearButton) {
		super();

		this.clearButton = clearButton;
		this.editText = editText;

		clearButton.setOnClickListener(this);

	}

	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		// Not used.
	}

	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// Not used.
	}

	public final void afterTextChanged(final Editable editable) {
		// Reads editText, not editable, so the watcher acts on that box only.
		if (editText.getText().length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	public final void onClick(final View view) {
		// Clearing fires afterTextChanged when registered, which hides the button.
		editText.setText("");
		editText.requestFocus();
	}
}
