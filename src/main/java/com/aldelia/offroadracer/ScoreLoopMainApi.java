package com.aldelia.offroadracer;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.TermsOfServiceController;
import com.scoreloop.client.android.core.controller.TermsOfServiceControllerObserver;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * The purpose of this class is to initialize the API, check the status of the player's "Terms of Service" and display
 * additional services - Main Entry and Leaderboard - to the player.
 *  
 * Before this class is used, you need your game secret that is provided by Scoreloop in order to connect to
 * the correct game pool at their backend.
 */
public class ScoreLoopMainApi implements OnScoreSubmitObserver {
	/* Please make sure that this gameSecret matches your entry with Scoreloop. */
	private static String gameSecret = "YOUR_SCORELOOP_GAME_SECRET";
	
	private boolean isTosAccepted = false;
	private Activity mActivity;
	
	public ScoreLoopMainApi(Activity activity) {
		
		mActivity = activity;

		// Initialize Score Loop Manager. 
		// Set the Activity and game Secret
        ScoreloopManagerSingleton.init(activity, getGameSecret());
		
        //attach to the manager
        ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
        ScoreloopManagerSingleton.get().showWelcomeBackToast(1000);
	}
	
	public boolean isEnabled() {
		return this.isTosAccepted;
	}
	
	/*
	 * Show the TOS dialog once, unless it has already been shown according to the user data.
	 */
	public void showTosDialog(UserData userData) {
		// The setting is stored right after the dialog is shown, whether the user accepted or not,
		// so this automatic prompt happens only once. Later, startMainActivity and
		// startLeaderboardActivity prompt again while not accepted.
		if(!userData.getScoreloopSetting()) {
			// Refreshes isTosAccepted first, so showTOS skips the query when terms are already
			// accepted.
			checkTOSStatus();
			showTOS();
			userData.setScoreloopSetting(true);
		}
	}
	
	private void showTOS() {
		TermsOfServiceControllerObserver tosControllerObserver;
		tosControllerObserver = new TermsOfServiceControllerObserver() {
			@Override
			public void termsOfServiceControllerDidFinish(TermsOfServiceController controller, Boolean accepted) {
				// Re-reads the status from the session instead of using the accepted argument.
				checkTOSStatus();
			}
		};		
		
		final TermsOfServiceController controller = new TermsOfServiceController(tosControllerObserver);
		//Show TOS dialog.. 
		if(!isTosAccepted) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					controller.query(mActivity);
				}
			});
		}
	}
	
	public void checkTOSStatus() {
		TermsOfService.Status status = Session.getCurrentSession().getUsersTermsOfService().getStatus();
		//checking the status sync. 
		if (status == TermsOfService.Status.ACCEPTED)
		{	
			isTosAccepted = true;
		}			
		else
		{
			isTosAccepted = false;
		}
		
	}
	
	public void startMainActivity() {
		if(isTosAccepted == false) {
			showTOS();
		} else {
			mActivity.startActivity(new Intent(mActivity, EntryScreenActivity.class));
		}
	}
	
	public void startLeaderboardActivity() {
		if(isTosAccepted == false) {
			showTOS();
		} else {
			mActivity.startActivity(new Intent(mActivity, LeaderboardsScreenActivity.class));
		}
	}
	
	public void destroy() {
		try {
			// Exceptions from destroy are swallowed so that teardown continues.
			ScoreloopManagerSingleton.destroy();
		} catch (Exception e) {
		}
	}
	
	private String getGameSecret() {
		return gameSecret;
	}

	@Override
	public void onScoreSubmit (int status, Exception error) {
		// Only success is reported; status is not checked.
		if (error == null) {
			Toast.makeText(mActivity, "Scoreloop updated.", Toast.LENGTH_LONG).show();
		}
	}
	
	public void submitScore(final double score, final int gameMode, final int level) {
		// While terms are not accepted, the score is dropped without notice.
		if (isTosAccepted == true) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Score scoreN = new Score(score, null); // number, String data (for custom parameters)
					scoreN.setLevel(level);
					scoreN.setMode(gameMode);
					ScoreloopManagerSingleton.get().onGamePlayEnded(scoreN, false);
					GameData.log("Scoreloop Submitt");
				}
			});
		}			
	}
	
	public void setOnPause() {
		// With no observer registered while paused, onScoreSubmit does not run. setOnResume
		// registers it again.
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(null);
	}
	public void setOnResume() {
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
	}
} // Class
