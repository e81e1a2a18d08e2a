/*
 * Holds the game's shared static state and lookup tables: Box2D collision category and mask bits,
 * handles to engine objects and scenes, camera size, the chosen stage, level and car, and the
 * car-setup indices. The getters turn selectedCar and the setup indices into physics values (mass,
 * power, torque, body polygon) and into display text. setUserCarSetting loads a level's saved
 * setup through userData, so userData must be assigned before it runs, and the physics getters
 * then read the indices it wrote. setCameraFilters must run before resetCameraFilters.
 */
package com.aldelia.offroadracer;

import android.os.Handler;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.aldelia.offroadracer.game.Car;
import com.aldelia.offroadracer.game.GameScoreSystem;
import com.aldelia.offroadracer.scenes.CarSelectScene;
import com.aldelia.offroadracer.scenes.CarSetupScene;
import com.aldelia.offroadracer.scenes.GameScene;
import com.aldelia.offroadracer.scenes.LevelSelectScene;
import com.aldelia.offroadracer.scenes.LoadingScreenHud;
import com.aldelia.offroadracer.scenes.OptionsScene;
import com.aldelia.offroadracer.scenes.PauseGameScene;
import com.aldelia.offroadracer.scenes.ResultGameScene;
import com.aldelia.offroadracer.scenes.StageCompleteScene;
import com.aldelia.offroadracer.scenes.StageSelectScene;
import com.aldelia.offroadracer.scenes.TitleScene;
import com.aldelia.offroadracer.scenes.UnlockCarScene;
import com.aldelia.offroadracer.sprites.GaugeMeterSprite;

