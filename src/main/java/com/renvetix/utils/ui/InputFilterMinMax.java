package com.renvetix.utils.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the field's whole text afterwards is an integer within [min, max],
 * e.g. with "01" and "99" typing "1", "12" or "99" is accepted and "100" or "0" is refused.
 * Deleting is always accepted, so the field can be emptied and typed again; what is left after a
 * deletion (an empty field, or e.g. "0" from "10") is therefore not checked.
 */
public class InputFilterMinMax implements InputFilter {

	private final int min;
	private final int max;

	/**
	 * @param min
	 *            lowest allowed value, as text (leading zeros allowed, e.g. "00")
	 * @param max
	 *            highest allowed value, as text
	 * @throws NumberFormatException
	 *             when a bound is not an integer
	 */
	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min.trim());
		this.max = Integer.parseInt(max.trim());
	}

	/**
	 * Returns null to accept the edit as is, or "" to refuse it.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
			int dstart, int dend) {
		if (start == end) {
			// Nothing typed, only deleted.
			return null;
		}
		String result = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end).toString()
				+ dest.subSequence(dend, dest.length()).toString();
		try {
			int value = Integer.parseInt(result);
			if (value >= min && value <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
			// Not a number (or too long for int): refused.
		}
		return "";
	}
}
