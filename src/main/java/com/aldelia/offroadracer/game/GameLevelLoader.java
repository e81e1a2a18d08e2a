/*
 * Builds a playable level by parsing an XML asset with the engine's LevelLoader and turning each
 * tag into backgrounds, scoring limits, sprites, particle emitters and Box2D bodies and joints.
 * LoadLevel registers one handler per tag family and then starts the parse, so every handler must
 * be registered before loadLevelFromAsset runs. Polygon tags are stateful: a polygon tag stores
 * its attributes in fields, vertex tags append points, and endvertex builds the object. Joint tags
 * use the last bodies marked as joint bodies by earlier polygons. The car built here also checks
 * each physics step for the finish flag, then opens the result scene and updates the gauges.
 */
package com.aldelia.offroadracer.game;

import android.content.Context;
import android.graphics.Color;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.MainActivity;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.scenes.GameScene;
import com.aldelia.offroadracer.scenes.ResultGameScene;
import com.aldelia.offroadracer.sprites.GaugeMeterSprite;
import com.aldelia.offroadracer.sprites.StarItemSprite;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.SAXUtils;
import org.andengine.util.color.ColorUtils;
import org.andengine.util.debug.Debug;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

public class GameLevelLoader {

	private Context mContext;
	private Engine mEngine;
	private GameResources mResource;
	private Scene mScene;
	private HUD mInGameHud;
	private UserData mUserData;
	private LevelLoader levelLoader;
	/**
	 * Shared with every body and joint this loader creates; the gravity tag, however, goes through
	 * GameData.mPhysicsWorld.
	 */
	PhysicsWorld mPhysicsWorld;

	/**
	 * Points of the polygon being parsed, in level pixel units; replaced at each polygon tag and
	 * read when its endvertex tag arrives.
	 */
	List<Vector2> mVertices = new LinkedList<Vector2>();
	/**
	 * The fields from here to kinSpeed carry one polygon tag's attributes until its endvertex tag
	 * builds the object, so polygon, vertex and endvertex tags must appear in that order in the
	 * XML.
	 */
	private String polyTxtAttr;
	private boolean physicsAttr;
	private boolean softBodyAttr;
	private boolean jointBodyAttr;
	private BodyDef.BodyType boydTypeAttr;
	private float densityAttr;
	private float elasticityAttr;
	private float frictionAttr;
	private String colorOverlayAttr;
	private float pixelRatio;
	private String kinematicMotion;
	private float centerJointX;
	private float centerJointY;
	private float kinTorque;
	private float kinSpeed;
	/**
	 * bodyJoint1 and bodyJoint2 are filled by polygons flagged jointbody and consumed by the next
	 * joint tag; jointCount is how many of the two are filled (0, 1 or 2).
	 */
	private Body bodyJoint1;
	private Body bodyJoint2;
	private int jointCount = 0;
	/**
	 * Set once the car reaches the finish flag, so the finish sequence in onPhysicsUpdate can
	 * return early on later physics steps.
	 */
	private boolean isFinished = false;
	
	private boolean isMidLayer2 = false;
	
	public GameLevelLoader(Context pContext, Engine pEngine, PhysicsWorld physics, GameScene mGameScene, 
						GameResources res, UserData userData, HUD inGameHud) {
		mContext = pContext;
		mEngine = pEngine;
		mResource = res;
		mScene = mGameScene;
		mPhysicsWorld = physics;
		mUserData = userData;
		mInGameHud = inGameHud;
		levelLoader = new LevelLoader();
		levelLoader.setAssetBasePath("level/");
		// Star tags increment totalStars while parsing, so the count must start from zero for each
		// new level.
		GameScoreSystem.totalStars = 0;
		isFinished = false;
		// Pixels per physics meter: joint anchors are divided by it, so an anchor at x=640 px
		// becomes 20 m in Box2D.
		pixelRatio = 32f;
	}
	
