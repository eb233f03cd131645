package com.renvetix.utils.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** This class formats phone number into format (XXX) XXX-XXXX
 */
public class  PhoneFormatter implements TextWatcher {

	// the field this formatter is attached to
	private ClearableEditText etphone;

	/**
	 * @param etContactFax
	 *            :- parameter pass EditText on which phone number formatter
	 *            demands
	 */
	public PhoneFormatter(ClearableEditText etContactFax) {
		etphone = etContactFax;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String edtString = s.toString();

		int length = s.length();
		// setText re-enters this watcher. The contains checks stop each insert from repeating.
		// Example: "(555" plus "1" becomes "(555) 1", and "(555) 1234" becomes "(555) 123-4".
		if (length == 1 && !edtString.contains("(")) {
			etphone.setText("(" + edtString);
		} else if (length == 5 && !edtString.contains(")")) {
			etphone.setText(edtString.substring(0, 4) + ") " + edtString.substring(4));
		} else if (length == 10 && !edtString.contains("-")) {
			etphone.setText( edtString.substring(0, 9) + "-"
					+ edtString.substring(9));

		}
		// setText moves the cursor, so it is put back at the end.
		if (!edtString.equals(etphone.getText().toString()))
			etphone.setSelection(etphone.getText().toString().length());

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
