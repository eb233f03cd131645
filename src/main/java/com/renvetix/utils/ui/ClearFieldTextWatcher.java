package com.renvetix.utils.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

/**
 * Shows a field's clear button while the field holds text and hides it when the field is empty.
 * Only the visibility is handled here; the caller sets the button's click listener that empties
 * the field.
 */
public class ClearFieldTextWatcher implements TextWatcher {

	/**
	 * The clear button of the watched field.
	 */
	private final Button btnClear;

	/**
	 * @param btnClear
	 *            the clear button to show or hide.
	 */
	public ClearFieldTextWatcher(Button btnClear) {
		this.btnClear = btnClear;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * INVISIBLE rather than GONE, the state the callers give the button at start, so the button
	 * keeps its place and the layout around it does not move.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (btnClear == null) {
			return;
		}
		if (s != null && s.length() > 0) {
			btnClear.setVisibility(View.VISIBLE);
		} else {
			btnClear.setVisibility(View.INVISIBLE);
		}
	}
}