	public void LoadLevel(String levelName) {
		
		// The root level tag only has to carry integer width and height attributes; returning the
		// scene makes it the parent of the parsed tree, while the child handlers attach their own
		// entities and return null.
		levelLoader.registerEntityLoader("level", new IEntityLoader(){
			@Override
			public IEntity onLoadEntity(String pEntityName, Attributes pAttributes) {
				// required attributes; values are not used
				SAXUtils.getIntAttributeOrThrow(pAttributes, "width");
				SAXUtils.getIntAttributeOrThrow(pAttributes, "height");
				return mScene;
			}
		});

		// Each of these three calls only registers handlers; nothing is built until
		// loadLevelFromAsset parses the file below.
		levelInformationLoader();
		entityLoader();
		polygonLoader();
		
		try {
			// Reads level/<levelName>.xml from the assets, for example "level3" loads
			// level/level3.xml. An IOException is only logged, so the scene keeps whatever was
			// built before the failure.
			levelLoader.loadLevelFromAsset(mContext.getAssets(), levelName+".xml");
		} catch (IOException e) {
			Debug.e(e);
		}
    }
	
	private void levelInformationLoader(){
		
		// info, name, description, author and date are only logged; background and timelimits
		// change game state.
		String[] infoEntityNames = {"info", "name", "description", "author", "date", "background", "timelimits"};
		
		levelLoader.registerEntityLoader(infoEntityNames, new IEntityLoader(){
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				if (pEntityName.contentEquals("info")) {
					GameData.log("info TAG");
				} else if (pEntityName.contentEquals("name")) {
					GameData.log("name TAG");
				} else if (pEntityName.contentEquals("description")) {
					GameData.log("description TAG");
				} else if (pEntityName.contentEquals("author")) {
					GameData.log("author TAG");
				} else if (pEntityName.contentEquals("date")) {
					GameData.log("date TAG");
				} else if (pEntityName.contentEquals("background")) {
					GameData.log("background TAG");
					String bgTheme = SAXUtils.getAttributeOrThrow(pAttributes, "theme");
					// Setting up the background also creates GameData.bgMidLayerSprite, which
					// loadCar repositions, so the background tag has to come before the car
					// entity.
					setBackground(bgTheme);
				} else if (pEntityName.contentEquals("timelimits")) {
					GameData.log("timelimits TAG");
					// The three medal times go to static fields of GameScoreSystem; a missing
					// attribute throws and stops the parse.
					GameScoreSystem.timeGoldLimit = SAXUtils.getFloatAttributeOrThrow(pAttributes, "gold");
					GameScoreSystem.timeSilverLimit = SAXUtils.getFloatAttributeOrThrow(pAttributes, "silver");
					GameScoreSystem.timeBronzeLimit = SAXUtils.getFloatAttributeOrThrow(pAttributes, "bronze");
				}
				return null;
			}
		});		
	}

	private void entityLoader(){
		
		levelLoader.registerEntityLoader("entity", new IEntityLoader(){
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				// Dispatches on the type attribute; an unknown type builds nothing and the tag is
				// silently ignored.
				final String type = SAXUtils.getAttributeOrThrow(pAttributes, "type");
				if(type.contentEquals("car")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
                    String colorO = "#FFFFFFFF";
                    // Stages 1 and 2 force a fixed car tint and ignore the XML coloroverlay; any
                    // other stage uses the attribute, or opaque white when it is absent.
                    if (GameData.selectedStage == 1) colorO = "#FFDDEEFF";
                    else if (GameData.selectedStage == 2) colorO = "#FFFFEEDD";
                    else colorO = SAXUtils.getAttribute(pAttributes, "coloroverlay", "#FFFFFFFF");
                    boolean isLightOn = SAXUtils.getBooleanAttribute(pAttributes, "carlights", false);

                    boolean isBurnEnabled = SAXUtils.getBooleanAttribute(pAttributes, "carburn", false);
                    // Set on the shared car sprite resource before loadCar builds the car.
                    mResource.resMainCarSprite.setBurnEnabled(isBurnEnabled);

					loadCar(x, y, colorO, isLightOn);

				} else if (type.contentEquals("bridge")) {
					final float startx = SAXUtils.getFloatAttributeOrThrow(pAttributes, "startx");
					final float starty = SAXUtils.getFloatAttributeOrThrow(pAttributes, "starty");
					final float length = SAXUtils.getFloatAttributeOrThrow(pAttributes, "length");
					String colorO = SAXUtils.getAttribute(pAttributes, "coloroverlay", "#FFFFFFFF");
					// The bridge registers itself with the scene and physics world in its
					// constructor, so the returned object is not kept.
					new JointBridgeObject(mScene, mEngine, mPhysicsWorld, 
							mResource.resGameScene.getWood1Texture(), colorO, startx, starty, length);
				} else if (type.contentEquals("cqflag")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
                    String colorO = SAXUtils.getAttribute(pAttributes, "coloroverlay", "#FFFFFFFF");
					// The flag sprite is stored globally because the car's physics update compares
					// its x position with the car to detect the finish.
					GameData.cqFlagSprite = new Sprite(x, y, mResource.resGameScene.tRegionCqFlag, mEngine.getVertexBufferObjectManager());
                    GameData.cqFlagSprite.setColor(ColorUtils.convertARGBPackedIntToColor(Color.parseColor(colorO)));
					mScene.attachChild(GameData.cqFlagSprite);
				} else if (type.contentEquals("star")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
                    String colorO = SAXUtils.getAttribute(pAttributes, "coloroverlay", "#FFFFFFFF");

					StarItemSprite starSprite = new StarItemSprite(x, y, mResource, mEngine.getVertexBufferObjectManager());
					mScene.attachChild(starSprite);
                    starSprite.setColorOverlay(colorO);
					starSprite.listenToCollision(mScene, mPhysicsWorld);
					// Counts every star placed so the score system knows the total available in
					// this level.
					GameScoreSystem.totalStars++;
				} else if (type.contentEquals("flamethrower")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
					final int angle = SAXUtils.getIntAttributeOrThrow(pAttributes, "angle");
					final float timeon = SAXUtils.getFloatAttributeOrThrow(pAttributes, "timeon");
					final float timeoff = SAXUtils.getFloatAttributeOrThrow(pAttributes, "timeoff");
					// Velocity defaults to 500 when absent; angle, timeon and timeoff are
					// required.
					final int velocity = SAXUtils.getIntAttribute(pAttributes, "velocity", 500);
					new FireParticles(mEngine, mResource, mScene, x, y, angle, timeon, timeoff, velocity);
				} else if (type.contentEquals("steamjet")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
					final int angle = SAXUtils.getIntAttributeOrThrow(pAttributes, "angle");
					final float timeon = SAXUtils.getFloatAttributeOrThrow(pAttributes, "timeon");
					final float timeoff = SAXUtils.getFloatAttributeOrThrow(pAttributes, "timeoff");
					final int velocity = SAXUtils.getIntAttribute(pAttributes, "velocity", 500);
					new SteamParticles(mEngine, mResource, mScene, x, y, angle, timeon, timeoff, velocity);
				} else if (type.contentEquals("joint")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
					final boolean isEndJoint = SAXUtils.getBooleanAttribute(pAttributes, "endjoint", false);
					// freq defaults to 20; a value of 0 or below gives a plain hinge with no motor
					// and no spring.
					final float frequency = SAXUtils.getFloatAttribute(pAttributes, "freq", 20);
					
					RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
					// Needs two polygons marked jointbody earlier in the file; the anchor is
					// converted from pixels to meters, e.g. (320, 160) becomes (10, 5).
					revoluteJointDef.initialize(bodyJoint1, bodyJoint2, new Vector2(x/pixelRatio, y/pixelRatio));
					revoluteJointDef.collideConnected = false;
					if (frequency > 0) {
						revoluteJointDef.enableMotor = true;
						// The motor speed is left at its default of zero, so the motor resists
						// rotation up to 50 torque instead of turning the link.
						revoluteJointDef.maxMotorTorque = 50;
					} else
						revoluteJointDef.enableMotor = false;
					mPhysicsWorld.createJoint(revoluteJointDef);
					
					if (frequency > 0) {
						// A distance joint between the two body centres with the given frequency
						// and damping ratio 1 acts as a damped spring that holds the linked bodies
						// at their initial spacing.
						DistanceJointDef distJointDef = new DistanceJointDef();
						distJointDef.initialize(bodyJoint1, bodyJoint2, bodyJoint1.getWorldCenter(), bodyJoint2.getWorldCenter());
						distJointDef.collideConnected = false;
						distJointDef.frequencyHz = frequency;
						distJointDef.dampingRatio = 1.0f;
						mPhysicsWorld.createJoint(distJointDef);
					}
					
					// An end joint closes the chain and clears both slots. Otherwise the second
					// body becomes the first of the next pair, so the next jointbody polygon links
					// onto it and forms a chain.
					if (isEndJoint)	{
						jointCount = 0;
						bodyJoint1 = null;
						bodyJoint2 = null;
					} else {
						bodyJoint1 = bodyJoint2;
						jointCount = 1;
					}
				} else if (type.contentEquals("tree")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
					final String treeType = SAXUtils.getAttributeOrThrow(pAttributes, "treetype");
					final int angle = SAXUtils.getIntAttribute(pAttributes, "angle", 0);
					final float scale = SAXUtils.getFloatAttribute(pAttributes, "scale", 1.0f);
					String colorO = SAXUtils.getAttribute(pAttributes, "coloroverlay", "#FFFFFFFF");
					
					// Unknown tree types fall back to the wood1 texture through getTexture.
					Sprite sprite = new Sprite(x, y, getTexture(treeType), mEngine.getVertexBufferObjectManager());
					// Scaling and rotating about the top-left corner keep the tree's x,y position
					// fixed at that corner whatever scale or angle is given.
					sprite.setScaleCenter(0, 0);
					sprite.setRotationCenter(0, 0);
					sprite.setScale(scale);
					sprite.setRotation(angle);
					mScene.attachChild(sprite);
					sprite.setColor(ColorUtils.convertARGBPackedIntToColor(Color.parseColor(colorO)));
				} else if (type.contentEquals("fog")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
					// Fog defaults to a 200 by 200 sprite stretched to the given width and height.
					final float width = SAXUtils.getFloatAttribute(pAttributes, "width", 200.0f);
					final float height = SAXUtils.getFloatAttribute(pAttributes, "height", 200.0f);
					String colorO = SAXUtils.getAttribute(pAttributes, "coloroverlay", "#FFFFFFFF");
					
					Sprite sprite = new Sprite(x, y, getTexture("fog"), mEngine.getVertexBufferObjectManager());
					sprite.setWidth(width);
					sprite.setHeight(height);
					mScene.attachChild(sprite);
					sprite.setColor(ColorUtils.convertARGBPackedIntToColor(Color.parseColor(colorO)));
				} else if (type.contentEquals("boulder")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
					final float diameter = SAXUtils.getFloatAttributeOrThrow(pAttributes, "diameter");
					String colorO = SAXUtils.getAttribute(pAttributes, "coloroverlay", "#FFFFFFFF");
					// These locals hide the polygon attribute fields of the same names, so a
					// boulder never changes the stored polygon state.
					final float densityAttr = SAXUtils.getFloatAttribute(pAttributes, "density", 3.0f);
					final float elasticityAttr = SAXUtils.getFloatAttribute(pAttributes, "elasticity", 0.1f);
					final float frictionAttr = SAXUtils.getFloatAttribute(pAttributes, "friction", 0.6f);
					
					FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(densityAttr, elasticityAttr, frictionAttr, false, GameData.CATEGORYBIT_ALL, GameData.MASKBITS_ALL, (short)0);
					// Scale comes from the diameter over 32 minus a small margin; a diameter of 64
					// gives 64/32 - 0.05 = 1.95. The circle body is built from the already scaled
					// sprite.
					float pScale = diameter/32 - 0.05f;
					Sprite sprite = new Sprite(x, y, mResource.resGameScene.tRegionCircleBoulder, mEngine.getVertexBufferObjectManager());
					sprite.setScale(pScale);
					Body body = PhysicsFactory.createCircleBody(mPhysicsWorld, sprite, BodyType.DynamicBody, objectFixtureDef);
					// The connector copies the body's position and rotation onto the sprite on
					// every physics step.
					mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body, true, true));
					mScene.attachChild(sprite);
					sprite.setColor(ColorUtils.convertARGBPackedIntToColor(Color.parseColor(colorO)));
				} else if (type.contentEquals("gravity")) {
					final float xGravity = SAXUtils.getFloatAttribute(pAttributes, "x", 0);
					// Missing attributes fall back to no horizontal pull and the standard game
					// gravity vertically.
					final float yGravity = SAXUtils.getFloatAttribute(pAttributes, "y", GameData.GAME_GRAVITY);
					GameData.mPhysicsWorld.setGravity(new Vector2(xGravity, yGravity));
				}
				return null;
			}
		});
	}
	
	private void polygonLoader(){
		
		String[] entityNames = {"polygon", "vertex", "endvertex"};
		
		levelLoader.registerEntityLoader(entityNames, new IEntityLoader(){
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				if(pEntityName.contentEquals("polygon")) {
					// A fresh list for each polygon; vertex and endvertex tags append to it in
					// file order.
					mVertices = new LinkedList<Vector2>();

					polyTxtAttr = SAXUtils.getAttributeOrThrow(pAttributes, "texture");
					physicsAttr = SAXUtils.getBooleanAttributeOrThrow(pAttributes, "physics");
					if (physicsAttr) {
						// Unknown bodytype strings map to a static body through getBodyType.
						boydTypeAttr = getBodyType(SAXUtils.getAttributeOrThrow(pAttributes, "bodytype"));
						densityAttr = SAXUtils.getFloatAttributeOrThrow(pAttributes, "density");
						elasticityAttr = SAXUtils.getFloatAttributeOrThrow(pAttributes, "elasticity");
						frictionAttr = SAXUtils.getFloatAttributeOrThrow(pAttributes, "friction");
						softBodyAttr = SAXUtils.getBooleanAttribute(pAttributes, "softbody", false);
						jointBodyAttr = SAXUtils.getBooleanAttribute(pAttributes, "jointbody", false);
						// Kinematic polygons also require motion, pivot position, torque and
						// speed, which kinematicMotion reads from the fields later.
						if (boydTypeAttr == BodyType.KinematicBody) {
							kinematicMotion = SAXUtils.getAttributeOrThrow(pAttributes, "motion");
							centerJointX = SAXUtils.getFloatAttributeOrThrow(pAttributes, "jointX");
							centerJointY = SAXUtils.getFloatAttributeOrThrow(pAttributes, "jointY");				
							kinTorque = SAXUtils.getFloatAttributeOrThrow(pAttributes, "torque");				
							kinSpeed = SAXUtils.getFloatAttributeOrThrow(pAttributes, "speed");				
						}
					} else { 
						// Non-physics polygons get these placeholder values; softBodyAttr,
						// jointBodyAttr and the kinematic fields keep whatever the last physics
						// polygon set, but they are read only when physics is true.
						boydTypeAttr = BodyType.StaticBody;
						densityAttr = 1.0f;
						elasticityAttr = 0.5f;
						frictionAttr = 0.5f;
					}
					// coloroverlay is required on every polygon, physics or not.
					colorOverlayAttr = SAXUtils.getAttributeOrThrow(pAttributes, "coloroverlay");
				} else if (pEntityName.contentEquals("vertex")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
					mVertices.add(new Vector2(x, y));
				} else if (pEntityName.contentEquals("endvertex")) {
					final float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x");
					final float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y");
					// The endvertex supplies the last point and also triggers building, so a
					// polygon with no endvertex is never built.
					mVertices.add(new Vector2(x, y));
					
					if (physicsAttr) {
						FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(densityAttr, elasticityAttr, frictionAttr, false, GameData.CATEGORYBIT_ALL, GameData.MASKBITS_ALL, (short)0);
						
						if (softBodyAttr) {
							GameData.log("SoftBody");
							// Soft bodies skip the colour overlay, the kinematic motor and
							// joint-body registration.
							new SoftBodyObject(mScene, mEngine, mPhysicsWorld, 
									objectFixtureDef, boydTypeAttr, getTexture(polyTxtAttr), 
									mVertices, 0, 0);
						} else {
							TexturedPolygonObject tPoly = new TexturedPolygonObject(mScene, mEngine, mPhysicsWorld, 
									objectFixtureDef, boydTypeAttr, getTexture(polyTxtAttr), 
									mVertices, 0, 0);
							tPoly.getPolygonShape().setColor(ColorUtils.convertARGBPackedIntToColor(Color.parseColor(colorOverlayAttr)));
							// The body is created as kinematic and then handed to kinematicMotion,
							// which hangs it on a motorised pivot.
							if (boydTypeAttr == BodyType.KinematicBody) {
								kinematicMotion(tPoly.getBody(), kinematicMotion);
							}
							if (jointBodyAttr) {
								GameData.log("Joint Body");
								// Only the first two joint bodies are kept; a third one arriving
								// before a joint tag is not stored.
								if (jointCount == 0) {
									bodyJoint1 = tPoly.getBody();
									jointCount++;
								} else if (jointCount == 1) {
									bodyJoint2 = tPoly.getBody();
									jointCount++;
								}
							}
						}
					} else {
						// Graphic-only polygon: drawn with its texture and tint but with no
						// physics body.
						TexturedPolygonGraphic tPoly = new TexturedPolygonGraphic(mScene, mEngine, getTexture(polyTxtAttr), mVertices, 0, 0);
						tPoly.getPolygonShape().setColor(ColorUtils.convertARGBPackedIntToColor(Color.parseColor(colorOverlayAttr)));
					}
				}
				return null;
			}
		});
	}
	
	private void loadCar(float pX, float pY, String colorO, boolean isLightOn) {
		// Loads the selected car's resources before the Car is built, since the car uses the
		// shared sprite resources.
		mResource.resMainCarSprite.loadResources(GameData.selectedCar);
		// The car is stored in GameData so this update and other code can reach it; only
		// onPhysicsUpdate has behaviour here.
		GameData.car = new Car(mScene, mEngine, mPhysicsWorld, mResource, pX, pY, isLightOn) {
			@Override
			public void onBeginContact(Contact contact) {}

			@Override
			public void onEndContact(Contact contact) {}

			@Override
			public void onPhysicsUpdate(float pSecondsElapsed) {
				if (GameData.cqFlagSprite != null && GameData.car != null && 
						GameData.car.carSprite.getX() + GameData.car.carSprite.getWidth() >= GameData.cqFlagSprite.getX()) {
					// After the finish, this return also skips the gauge updates below.
					if (GameData.scoreSystem != null && GameLevelLoader.this.isFinished) return;
					GameData.scoreSystem.stopGameTimer();
					GameData.mZoomCamera.setZoomFactor(0.9f);
					GameData.car.goForward();
					CommonTools.zoomFadeOutEffect(GameData.gameScene.getControlHud(), 1, 1, 3f);
					// The result scene is created one second later on the game handler, leaving
					// time for the zoom and fade of the control HUD to play.
					GameData.gameHandler.postDelayed(new Runnable() {
			        	@Override
						public void run() {
			        		GameData.resultGameScene = new ResultGameScene(GameLevelLoader.this.mEngine,
			        				GameLevelLoader.this.mResource, GameLevelLoader.this.mUserData);
			        		GameData.resultGameScene.startDialogScene();			        		
						}
			        }, 1000);
					GameLevelLoader.this.isFinished = true;
                    MainActivity.showAd();
                }

                // getCarRpm is scaled by the gauge's maximum angle, so an rpm of 0.5 sets the
                // pointer halfway.
                float rpmAngle = getCarRpm() * GaugeMeterSprite.maxAngle;
                if (GameData.rpmGaugeSprite != null)
                    GameData.rpmGaugeSprite.setPointerAngle(rpmAngle);

                // Speed is divided by 55 before scaling, so a speed of 27.5 points the needle at
                // half of maxAngle and 55 points it at the maximum.
                float speedAngle = (getCarSpeed() / 55) * GaugeMeterSprite.maxAngle;
                if (GameData.speedGaugeSprite != null)
                    GameData.speedGaugeSprite.setPointerAngle(speedAngle);
			}
		};

        GameData.car.setColorOverlay(colorO);

		// The camera chases the car sprite from the start, with the horizontal offset set to 200.
		GameData.cameraXOffset = 200;
		GameData.mZoomCamera.setChaseEntity(GameData.car.carSprite);
		float camX = GameData.car.carSprite.getX();
		float camY = GameData.car.carSprite.getY();
		// Shifts the mid layer against the car's start point, e.g. a car at (300, 500) puts it at
		// (-92, 40); this needs the background tag to have run first.
		GameData.bgMidLayerSprite.setPosition(-90-camX/150, 50-camY/50); // align mid background layer with the car's start position
	}
	
	private BodyType getBodyType(String pType) {
		// Only static, dynamic and kinematic are recognised; any other string gives a static body.
		if (pType.contentEquals("static"))
			return BodyType.StaticBody;
		else if (pType.contentEquals("dynamic"))
			return BodyType.DynamicBody;
		else if (pType.contentEquals("kinematic"))
			return BodyType.KinematicBody;
		else
			return BodyType.StaticBody;
	}

	private ITextureRegion getTexture(String pTextureRegion) {
		// Maps a texture name from the XML to a region of the game scene resources; unknown names
		// fall back to wood1 instead of failing.
		if (pTextureRegion.contentEquals("wood1"))
			return mResource.resGameScene.getWood1Texture();
		else if (pTextureRegion.contentEquals("wood2"))
			return mResource.resGameScene.getWood2Texture();
		else if (pTextureRegion.contentEquals("stone1"))
			return mResource.resGameScene.getStone1Texture();
		else if (pTextureRegion.contentEquals("stone2"))
			return mResource.resGameScene.getStone2Texture();
		else if (pTextureRegion.contentEquals("grass1"))
			return mResource.resGameScene.getGrass1Texture();
		else if (pTextureRegion.contentEquals("grass2"))
			return mResource.resGameScene.getGrass2Texture();
		else if (pTextureRegion.contentEquals("sand1"))
			return mResource.resGameScene.getSand1Texture();
		else if (pTextureRegion.contentEquals("sand2"))
			return mResource.resGameScene.getSand2Texture();
		else if (pTextureRegion.contentEquals("snow1"))
			return mResource.resGameScene.getSnow1Texture();
		else if (pTextureRegion.contentEquals("snow2"))
			return mResource.resGameScene.getSnow2Texture();
		else if (pTextureRegion.contentEquals("ice1"))
			return mResource.resGameScene.getIce1Texture();
		else if (pTextureRegion.contentEquals("ice2"))
			return mResource.resGameScene.getIce2Texture();
		else if (pTextureRegion.contentEquals("lava1"))
			return mResource.resGameScene.getLava1Texture();
		else if (pTextureRegion.contentEquals("earth1"))
			return mResource.resGameScene.getEarth1Texture();
		else if (pTextureRegion.contentEquals("earth2"))
			return mResource.resGameScene.getEarth2Texture();
		else if (pTextureRegion.contentEquals("tree1"))
			return mResource.resGameScene.getTree1Texture();
		else if (pTextureRegion.contentEquals("tree2"))
			return mResource.resGameScene.getTree2Texture();
		else if (pTextureRegion.contentEquals("tree3"))
			return mResource.resGameScene.getTree3Texture();
		else if (pTextureRegion.contentEquals("tree4"))
			return mResource.resGameScene.getTree4Texture();
		else if (pTextureRegion.contentEquals("fog"))
			return mResource.resGameScene.getFogTexture();
		else if (pTextureRegion.contentEquals("concrete1"))
			return mResource.resGameScene.getConcrete1Texture();
		else if (pTextureRegion.contentEquals("window1"))
			return mResource.resGameScene.getWindow1Texture();
		else if (pTextureRegion.contentEquals("window2"))
			return mResource.resGameScene.getWindow2Texture();
		else if (pTextureRegion.contentEquals("window3"))
			return mResource.resGameScene.getWindow3Texture();
		else if (pTextureRegion.contentEquals("roof1"))
			return mResource.resGameScene.getRoof1Texture();
		else if (pTextureRegion.contentEquals("roof2"))
			return mResource.resGameScene.getRoof2Texture();
		else if (pTextureRegion.contentEquals("roof3"))
			return mResource.resGameScene.getRoof3Texture();
		else
			return mResource.resGameScene.getWood1Texture();
	}

	private void kinematicMotion(Body pBody, String pMotionType) {
		// The body is switched to dynamic so the motorised revolute joint below can turn it around
		// the pivot.
		pBody.setType(BodyType.DynamicBody);
		
		// A 20 by 20 static box at jointX, jointY acts as the pivot and is drawn as a translucent
		// black square.
		Rectangle sprite = new Rectangle(centerJointX, centerJointY, 20, 20, mEngine.getVertexBufferObjectManager());
		mScene.attachChild(sprite);
		sprite.setColor(org.andengine.util.color.Color.BLACK);
		sprite.setAlpha(0.4f);
		// Category bits 4 and mask bits 5 control which fixtures the pivot box collides with,
		// separate from the ALL bits used for level polygons.
		FixtureDef susFixtureDef = PhysicsFactory.createFixtureDef(50, 0.2f, 0.2f, false, (short)4, (short)5, (short)0);
		Body centerBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyDef.BodyType.StaticBody, susFixtureDef);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, centerBody, true, true));
		
		RevoluteJointDef revJoint = new RevoluteJointDef();
		// The hinge sits at the pivot box's centre, so the polygon turns around that point.
		revJoint.initialize(pBody, centerBody, centerBody.getWorldCenter());
		revJoint.collideConnected=false;
		revJoint.enableMotor = true;
		revJoint.maxMotorTorque = kinTorque;
		// rotatec reverses the sign of the speed and rotatecc keeps it; any other motion value
		// leaves the motor speed at its default of zero.
		if (pMotionType.contentEquals("rotatec")) {
			revJoint.motorSpeed = kinSpeed * -1;
		} else if (pMotionType.contentEquals("rotatecc")) {
			revJoint.motorSpeed = kinSpeed;
		}
		mPhysicsWorld.createJoint(revJoint);
	}

	private void spriteMotion(Sprite pSprite, String pMotionType) {
		float pX1 = pSprite.getX();
		float pX2 = pSprite.getX();
		float pY1 = pSprite.getY();
		float pY2 = pSprite.getY();
		
		if (pMotionType.contentEquals("movedown")) {
			pY2 += 118 + 118;
			CommonTools.moveSprite(pSprite, 2, pX1, pX2, pY1, pY2);
		} else if (pMotionType.contentEquals("moveup")) {
			pY2 -= 118 + 118;
			CommonTools.moveSprite(pSprite, 2, pX1, pX2, pY1, pY2);
		} else if (pMotionType.contentEquals("moveleft")) {
			pX2 -= 118 + 118;
			CommonTools.moveSprite(pSprite, 2, pX1, pX2, pY1, pY2);
		} else if (pMotionType.contentEquals("moveright")) {
			pX2 += 118 + 118;
			CommonTools.moveSprite(pSprite, 2, pX1, pX2, pY1, pY2);
		}
	}
	
	
	private void setBackground(String bgName) {
		GameData.log("BG "+bgName);
		
		// Loads the named background textures first, since the region fields used below come from
		// it.
		mResource.resGameScene.setBackGroundTextures(bgName);
		
		// Both layers are attached with a parallax factor of 0 and the automatic scroll speed is
		// 0, so the background only moves when code repositions the sprites, as loadCar does with
		// the mid layer.
		GameData.autoParallaxBackground = new AutoParallaxBackground(0.67f, 0.85f, 1.0f, 0);
		
		GameData.bgBottomLayerSprite = new Sprite(0, 0, mResource.resGameScene.tRegionBackground, mEngine.getVertexBufferObjectManager());
		GameData.autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(0f, GameData.bgBottomLayerSprite));

		GameData.bgMidLayerSprite = new Sprite(0, 0, mResource.resGameScene.tRegionMidBackground, mEngine.getVertexBufferObjectManager());
		GameData.autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(0f, GameData.bgMidLayerSprite));
		
		mScene.setBackground(GameData.autoParallaxBackground);
		
		// Only the SnowStorm theme gets a front layer, which scrolls automatically at speed 5 and
		// is drawn as the in-game HUD's background so it stays over the scene. Colour clearing is
		// disabled so the HUD does not paint over the game.
		if (bgName.contentEquals("SnowStorm")) {
            GameData.autoParallaxFront = new AutoParallaxBackground(0, 0, 0, 5);
            GameData.autoParallaxFront.setColorEnabled(false);
            GameData.bgFrontLayerSprite = new Sprite(0, 0, mResource.resGameScene.tRegionFrontBackground, mEngine.getVertexBufferObjectManager());
            GameData.autoParallaxFront.attachParallaxEntity(new ParallaxEntity(-100f, GameData.bgFrontLayerSprite));
			mInGameHud.setBackground(GameData.autoParallaxFront);
		} else {
			// Other themes clear the front sprite and turn off the HUD background so nothing
			// covers the scene.
			GameData.bgFrontLayerSprite = null;
			mInGameHud.setBackgroundEnabled(false);
		}
	}    

}
