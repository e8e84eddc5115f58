/*
 * Shows a themed dialog whose single button opens this app's store listing and then closes the
 * dialog.
 */
package com.raltanix.memorygame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

public class RateUsDialog extends Dialog implements View.OnClickListener {

	private Button _rate;

	public RateUsDialog(Context context) {
		super(context, R.style.MyDialogTheme);
		setContentView(R.layout.rate_dialog);
		// The lookup works only after the layout is set on the line above; before that
		// findViewById finds nothing.
		_rate = (Button) findViewById(R.id.rate_us);
		_rate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Opens this app's page in the store.
		Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
		getContext().startActivity(rate);

		dismiss();
	}

}
