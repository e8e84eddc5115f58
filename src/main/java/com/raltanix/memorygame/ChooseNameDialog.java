/*
 * Shows a modal dialog with one text field, prefilled from the "NAME" entry of the "MEMORY_GAME"
 * preferences. Pressing the button writes the field back under that key and closes the dialog.
 */
package com.raltanix.memorygame;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ChooseNameDialog extends Dialog implements View.OnClickListener {

	private EditText _name;
	private Button _ok;
	private SharedPreferences sharedPreferences;

	public ChooseNameDialog(Context context) {
		super(context, R.style.MyDialogTheme);
		setContentView(R.layout.choose_name);
		// The dialog cannot be cancelled, so pressing the OK button is the only way it closes.
		setCancelable(false);
		_name = (EditText) findViewById(R.id.choosename);
		_ok = (Button) findViewById(R.id.ok);
		_ok.setOnClickListener(this);

		sharedPreferences = context.getSharedPreferences("MEMORY_GAME", Context.MODE_PRIVATE);

		_name.setText(sharedPreferences.getString("NAME", ""));

	}

	@Override
	public void onClick(View v) {
		String name = _name.getText().toString();
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("NAME", name);
		// commit writes synchronously, so the name is stored before the dialog is dismissed.
		edit.commit();

		dismiss();
	}

}
