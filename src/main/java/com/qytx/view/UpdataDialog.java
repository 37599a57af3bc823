/*
 * Builds the update dialog from host-app resources looked up by name and puts content in
 * text_updata. Both buttons go to the same listener, which tells them apart by the clicked view.
 * forced only hides the skip button. Nothing in this class dismisses the dialog, so the listener
 * has to.
 */
package com.qytx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qytx.config.AppConfig;

/**
 * Tells of a new build (layout qytx_updata_dialog): button_updata updates, next_button_updata
 * skips; a forced update has no skip button.
 */
public class UpdataDialog extends Dialog {
	public interface UpdataListener {
		void onClick(View v);
	}

	public UpdataDialog(Context context, int theme, String content, boolean forced, UpdataListener listener) {
		super(context, theme);
		setContentView(AppConfig.resourceId(context, "qytx_updata_dialog", "layout"));
		((TextView) findViewById(AppConfig.resourceId(context, "text_updata", "id"))).setText(content);
		findViewById(AppConfig.resourceId(context, "button_updata", "id")).setOnClickListener(listener::onClick);
		View next = findViewById(AppConfig.resourceId(context, "next_button_updata", "id"));
		next.setOnClickListener(listener::onClick);
		next.setVisibility(forced ? View.GONE : View.VISIBLE);
	}
}
