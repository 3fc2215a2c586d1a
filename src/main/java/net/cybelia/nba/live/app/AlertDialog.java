/*
 * Chainable facade over the platform dialog: each Builder setter forwards to a platform
 * AlertDialog.Builder and returns the same Builder, create wraps the platform dialog it builds,
 * and show creates and displays in one call. The built wrapper offers only show and dismiss.
 */
package net.cybelia.nba.live.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's dialog, a wrapper around android.app.AlertDialog. Button 1 (left) cancels, button 2
 * (right) confirms; a null listener just closes the dialog.
 */
public class AlertDialog {

	private final android.app.AlertDialog mDialog;

	private AlertDialog(android.app.AlertDialog dialog) {
		this.mDialog = dialog;
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public static class Builder {

		private final android.app.AlertDialog.Builder mBuilder;

		public Builder(Context context) {
			mBuilder = new android.app.AlertDialog.Builder(context);
		}

		public Builder setDialogTitle(int titleId) {
			mBuilder.setTitle(titleId);
			return this;
		}

		public Builder setDialogMessage(String message) {
			mBuilder.setMessage(message);
			return this;
		}

		public Builder setDialogView(View view) {
			mBuilder.setView(view);
			return this;
		}

		public Builder setDialogItems(int arrayRes, DialogInterface.OnClickListener listener) {
			mBuilder.setItems(arrayRes, listener);
			return this;
		}

		/**
		 * Button 1 is the platform negative button and button 2 the positive one, so the text and
		 * listener passed here follow the platform's handling of those roles.
		 */
		public Builder setButton1(int textId, DialogInterface.OnClickListener listener) {
			mBuilder.setNegativeButton(textId, listener);
			return this;
		}

		public Builder setButton2(int textId, DialogInterface.OnClickListener listener) {
			mBuilder.setPositiveButton(textId, listener);
			return this;
		}

		public Builder setDialogCancelable(boolean cancelable) {
			mBuilder.setCancelable(cancelable);
			return this;
		}

		public AlertDialog create() {
			return new AlertDialog(mBuilder.create());
		}

		/**
		 * Each call builds a fresh platform dialog, so calling show twice on one Builder opens two
		 * dialogs.
		 */
		public AlertDialog show() {
			AlertDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
