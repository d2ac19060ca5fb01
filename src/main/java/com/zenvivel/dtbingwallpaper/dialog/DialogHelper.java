/*
 * Builds a centered dialog from dialog_layout and keeps it and its two buttons in static fields.
 * show fills the summary text and both button labels and gives both buttons the one listener.
 * dismiss closes the stored dialog and forgets it, so the next show builds a fresh one.
 */
package com.zenvivel.dtbingwallpaper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.dtbingwallpaper.R;

/**
 * Keeps one dialog in static state; show reuses it while it is showing, until dismiss clears it.
 */
public final class DialogHelper {
	private static AlertDialog dialog;
	public static Button confirmButton;
	public static Button cancelButton;

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static void show(Context context, View.OnClickListener onClickListener, String title, String confirm, String cancel) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(context).create();
		}
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		// The layout goes in after show, because showing installs the dialog's own content, which
		// would otherwise replace this layout.
		dialog.getWindow().setContentView(R.layout.dialog_layout);
		confirmButton = dialog.getWindow().findViewById(R.id.confirm_btn);
		cancelButton = dialog.getWindow().findViewById(R.id.cancel_btn);
		TextView confirmSummary = dialog.getWindow().findViewById(R.id.confirm_summary);
		// The title argument fills the summary text, and the confirm argument labels the confirm
		// button.
		confirmSummary.setText(title);
		confirmButton.setText(confirm);
		cancelButton.setText(cancel);
		confirmButton.setOnClickListener(onClickListener);
		cancelButton.setOnClickListener(onClickListener);
	}
}
