// Stand-in for the Scoreloop SDK (its server no longer exists): a plain screen in place of the service's Scoreloop screen.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class EntryScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText("Scoreloop");
		setContentView(view);
	}
}
