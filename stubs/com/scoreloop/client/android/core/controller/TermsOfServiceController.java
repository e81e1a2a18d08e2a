// Stand-in for the Scoreloop SDK (its server no longer exists): asks the player to accept the terms of service.
package com.scoreloop.client.android.core.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;

public class TermsOfServiceController {
	private final TermsOfServiceControllerObserver observer;

	public TermsOfServiceController(TermsOfServiceControllerObserver observer) {
		this.observer = observer;
	}

	/** Shows the terms dialog; the session's terms status follows the answer. */
	public void query(Activity activity) {
		new AlertDialog.Builder(activity)
			.setTitle("Scoreloop")
			.setMessage("Accept the Scoreloop terms of service to share your scores?")
			.setPositiveButton("Accept", (d, w) -> answer(true))
			.setNegativeButton("Decline", (d, w) -> answer(false))
			.show();
	}

	private void answer(boolean accepted) {
		Session.getCurrentSession().getUsersTermsOfService()
			.setStatus(accepted ? TermsOfService.Status.ACCEPTED : TermsOfService.Status.REJECTED);
		observer.termsOfServiceControllerDidFinish(this, accepted);
	}
}
