/*
 * Callback interface with one no-argument method for an alert dialog's OK button.
 */
package com.renvetix.utils;

public interface AlertDialogOkButtonDelegate {
	void alertDialogOkButtonDelegate();
}
