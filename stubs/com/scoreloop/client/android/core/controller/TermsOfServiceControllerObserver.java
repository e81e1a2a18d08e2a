// Stand-in for the Scoreloop SDK (its server no longer exists): told when the player answers the terms dialog.
package com.scoreloop.client.android.core.controller;

public interface TermsOfServiceControllerObserver {
	void termsOfServiceControllerDidFinish(TermsOfServiceController controller, Boolean accepted);
}