import java.text.DecimalFormat;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class GameData {

	/**
	 * Each category is a distinct power of two, so categories can be combined into one mask. In
	 * Box2D two fixtures collide only when each one's category bits AND the other's mask bits give
	 * a nonzero result.
	 */
	public static final short CATEGORYBIT_ALL =	                  1;		// 0000000000000001
    public static final short CATEGORYBIT_CAR        =            2;		// 0000000000000010
    public static final short CATEGORYBIT_WHEEL      =            4;		// 0000000000000100
    public static final short CATEGORYBIT_BRIDGE     =            8;		// 0000000000001000

    /**
     * The bits are distinct, so adding them equals OR-ing them: 1+2+4+8 = 15. The cast is needed
     * because adding shorts yields an int.
     */
    public static final short MASKBITS_ALL           = (short)(CATEGORYBIT_ALL
    		+ CATEGORYBIT_CAR
    		+ CATEGORYBIT_WHEEL
    		+ CATEGORYBIT_BRIDGE); // 0000000000001111
    /**
     * Mask 3 lets the car hit ALL and other CAR fixtures but not wheels. For example, car
     * (category 2) against wheel (mask 5) gives 2 & 5 = 0, so they pass through each other.
     */
    public static final short MASKBITS_CAR           = (short)(CATEGORYBIT_ALL
    		+ CATEGORYBIT_CAR);	// 0000000000000011
    /**
     * Mask 5 is the wheel's counterpart to MASKBITS_CAR: wheel category 4 against car mask 3 gives
     * 4 & 3 = 0, so the filter holds from both sides.
     */
    public static final short MASKBITS_WHEEL         = (short)(CATEGORYBIT_ALL
    		+ CATEGORYBIT_WHEEL); // 0000000000000101
    /**
     * Mask 7 hits ALL, CAR and WHEEL. Bridge category 8 against mask 7 gives 8 & 7 = 0, so bridge
     * pieces never collide with each other.
     */
    public static final short MASKBITS_BRIDGE        = (short)(CATEGORYBIT_ALL
	    	+ CATEGORYBIT_WHEEL
			+ CATEGORYBIT_CAR); // 0000000000000111
    
    

    /** GLOBAL VARIABLES  */ 
    private static String LOGFILTER = "OFFROAD";
	public static String LOGVALUE = "OFFROAD VALUE";
    /**
     * Writes to the Android debug log under the LOGFILTER tag, and only while
     * MainActivity.isDebuggable is true. In other builds the call does nothing.
     */
    public static void log(String PrintableText) {
		if(MainActivity.isDebuggable)        	
			Log.d(LOGFILTER, PrintableText);
    }

	public static int androidSDKVersion;
	public static boolean particleEffects = true;
	

	/** Bunch of handles */ 
	public static GameResources mResource;
	/**
	 * These engine and scene handles are static references that stay null until assigned.
	 */
	public static Handler gameHandler;
	public static SmoothCamera mZoomCamera;
	public static PhysicsWorld mPhysicsWorld;
	
	public static SceneManager sceneManager;
	public static TitleScene titleScene;
	public static StageSelectScene stageSelectScene;
	public static LevelSelectScene levelSelectScene;
	public static PauseGameScene pauseGameScene;
	public static GameScene gameScene;
	public static StageCompleteScene stageCompleteScene;
	public static CarSelectScene carSelectScene;
	public static CarSetupScene carSetupScene;
	public static UnlockCarScene unlockCarScene;
	public static OptionsScene optionsScene;
	public static LoadingScreenHud loadingHud;
	public static ResultGameScene resultGameScene;

    public static UserData userData;
    /** Various instances of different Sprites */
	public static GaugeMeterSprite speedGaugeSprite;
	public static GaugeMeterSprite rpmGaugeSprite;
	public static Car car;
	public static GameScoreSystem scoreSystem;
	public static Sprite cqFlagSprite;
	public static Sprite bgFrontLayerSprite;
	public static Sprite bgMidLayerSprite;
	public static Sprite bgBottomLayerSprite;
	public static AutoParallaxBackground autoParallaxBackground;
	public static AutoParallaxBackground autoParallaxFront;

	
	/** Various filters to smoothen the Jerkiness */
	public static AnimationFilter lowPassFilterMovement;
	/**
	 * Both filters are created by setCameraFilters. Until then they are null.
	 */
	public static AnimationFilter lowPassFilterZoom;

	
	/*******************************************************************
	 * GAME WINDOW
	 *******************************************************************/
	public static float CAMERA_WIDTH = 854;
	/**
	 * Non-final defaults of 854 by 480. getScreenCenterX and getScreenCenterY read the camera
	 * values on every call, so changes to them are picked up.
	 */
	public static float CAMERA_HEIGHT = 480;
	public static float SCREEN_WIDTH = 854;
	public static float SCREEN_HEIGHT = 480;	
	
	/**
	 * Cached halves of the camera size, rewritten by each center getter rather than kept in step
	 * with CAMERA_WIDTH/HEIGHT.
	 */
	private static float CAMERA_CENTER_X = 0;
	private static float CAMERA_CENTER_Y = 0;
	public static float SCREEN_ADJ = 0;

	/**
	 * getStageNames knows only stages 1 to 10, so the default 0 has no name. getselectedDirString
	 * and getselectedLevelCode build their text from these two numbers.
	 */
	public static int selectedStage = 0;
	public static int selectedLevel = 0;
 	/**
 	 * Compared against the CAR_* ids. The default 0 is CAR_4x4_WRANGLER.
 	 */
 	public static int selectedCar = 0;
	
	public static float cameraXOffset = 200f;

	/*******************************************************************
	 * COLORS AND FONTS
	 *******************************************************************/

	public static int TEXT_COLOR_BLUE = 0xFF004B65;
	public static int TEXT_COLOR_DIRTYWHITE = 0xFFFFFFF1;

	
	/*******************************************************************
	 * GRAVITATIONAL CONSTANT
	 *******************************************************************/
	public static float GAME_GRAVITY = 12.748645F;

	/*******************************************************************
	 * SUSPENSION SETUP
	 * These are constants which can be altered at time of car set up
	 *******************************************************************/
	public final static String[] wheelSizeStr = {"60", "65", "70", "75", "80", "85"};
	/**
	 * Index into wheelSizeStr: 2 selects "70". Every wheel getter indexes that array with the
	 * selected value, so it must stay in 0..5 or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public final static int wheelSizeIndexDefault = 2;
	public static short wheelSizeIndexSelected = wheelSizeIndexDefault;
	
	public final static String[] carHeightStr = {"10", "15", "20", "25", "30", "35"};
	/**
	 * Index 3 selects "25" from carHeightStr.
	 */
	public final static int carHeightIndexDefault = 3;
	public static short carHeightIndexSelected = carHeightIndexDefault;
	
	public final static String[] suspensionTravelStr = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
	/**
	 * Index 7 selects "8" from suspensionTravelStr, whose ten entries allow 0..9.
	 */
	public final static int suspensionTravelIndexDefault = 7;
	public static int suspensionTravelIndexSelected = suspensionTravelIndexDefault;
	
	/**
	 * Eighteen uneven steps, for example 20 to 21 and then 21 to 23, so an index is not a fixed
	 * offset from 20.
	 */
	public final static String[] suspensionStiffnessStr = {"20","21", "23", "25","27", "29", "31","33","35","37","39","41","42","43","45","47","49","51"};
	/**
	 * Index 6 selects "31".
	 */
	public final static int suspensionStiffnessIndexDefault = 6;
	public static int suspensionStiffnessIndexSelected = suspensionStiffnessIndexDefault;

	// BREAK FORCE FOR THE WHEELS FOR VARIOUS WHEEL SIZE
	private final static int wheelBreakForce0 = 8000;
	private final static int wheelBreakForce1 = 9800;
	private final static int wheelBreakForce2 = 14000;
	/**
	 * Holds 9800 until setWheelBreakForce adds its wheel-size offset.
	 */
	public static int wheelBreakForce = wheelBreakForce1;
	
	// BREAK FORCE FOR THE CAR BODY FOR VARIOUS CAR SIZES
	private final static int bodyBreakForce0 = 18;
	private final static int bodyBreakForce1 = 22;
	private final static int bodyBreakForce2 = 30;
	/**
	 * Holds 22 until setBodyBreakForce picks one of the three levels.
	 */
	public static int bodyBreakForce = bodyBreakForce1;

	
    /** 
     * Basic car dimensions
     */
	public static final float carMaxTorque = 55f;
	
	public static final float wheelPadding = 0.05f;
	
	// Car Height and Length 
	public static final int carHeight = 49;
	public static final int carLength = 111;
	public static final int wheelDiam = 42;
	
	
	/*******************************************************************
	 * SELECTED CAR SPECIFICATIONS
	 *******************************************************************/
	public static final int CAR_NOCAR = 99;
	
	// 4X4 CARS
	public static final int CAR_4x4_WRANGLER = 0;
	/**
	 * Car ids form consecutive blocks of four: 0-3, 4-7, 8-11 and 12-15. getCarType finds a class
	 * from those block starts, so a new id must keep the grouping. CAR_NOCAR sits apart at 99.
	 */
	public static final int CAR_4x4_URUS = 1;
	public static final int CAR_4x4_EVOQUE = 2;
	public static final int CAR_4x4_HX = 3;
	// SUPER CARS
	public static final int CAR_SUPER_AMGSLS = 4;
	public static final int CAR_SUPER_AVENTADOR = 5;
	public static final int CAR_SUPER_F458 = 6;
	public static final int CAR_SUPER_MP4 = 7;
	// HYPER CARS
	public static final int CAR_HYPER_GT40X = 8;
	public static final int CAR_HYPER_HUAYRA = 9;
	public static final int CAR_HYPER_AGERA = 10;
	public static final int CAR_HYPER_VEYRON = 11;
	// SPECIAL CARS
	public static final int CAR_SPECIAL_PAST = 12;
	public static final int CAR_SPECIAL_FUTURE = 13;
	public static final int CAR_SPECIAL_SCURO = 14;
	public static final int CAR_SPECIAL_CONCEPT = 15;


	/**
	 * Each mass here is exactly 10 (4x4), 15 (super) or 20 (hyper) above the literal
	 * getSelectedCarMass returns for the same car. For example, 53.43 here against 43.43 there.
	 * The special cars have no entry here.
	 */
	private static final float MASS_4x4_WRANGLER = 53.43f;
	private static final float MASS_4x4_URUS = 60.97f;
	private static final float MASS_4x4_EVOQUE = 62.86f;
	private static final float MASS_4x4_HX = 58.01f;
	
	private static final float MASS_SUPER_AMGSLS = 51.2f;
	private static final float MASS_SUPER_AVENTADOR = 48.23f;
	private static final float MASS_SUPER_F458 = 51.58f;
	private static final float MASS_SUPER_MP4 = 50.96f;
	
	private static final float MASS_HYPER_GT40X = 47.29f; 
	private static final float MASS_HYPER_HUAYRA = 50.81f;
	private static final float MASS_HYPER_AGERA = 48.78f;
	private static final float MASS_HYPER_VEYRON = 50.79f;

	/**
	 * Powers run from 55 to 100. getSelectedCarTorque treats them as a percentage of carMaxTorque.
	 */
	private static final float POWER_4x4_WRANGLER = 55;
	private static final float POWER_4x4_URUS = 58;
	private static final float POWER_4x4_EVOQUE = 62;
	private static final float POWER_4x4_HX = 65;
	
	private static final float POWER_SUPER_AMGSLS = 70;
	private static final float POWER_SUPER_AVENTADOR = 75;
	private static final float POWER_SUPER_F458 = 80;
	private static final float POWER_SUPER_MP4 = 85;
	
	private static final float POWER_HYPER_GT40X = 90;
	private static final float POWER_HYPER_HUAYRA = 94;
	private static final float POWER_HYPER_AGERA = 97;
	private static final float POWER_HYPER_VEYRON = 100;
	
	private static final float POWER_SPECIAL_PAST = 97;
	private static final float POWER_SPECIAL_FUTURE = 97;
	private static final float POWER_SPECIAL_SCURO = 100;
	private static final float POWER_SPECIAL_CONCEPT = 100;

	/**
	 * FUNCTION TO SET WHEEL BREAK FORCE BASED ON THE WHEEL SIZE SELECTED
	 * @param tagVal: set value to 0 = 8000 base BreakForce 
	 * 				  set value to 1 = 9800 base BreakForce
	 * 				  set value to 2 = 14000 base BreakForce
	 * 				  Each wheel size step below the largest adds 100.
	 */
	public static void setWheelBreakForce(int tagVal){
		// Adds 100 for each wheel-size step below the largest. Index 5 (85) adds 0 and index 0
		// (60) adds 500. With tagVal 1 and index 2 the result is 9800 + 300 = 10100. The wheel
		// index is read at call time, so set it first. A tagVal outside 0..2 leaves the previous
		// force in place.
		if(tagVal==0)
			wheelBreakForce = wheelBreakForce0 + ((5-wheelSizeIndexSelected)*100);
		else if(tagVal==1)
			wheelBreakForce = wheelBreakForce1 + ((5-wheelSizeIndexSelected)*100);
		else if(tagVal == 2)
			wheelBreakForce = wheelBreakForce2 + ((5-wheelSizeIndexSelected)*100);
		
	}
	

	/**
	 * FUNCTION TO SET CAR BODY BREAK FORCE
	 * @param tagVal: set value to 0 = 18 BreakForce 
	 * 				  set value to 1 = 22 BreakForce
	 * 				  set value to 2 = 30 BreakForce
	 */
	public static void setBodyBreakForce(int tagVal){
		// A tagVal outside 0..2 keeps the previous bodyBreakForce.
		if(tagVal==0)
			bodyBreakForce = bodyBreakForce0;
		else if(tagVal==1)
			bodyBreakForce = bodyBreakForce1;
		else if(tagVal == 2)
			bodyBreakForce = bodyBreakForce2;
		
	}
	
	
    /** 
     * This function will calculate the wheel mass based on wheel size selected
     */
    public static float getWheelMass(){
        // Stays 0 only if the parsed label matches none of the branches.
        float result=0f;

        // The label is parsed and widened to float. Whole numbers convert exactly, so the == tests
        // below are reliable. Index 2 reads "70" and gives 26.57.
        float size = Integer.parseInt(wheelSizeStr[wheelSizeIndexSelected]);
        if(size==60)
            result=19.1f;
        else if(size==65)
            result=22.68f;
        else if(size==70)
            result=26.57f;
        else if(size==75)
            result=30.76f;
        else if(size==80)
            result=35.25f;
        else if(size==85)
            result=40.06f;
        
        return result;
    }

    
    /** 
     * ADDTIONAL FACTOR TO BOOST THE CAR SPEED WHEN SELECTED WITH MORE WHEEL SIZE  
     * Based on wheel size selected, there is an artificial boost in the car velocity values 
     */
    public static float getWheelArtificialSpeedFactor(){
        // The factor rises with wheel size, from 0 at 60 to 6 at 85. getSelectedCarTorque
        // subtracts it from torque.
        float speedfactor = 0f;

        float size = Integer.parseInt(wheelSizeStr[wheelSizeIndexSelected]);
        
        if(size==60)
        	speedfactor=0;
        else if(size==65)
        	speedfactor=2f;
        else if(size==70)
        	speedfactor=3f;
        else if(size==75)
        	speedfactor=4.5f;
        else if(size==80)
        	speedfactor=5.5f;
        else if(size==85)
        	speedfactor=6f;
        
        return speedfactor;
    }
    
    
    // Function to get the stage string names 
	public static String getStageNames(int i){
		
		// Any number outside 1..10, including 0, falls through the switch and returns this initial
		// text.
		String text = "";
		
		switch(i){
				case 1:	text = "Desert Sand"; break;
				case 2: text = "Arctic Ice"; break;
				case 3: text = "Lava Land"; break;
				case 4: text = "Grass Lands"; break;
				case 5: text = "Dark Forest"; break;
				case 6: text = "Urban Roofs"; break;
				case 7: text = "Grand Canyon"; break;
				case 8: text = "Snow Storm"; break;
				case 9: text = "New Moon"; break;
				case 10: text = "The North"; break;
		}
		
	
		return text;
	}
	    
	
	    
    /** SELECTED CAR HARD CODED MASS */
    public static float getSelectedCarMass(){
        // Literal masses per car, falling through the classes down to 0.7900009 for the last
        // special car. A selectedCar with no case, such as CAR_NOCAR, returns 0.
        float zmass = 0f;

        switch(selectedCar){
            case CAR_SUPER_AMGSLS:
                zmass =  36.2f;
                break;
            case CAR_4x4_HX:
                zmass = 48.01f;
                break;
            case CAR_4x4_URUS:
                zmass = 50.97f;
                break;
            case CAR_4x4_EVOQUE:
                zmass =  52.86f;
                break;
            case CAR_4x4_WRANGLER:
                zmass =  43.43f;
                break;
            case CAR_SUPER_F458:
                zmass =  36.58f;
                break;
            case CAR_SUPER_MP4:
                zmass =  35.96f;
                break;
            case CAR_SUPER_AVENTADOR:
                zmass =  33.23f;
                break;
            case CAR_HYPER_AGERA:
                zmass =  28.779999f;
                break;
            case CAR_HYPER_VEYRON:
                zmass =  30.79f;
                break;
            case CAR_HYPER_HUAYRA:
                zmass =  30.810001f;
                break;
            case CAR_HYPER_GT40X:
                zmass =  27.29f;
                break;
            case CAR_SPECIAL_PAST:
                zmass =  20.79f;
                break;
            case CAR_SPECIAL_FUTURE:
                zmass =  10.790001f;
                break;                
            case CAR_SPECIAL_SCURO:
                zmass =  5.790001f;
                break;
            case CAR_SPECIAL_CONCEPT:
                zmass =  0.7900009f;
                break;
        }
        return zmass;
    }
    
    
    // Function to get the car type string names
	public static String getCarType(int i){
		
		// This local String hides the static Car field of the same name inside this method.
		String car = "--";
		
		// The thresholds are tested from highest to lowest, and 99 is caught first. Any other id
		// of 12 or more reads "Special Car", and a negative id keeps "--".
		if(i==CAR_NOCAR)		car = "--";
		else if(i>=12)	car = "Special Car";
		else if(i>=8)	car = "Hyper Car";		
		else if(i>=4)	car = "Super Car";	
		else if(i>=0)	car = "4X4";

		return car;
	}
    
	    
    
	// Function to get the car names
	public static String getSelectedCarName(int carSelected){
		
		// An id with no case, including CAR_NOCAR, returns "NA".
		String sname = "NA";
				
		switch(carSelected){
		/** 4x4 Cars */
			case GameData.CAR_4x4_WRANGLER: sname = "Wangler"; break;
			case GameData.CAR_4x4_URUS: sname = "Yurus"; break;
			case GameData.CAR_4x4_EVOQUE: sname = "Evogue"; break;
			case GameData.CAR_4x4_HX: sname = "Hammer"; break;
		/** Super Cars */
			case GameData.CAR_SUPER_AMGSLS: sname = "Adero SL"; break;
			case GameData.CAR_SUPER_AVENTADOR: sname = "Azima"; break;
			case GameData.CAR_SUPER_F458: sname = "Ferrous"; break;
			case GameData.CAR_SUPER_MP4: sname = "MAC4"; break;
		/** Hypercars */
			case GameData.CAR_HYPER_GT40X: sname = "GTX 6"; break;
			case GameData.CAR_HYPER_HUAYRA: sname = "Hasani"; break;
			case GameData.CAR_HYPER_AGERA: sname = "Adia"; break;
			case GameData.CAR_HYPER_VEYRON: sname = "Venron"; break;
		/** Secret Cars */
			case GameData.CAR_SPECIAL_PAST: sname = "Passato"; break;
			case GameData.CAR_SPECIAL_FUTURE: sname = "Futuro"; break;
			case GameData.CAR_SPECIAL_SCURO: sname = "Scuro"; break;
			case GameData.CAR_SPECIAL_CONCEPT: sname = "Concepto"; break;			
			
		}
		
		return sname;
	}
	  
	/**
	 * Names the current selectedCar.
	 */
	public static String getSelectedCarName(){
		return getSelectedCarName(selectedCar);
	}
			
			
	public static float getSelectedCarPower(){
		
		// An unmatched selectedCar yields power 0, and that makes torque negative once the wheel
		// factor is subtracted.
		float power = 0;
		
		switch(selectedCar){
		
		/** 4x4 Cars */
			case GameData.CAR_4x4_WRANGLER: power = POWER_4x4_WRANGLER; break;
			case GameData.CAR_4x4_URUS: power = POWER_4x4_URUS; break;
			case GameData.CAR_4x4_EVOQUE: power = POWER_4x4_EVOQUE; break;
			case GameData.CAR_4x4_HX: power = POWER_4x4_HX; break;
		/** Super Cars */
			case GameData.CAR_SUPER_AMGSLS: power = POWER_SUPER_AMGSLS; break;
			case GameData.CAR_SUPER_AVENTADOR: power = POWER_SUPER_AVENTADOR; break;
			case GameData.CAR_SUPER_F458: power = POWER_SUPER_F458; break;
			case GameData.CAR_SUPER_MP4: power = POWER_SUPER_MP4; break;
		/** Hypercars */
			case GameData.CAR_HYPER_GT40X: power = POWER_HYPER_GT40X; break;
			case GameData.CAR_HYPER_HUAYRA: power = POWER_HYPER_HUAYRA; break;
			case GameData.CAR_HYPER_AGERA: power = POWER_HYPER_AGERA; break;
			case GameData.CAR_HYPER_VEYRON: power = POWER_HYPER_VEYRON; break;
		/** Secret Cars */
			case GameData.CAR_SPECIAL_PAST: power = POWER_SPECIAL_PAST; break;
			case GameData.CAR_SPECIAL_FUTURE: power = POWER_SPECIAL_FUTURE; break;
			case GameData.CAR_SPECIAL_SCURO: power = POWER_SPECIAL_SCURO; break;
			case GameData.CAR_SPECIAL_CONCEPT: power = POWER_SPECIAL_CONCEPT; break;
		}
		return power;
	}
	

	
	/**
	 * Scales carMaxTorque by power/100, then subtracts the wheel-size factor.
	 */
	public static float getSelectedCarTorque(){
		
		//a make shift function to make torque proportional to the power of each car
		float carTorque = getSelectedCarPower()/100f*carMaxTorque;
		// For example, Wrangler power 55 gives 55/100*55 = 30.25, and with "70" wheels (factor 3)
		// the result is 27.25. Power 100 with "85" wheels gives 55 - 6 = 49. A larger wheel lowers
		// the returned torque.
		carTorque -= getWheelArtificialSpeedFactor();
		return carTorque;
	}	
	
	
	public static Vector2[] getSelectedCarVertices(){
		
		// Stays null when selectedCar has no case, for example CAR_NOCAR.
		Vector2[] selectedCarVerts = null ; 
		
		switch(selectedCar){
			
			/** * 4x4 Cars Main Body Vertices
			 * CAR Vertices 
			 */
				case GameData.CAR_4x4_WRANGLER: selectedCarVerts = car_Wrangler_vertices; break;
				case GameData.CAR_4x4_URUS: selectedCarVerts = car_Urus_vertices; break;
				case GameData.CAR_4x4_EVOQUE: selectedCarVerts = car_Evoque_vertices; break;
				case GameData.CAR_4x4_HX: selectedCarVerts = car_HX_vertices; break;
			/** * Super Cars Main Body Vertices
			 * CAR Vertices 
			 */
				case GameData.CAR_SUPER_AMGSLS: selectedCarVerts = car_AmgSls_vertices; break;
				case GameData.CAR_SUPER_AVENTADOR: selectedCarVerts = car_Aventador_vertices; break;
				case GameData.CAR_SUPER_F458: selectedCarVerts = car_F458_vertices; break;
				case GameData.CAR_SUPER_MP4: selectedCarVerts = car_Mp4_vertices; break;
			/** * Hypercar Body Vertices
			 * CAR Vertices 
			 */
				case GameData.CAR_HYPER_GT40X: selectedCarVerts = car_Gt40_vertices; break;
				case GameData.CAR_HYPER_HUAYRA: selectedCarVerts = car_Huayra_vertices; break;
				case GameData.CAR_HYPER_AGERA: selectedCarVerts = car_Agera_vertices; break;
				case GameData.CAR_HYPER_VEYRON: selectedCarVerts = car_Veyron_vertices; break;
			/** * Secret Cars Body Vertices
			 * CAR Vertices 
			 */
				case GameData.CAR_SPECIAL_PAST: selectedCarVerts = car_Pasato_vertices; break;
				case GameData.CAR_SPECIAL_FUTURE: selectedCarVerts = car_Futuro_vertices; break;
				case GameData.CAR_SPECIAL_SCURO: selectedCarVerts = car_Scuro_vertices; break;
				case GameData.CAR_SPECIAL_CONCEPT: selectedCarVerts = car_Concepto_vertices; break;
		}			

		// Returns the shared static array itself. Any change a caller makes to these Vector2
		// objects changes the table for every later call.
		return selectedCarVerts;
	}	
	
	
	
	public static float getScreenCenterX(){
		// With the default width this is 854 / 2 = 427.
		CAMERA_CENTER_X = CAMERA_WIDTH/2f;
		return CAMERA_CENTER_X;
	}
	
	public static float getScreenCenterY(){
		// With the default height this is 480 / 2 = 240.
		CAMERA_CENTER_Y = CAMERA_HEIGHT/2f;
		return CAMERA_CENTER_Y;
	}
	
	
	public static String getselectedDirString(){
		// Stage 3, level 2 gives "stage3/3-2".
		String levelName  = "stage" + selectedStage+ "/" + selectedStage + "-" +selectedLevel; // Just for selecting directory for new level
		return levelName;
	}
	
	public static String getselectedLevelCode(){
		// The same numbers without the directory prefix, for example "3-2".
		String levelName  =  selectedStage + "-" +selectedLevel; // Level selection code. for ex 1-3, 7-2, 10-6 etc
		return levelName;
	}
	
	/**
	 * A quick general use function that takes the time which the player spent 
	 * on completing the level. Float time (in seconds) is converted to proper time
	 * format. The min seconds are kept 2 digits with .1 resolution. 
	 * @param bestTime time in seconds, 9999 when there is none
	 * @return the formatted time, or "--"
	 */
	public static String getTimerString(float bestTime){
		// A time equal to UserData.NO_SCORE prints as "--". Otherwise the output is minutes and
		// seconds. The "00" pattern sets a minimum of two digits, so 100 minutes or more print in
		// full.
		String timerString;
		float SSresult;
		if(bestTime == UserData.NO_SCORE)
			timerString = "--";
		else{
	        DecimalFormat minutesFormat = new DecimalFormat("00");minutesFormat.setDecimalSeparatorAlwaysShown(false);
	        DecimalFormat secondsFormat = new DecimalFormat("00.0");secondsFormat.setDecimalSeparatorAlwaysShown(false);
	        // Rounded to the tenth shown first, so seconds that would round up to 60 carry into the minutes.
	        bestTime = Math.round(bestTime * 10) / 10f;
	        // The cast applies before the division, so whole seconds are divided as integers:
	        // 125.5 gives 125 / 60 = 2.
	        int MMresult = (int)bestTime / 60;
	        // The leftover fraction of a minute turned back into seconds: (125.5/60 - 2) * 60 ≈
	        // 5.5, so the result is "02:05.5". Formatting to one decimal absorbs the float error.
	        SSresult = ((bestTime/60) - MMresult) * 60;
	        timerString = minutesFormat.format(MMresult)+":"+secondsFormat.format(SSresult);
		}
        return timerString;
	}


	
	/**
	 * Overwrites the car and all four setup indices from the values userData holds for lvlCode.
	 * Nothing here checks the indices against the array lengths, so the wheel and stiffness
	 * getters depend on the saved values being in range.
	 */
	public static void setUserCarSetting(String lvlCode){
		// ********************************************************************
		// 1. RETURN CAR TYPE USED TO COMPLETE THE LEVEL
		int savedCarVal = userData.getCarUsed(lvlCode);
		
		// A level with no saved car reports CAR_NOCAR and falls back to the Wrangler, so
		// selectedCar always ends on a real id.
		if(savedCarVal !=GameData.CAR_NOCAR){
			selectedCar = savedCarVal;
		}
		else
			selectedCar = CAR_4x4_WRANGLER; // DEFAULT CAR IS THE WRANGLER
		
		// ********************************************************************
		// 2. RETURN WHEEL SIZE SAVED for the desired level
		wheelSizeIndexSelected = (short) userData.getBestCarWheelSize(lvlCode);
    	
    	// ********************************************************************
		// 3. RETURN CAR HEIGHT SAVED for the desired level
    	carHeightIndexSelected = (short) userData.getBestCarHeight(lvlCode);
    	
    	// ********************************************************************
		// 4. RETURN CAR SUSPENSION TRAVEL SAVED for the desired level
    	suspensionTravelIndexSelected = (short) userData.getBestCarSuspensionTravel(lvlCode);
    	
    	// ********************************************************************
		// 5. RETURN SUSPENSION STIFFNESS SAVED for the desired level
    	suspensionStiffnessIndexSelected = (short) userData.getBestCarSuspensionStiff(lvlCode);
    	// ********************************************************************
		
	}
	
	
	/**
	 * Replaces both filters with new instances built from the same arguments, discarding any state
	 * the old ones held.
	 */
	public static void setCameraFilters(){
		lowPassFilterMovement = new AnimationFilter();
		lowPassFilterMovement.lowPassFilterInit(3f, 1f);
		lowPassFilterZoom = new AnimationFilter();
		lowPassFilterZoom.lowPassFilterInit(3f, 1f);
	}
	
	/**
	 * Dereferences both filters, so a NullPointerException results if setCameraFilters has not yet
	 * run. Only lastValue is reset; the setup from lowPassFilterInit stays.
	 */
	public static void resetCameraFilters(){
		lowPassFilterMovement.lastValue = 0f;
		lowPassFilterZoom.lastValue = 0f;
	}
	
	
	
	// ====  4X4  =============================== 	
	/** * 4x4 Cars Main Body Vertices
	 * CAR Vertices 
	 */
	private static final Vector2[] car_Wrangler_vertices = new Vector2[]{
        new Vector2(-54.f , -46.f),
        new Vector2(12.f ,  -44.f),
        new Vector2(28.f,   -23.f),
        new Vector2(79.f,   -16.f),
        new Vector2(94.f,   4.f),
        new Vector2(94.f,   10.f),
        new Vector2(44.f , 34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-90.f,  13.f),
        new Vector2(-102.f, 13.f),
        new Vector2(-102.f,-20.f),
        new Vector2(-54.f, -20.f)
};
	
	/**
	 * These static final arrays come after the methods in the text. Static fields are still
	 * initialized before any method here can be called from outside, so the getter sees them
	 * filled. Final fixes only the array reference.
	 */
	private static final Vector2[] car_Urus_vertices = new Vector2[]{
        new Vector2(-67.f , -43.f),
        new Vector2(7.f ,  -45.f),
        new Vector2(44.f,   -25.f),
        new Vector2(87.f,   -18.f),
        new Vector2(98.f,   -7.f),
        new Vector2(98.f,   12.f),
        new Vector2(44.f , 34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-89.f,  9.f),
        new Vector2(-105.f, 4.f),
        new Vector2(-105.f,-30.f)
	};
	
	/**
	 * The 4x4 outlines reach down to about y -44 to -47. The super and hyper outlines below stop
	 * near y -36 or higher.
	 */
	private static final Vector2[] car_Evoque_vertices = new Vector2[]{
        new Vector2(-82.f , -44.f),
        new Vector2(3.f ,   -47.f),
        new Vector2(44.f,   -25.f),
        new Vector2(92.f,   -17.f),
        new Vector2(98.f,   -7.f),
        new Vector2(98.f,   12.f),
        new Vector2(44.f , 34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-92.f,  13.f),
        new Vector2(-98.f,  13.f),
        new Vector2(-107.f, 0.f),
        new Vector2(-104.f,-24.f)
	};
	
	/**
	 * Ten points, the fewest of the 4x4 set.
	 */
	private static final Vector2[] car_HX_vertices = new Vector2[]{
        new Vector2(-50.f , -47.f),
        new Vector2(21.f ,  -45.f),
        new Vector2(29.f,   -28.f),
        new Vector2(91.f,   -14.f),
        new Vector2(93.f,   7.f),
        new Vector2(44.f , 34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-92.f,  10.f),
        new Vector2(-102.f, 3.f),
        new Vector2(-97.f,-28.f)
	};
	// ============= SUPER CARS =============================== 
	private static final Vector2[] car_Aventador_vertices = new Vector2[]{
        new Vector2(-23.f , -30.f),
        new Vector2(20.f ,  -27.f),
        new Vector2(99.f,   -2.f),
        new Vector2(98.f,   5.f),
        new Vector2(98.f,   18.f),
        new Vector2(73.f,   18.f),
        new Vector2(44.f , 34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-89.f,  12.f),
        new Vector2(-95.f,  12.f),
        new Vector2(-106.f, 0.f),
        new Vector2(-102.f,-18.f)
	};
	/**
	 * Like the other super and hyper outlines, this one shares the points (44, 34) and (-50, 34)
	 * with the 4x4 set.
	 */
	private static final Vector2[] car_Veyron_vertices = new Vector2[]{
        new Vector2(-62.f , -29.f),
        new Vector2(-27.f, -34.f),
        new Vector2(1.f,   -34.f),
        new Vector2(15.f,   -32.f),
        new Vector2(52.f,   -19.f),
        new Vector2(77.f,   -14.f),
        new Vector2(92.f,   -7.f),
        new Vector2(98.f,   0.f),
        new Vector2(98.f,   7.f),
        new Vector2(98.f,   17.f),
        new Vector2(79.f,   17.f),
        new Vector2(44.f , 34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-90.f,  12.f),
        new Vector2(-95.f,  12.f),
        new Vector2(-102.f, 3.f),
        new Vector2(-101.f,-11.f),
        new Vector2(-93.f,-19.f)
	};
	/**
	 * Returned for CAR_HYPER_AGERA.
	 */
	private static final Vector2[] car_Agera_vertices = new Vector2[]{
        new Vector2(-67.f , -19.f),
        new Vector2(-25.f, -30.f),
        new Vector2(12.f,   -31.f),
        new Vector2(31.f,   -27.f),
        new Vector2(58.f,   -14.f),
        new Vector2(81.f,   -9.f),
        new Vector2(98.f,   3.f),
        new Vector2(98.f,   18.f),
        new Vector2(80.f,   18.f),
        new Vector2(44.f , 34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-90.f,  18.f),
        new Vector2(-101.f, 18.f),
        new Vector2(-105.f, 9.f),
        new Vector2(-102.f,-7.f),
        new Vector2(-92.f,-19.f)
	};
	/**
	 * Returned for CAR_SUPER_F458.
	 */
	private static final Vector2[] car_F458_vertices = new Vector2[]{
        new Vector2(-36.f , -32.f),
        new Vector2(-16.f, -35.f),
        new Vector2(4.f,   -35.f),
        new Vector2(12.f,   -33.f),
        new Vector2(53.f,   -15.f),
        new Vector2(73.f,   -14.f),
        new Vector2(98.f,   2.f),
        new Vector2(98.f,   14.f),
        new Vector2(79.f,   17.f),
        new Vector2(44.f,  34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-91.f,  15.f),
        new Vector2(-99.f,  15.f),
        new Vector2(-107.f, 6.f),
        new Vector2(-106.f,-10.f),
        new Vector2(-101.f,-21.f),
        new Vector2(-83.f,-22.f)
	};
	/**
	 * Returned for CAR_HYPER_HUAYRA.
	 */
	private static final Vector2[] car_Huayra_vertices = new Vector2[]{
        new Vector2(-59.f , -24.f),
        new Vector2(-33.f, -29.f),
        new Vector2(-6.f,   -33.f),
        new Vector2(10.f,   -33.f),
        new Vector2(24.f,   -30.f),
        new Vector2(54.f,   -17.f),
        new Vector2(73.f,   -15.f),
        new Vector2(98.f,   1.f),
        new Vector2(98.f,   16.f),
        new Vector2(80.f,   16.f),
        new Vector2(44.f,  34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-93.f,  13.f),
        new Vector2(-101.f, 13.f),
        new Vector2(-106.f, 8.f),
        new Vector2(-105.f,-15.f),
        new Vector2(-98.f,-21.f)
	};
	/**
	 * Returned for CAR_HYPER_GT40X.
	 */
	private static final Vector2[] car_Gt40_vertices = new Vector2[]{
        new Vector2(-86.f , -22.f),
        new Vector2(-60.f,  -24.f),
        new Vector2(-38.f,   -30.f),
        new Vector2(-27.f,   -31.f),
        new Vector2(2.f,   -31.f),
        new Vector2(10.f,   -30.f),
        new Vector2(39.f,   -15.f),
        new Vector2(63.f,   -15.f),
        new Vector2(72.f,   -14.f),
        new Vector2(83.f,   -10.f),
        new Vector2(98.f,   4.f),
        new Vector2(98.f,   15.f),
        new Vector2(82.f,   15.f),
        new Vector2(44.f,  34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-94.f,  5.f),
        new Vector2(-104.f, -6.f),
        new Vector2(-108.f, -18.f),
        new Vector2(-102.f, -16.f)
	};
	/**
	 * Returned for CAR_SUPER_AMGSLS.
	 */
	private static final Vector2[] car_AmgSls_vertices = new Vector2[]{
        new Vector2(-78.f , -23.f),
        new Vector2(-55.f,  -34.f),
        new Vector2(-45.f,  -36.f),
        new Vector2(-15.f, -36.f),
        new Vector2(-9.f,   -35.f),
        new Vector2(16.f,   -21.f),
        new Vector2(70.f,   -17.f),
        new Vector2(94.f,   -12.f),
        new Vector2(98.f,   -6.f),
        new Vector2(98.f,   14.f),
        new Vector2(80.f,   14.f),
        new Vector2(44.f,  34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-86.f,  14.f),
        new Vector2(-103.f, 9.f),
        new Vector2(-108.f, 0.f),
        new Vector2(-108.f,-4.f),
        new Vector2(-101.f,-17.f)
	};
	/**
	 * At 21 points this is the longest outline in the table. Its rear dips to x -110 between y -29
	 * and -35.
	 */
	private static final Vector2[] car_Mp4_vertices = new Vector2[]{
        new Vector2(-66.f , -23.f),
        new Vector2(-39.f,  -29.f),
        new Vector2(-13.f,  -33.f),
        new Vector2(6.f,   -33.f),
        new Vector2(19.f,   -30.f),
        new Vector2(50.f,   -16.f),
        new Vector2(72.f,   -14.f),
        new Vector2(98.f,   1.f),
        new Vector2(98.f,   15.f),
        new Vector2(77.f,   17.f),
        new Vector2(44.f,  34.f),
        new Vector2(-50.f,  34.f),
        new Vector2(-88.f,  15.f),
        new Vector2(-100.f, 15.f),
        new Vector2(-103.f, -7.f),
        new Vector2(-97.f,-21.f),
        new Vector2(-99.f,-29.f),
        new Vector2(-110.f,-31.f),
        new Vector2(-110.f,-35.f),
        new Vector2(-76.f,-31.f),
        new Vector2(-83.f,-23.f)
	};
	
	
/** CONCEPT VEHICLES */
	private static final Vector2[] car_Pasato_vertices = new Vector2[]{
      new Vector2(-106.f , -14.f),
      new Vector2(-90.f,  -16.f),
      new Vector2(-44.f, -34.f),
      new Vector2(-34.f, -36.f),
      new Vector2(13.f,   -36.f),
      new Vector2(32.f,   -19.f),
      new Vector2(69.f,   -17.f),
      new Vector2(93.f,   -13.f),
      new Vector2(98.f,   -7.f),
      new Vector2(98.f,   8.f),
      new Vector2(91.f,   12.f),
      new Vector2(53.f,   12.f),
      new Vector2(42.f,   24.f),
      new Vector2(-21.f,  24.f),
      new Vector2(-33.f,  12.f),
      new Vector2(-96.f,  12.f),
      new Vector2(-106f,  5.f)
	};
	
	/**
	 * Like Passato, the top edge runs between (42, 24) and (-21, 24) rather than the (44, 34) to
	 * (-50, 34) edge of the other outlines.
	 */
	private static final Vector2[] car_Futuro_vertices = new Vector2[]{
      new Vector2(-93.f , -32.f),
      new Vector2(-77.f,  -32.f),
      new Vector2(-67.f, -27.f),
      new Vector2(-38.f, -32.f),
      new Vector2(4.f,   -28.f),
      new Vector2(38.f,   -15.f),
      new Vector2(98.f,   -7.f),
      new Vector2(98.f,   8.f),
      new Vector2(91.f,   12.f),
      new Vector2(53.f,   12.f),
      new Vector2(42.f,   24.f),
      new Vector2(-21.f,  24.f),
      new Vector2(-33.f,  12.f),
      new Vector2(-96.f,  12.f),
      new Vector2(-102f,   0f),
      new Vector2(-96f,  -16f)
	};

	
	/**
	 * The only outline with a point at y 34 on the x 98 side. It then turns back in through (-30,
	 * 27) and (-35, 0).
	 */
	private static final Vector2[] car_Scuro_vertices = new Vector2[]{
      new Vector2(-80.f , -21.f),
      new Vector2(-68.f,  -30.f),
      new Vector2(-43.f, -36.f),
      new Vector2(-38.f, -29.f),
      new Vector2(42.f,  -22.f),
      new Vector2(87.f,   5.f),
      new Vector2(98.f,   14.f),
      new Vector2(98.f,   34.f),
      new Vector2(-30.f,  27.f),
      new Vector2(-35f,   0.f),
      new Vector2(-100f, 12.f),
      new Vector2(-100f, 0.f)
	};
	
	/**
	 * The narrowest span in x of the set, from -94 to 96.
	 */
	private static final Vector2[] car_Concepto_vertices = new Vector2[]{
      new Vector2(-80.f , -29.f),
      new Vector2(-61.f,  -30.f),
      new Vector2(-31.f, -35.f),
      new Vector2(2.f, -34.f),
      new Vector2(33.f,  -21.f),
      new Vector2(78.f,   -18.f),
      new Vector2(96.f,   -5.f),
      new Vector2(96.f,   9.f),
      new Vector2(72.f,   15.f),
      new Vector2(42.f,   24.f),
      new Vector2(21.f,  24.f),
      new Vector2(-59f,   -2.f),
      new Vector2(-89f, 5.f),
      new Vector2(-94f, -9.f)
	};
	
}
