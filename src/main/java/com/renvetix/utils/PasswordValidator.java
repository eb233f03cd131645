package com.renvetix.utils;

/**
 * Password rule of the sign-up and change-password forms. It is the same rule the login screen
 * checks before showing txt_password_error: at least 8 characters. Login accepts any such
 * password, so a stricter rule here would lock users out of changing a password they can log in
 * with.
 */
public class PasswordValidator {

	private static final int MIN_LENGTH = 8;

	/**
	 * Returns true when the password is not null and has at least 8 characters.
	 */
	public boolean validate(String password) {
		return password != null && password.length() >= MIN_LENGTH;
	}
}
