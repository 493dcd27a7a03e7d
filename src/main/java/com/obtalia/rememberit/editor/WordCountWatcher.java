package com.obtalia.rememberit.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the title's count in step with the text; the count is the text's length.
 */
class WordCountWatcher implements TextWatcher {
	final EditorActivity activity;
	
	WordCountWatcher(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Counts characters, not words: "two words" gives 9. This runs after every edit, including
		// setText from code.
		activity.wordCount = s.length();
		activity.refreshCountText();
	}
}
