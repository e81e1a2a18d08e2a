/*
 * Connects the game to Google Play Games for sign-in and per-stage leaderboards. The constructor
 * builds a GoogleApiClient and a GameHelper, and the helper's listener reports each sign-in result
 * with a toast and by switching GameData's title scene online or offline. connectOnStart starts a
 * user sign-in at most once per flag cycle: it sets a flag in GameData.userData, and a successful
 * sign-in clears it. Score submission and leaderboard display use the helper's client and do
 * nothing unless signed in. The activity must forward its onStart, onStop and onActivityResult
 * calls here.
 */
package com.aldelia.offroadracer;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.aldelia.offroadracerS.R;

public class GooGameServices {
	//Google Api Vars
	GoogleApiClient mClient;
	
	//OTHER
	Activity mainActivity;
	 
	
	 // Are we currently signing in?
    boolean mInSignInFlow = false; 

    // Has the user explicitly signed out?
    boolean mExplicitSignOut = false;
    
   
    
    GameHelper mHelper;

	
	   public GooGameServices(Activity activity) {
		   mainActivity = activity;
		   //BUILD THE INSTANCE
		   GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
		   // Scores and leaderboards use the helper's own client. This one is only connected in
		   // connectOnStart and disconnected in onStop.
		   builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
		   builder.setViewForPopups(activity.findViewById(android.R.id.content));
		   
		   mClient = builder.build();	
		
		   mHelper = new GameHelper(activity, GameHelper.CLIENT_GAMES);

		   GameHelper.GameHelperListener gpListener = new GameHelper.GameHelperListener() {
		   @Override
	        public void onSignInSucceeded() {
	           Toast.makeText(mainActivity, "Google Play Signed In", Toast.LENGTH_LONG).show();
	           
	           // Clearing the flag lets a later connectOnStart begin a sign-in again if the player
	           // ends up signed out.
	           GameData.userData.setGPSLoginFlag(false); 
	           
	           // The title scene may not exist yet when the callback fires, so each callback
	           // checks for null first.
	           if (GameData.titleScene != null) {
                   GameData.titleScene.setGPlayOnline();
                
	           }
	        }

	        @Override
	        public void onSignInFailed() {
	            Toast.makeText(mainActivity, "Google Play Offline", Toast.LENGTH_LONG).show();
	            if (GameData.titleScene != null) {
                  GameData.titleScene.setGPlayOffline();
               }
	            
	        }
		   };
		   
		   mHelper.setConnectOnStart(true);
		   // Limits the helper to one automatic sign-in attempt.
		   mHelper.setMaxAutoSignInAttempts(1);
		   mHelper.setup(gpListener);
		 
	    }
	
	  public void connectOnStart() {
		  if (mClient != null) {
			  mClient.connect();
		  }
		  
		  // The flag prevents repeated prompts. On the first call the flag is false and no one is
		  // signed in, so sign-in begins and the flag becomes true. A second call before success
		  // is skipped.
		  if (!GameData.userData.getGPSLoginFlag() && !mHelper.isSignedIn()) {
         	  mHelper.beginUserInitiatedSignIn();
         	  GameData.userData.setGPSLoginFlag(true);    
          }
		  
	   }
		  
	  
	  /**
	   * The same action signs the player in when signed out, and shows all leaderboards (request
	   * code 1) when already signed in.
	   */
	  public void userSignIn() {
		  
		  if (!mHelper.isSignedIn()) {
           mHelper.beginUserInitiatedSignIn();
		  }
		  else {
         // show leaderboard UI
         mainActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
                 mHelper.getApiClient()), 1);
			  }
		  
	  }
	  
	  
	  /**
	   * The elapsed time in milliseconds is submitted as the raw score for that stage's board.
	   */
	  public void submitScore(int stageNum, long timeMS) {
		  if (mHelper.isSignedIn()) {  
	      Games.Leaderboards.submitScore(mHelper.getApiClient(), getLeaderboardId(stageNum), timeMS);
		  }
	  }
	 
	  public void showLeaderboard(int stageNum) {
		  if (mHelper.isSignedIn()) {    
          mainActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                  mHelper.getApiClient(), getLeaderboardId(stageNum)), 1);
		  }    
	  }
  
	 
	  /**
	   * Stages 1 to 11 map to their boards. Any other number, such as 0 or 12, keeps the desert
	   * sand default set before the switch.
	   */
	  private String getLeaderboardId(int stage) { 
		  String idVal;
		  		  
		  //GET THE LEADERBOARD ID
		  idVal = mainActivity.getResources().getString(R.string.leaderboard_desert_sand);
		  
		  switch (stage) {
		  case 1: idVal = mainActivity.getResources().getString(R.string.leaderboard_desert_sand); break;
		  case 2: idVal = mainActivity.getResources().getString(R.string.leaderboard_arctic_ice); break;
		  case 3: idVal = mainActivity.getResources().getString(R.string.leaderboard_lava_land); break;
		  case 4: idVal = mainActivity.getResources().getString(R.string.leaderboard_grass_lands); break;
		  case 5: idVal = mainActivity.getResources().getString(R.string.leaderboard_dark_forest); break;
		  case 6: idVal = mainActivity.getResources().getString(R.string.leaderboard_urban_roofs); break;
		  case 7: idVal = mainActivity.getResources().getString(R.string.leaderboard_grand_canyon); break;
		  case 8: idVal = mainActivity.getResources().getString(R.string.leaderboard_snow_storm); break;
		  case 9: idVal = mainActivity.getResources().getString(R.string.leaderboard_new_moon); break;
		  case 10: idVal = mainActivity.getResources().getString(R.string.leaderboard_the_north); break;
		  case 11: idVal = mainActivity.getResources().getString(R.string.leaderboard_redwood_valley);break;
		  }
		  
		return idVal;
	  }
  
  
  public void onStart(Activity act) {  
      if (mHelper != null) {
      mHelper.onStart(act);
      }
  
     
    }

  public void onStop() {
      if (mHelper != null) {
      mHelper.onStop();
      }
      if (mClient != null) {
      mClient.disconnect();
      }
  
  }
   
  
  public void onActivityResult(int request, int response, Intent data) {
      // Unlike onStart and onStop, this assumes mHelper is set, which the constructor always does.
      mHelper.onActivityResult(request, response, data);
  }

  public boolean isSignedIn() {
      // Reports false when there is no helper.
      return mHelper == null ? false : mHelper.isSignedIn();
  }	  
	  
	
	  

}
