package com.renvetix.utils;

import java.util.regex.Pattern;

/**
 * Input checks shared by the login, sign-up and profile forms.
 */
public class ValidationRule {

	/**
	 * local-part@domain.tld: letters, digits and . _ % + - before the @, dot-separated labels of
	 * letters, digits and - after it, and a top-level domain of at least 2 letters.
	 */
	private static final Pattern EMAIL_PATTERN = Pattern.compile(
			"^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9](?:[A-Za-z0-9\\-]*[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9\\-]*[A-Za-z0-9])?)*\\.[A-Za-z]{2,}$");

	/**
	 * Returns true for a syntactically valid email address; null and empty give false. Callers
	 * trim the text first.
	 */
	public boolean isValidEmail(String email) {
		return email != null && EMAIL_PATTERN.matcher(email).matches();
	}
}
