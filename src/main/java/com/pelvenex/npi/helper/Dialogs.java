/*
 * Builds an AlertDialog titled "Fout". Its OK button has a null listener, so tapping it only
 * dismisses the dialog.
 */
package com.pelvenex.npi.helper;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Dialogs shared by the screens.
 */
public class Dialogs {

	/**
	 * Shows an error message with an OK button that closes it.
	 *
	 * @return the dialog, already showing
	 */
	public static AlertDialog showErrorDialog(Activity activity, String message) {
		return new AlertDialog.Builder(activity).setTitle("Fout").setMessage(message).setPositiveButton("OK", null).show();
	}
}
