/*
 * Builds a bridge from a row of textured, tinted polygon panels joined end to end by free-swinging
 * revolute joints. The end panels are static and the middle ones dynamic. Each panel is 7.5 units
 * longer than the 100-unit spacing between panels, so neighbours overlap.
 */
package com.aldelia.offroadracer.game;

import android.graphics.Color;

import com.aldelia.offroadracer.GameData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.ColorUtils;

public class JointBridgeObject {

	private Scene mScene;
	private Engine mEngine;
	private PhysicsWorld mPhysicsWorld;
	
	public JointBridgeObject(Scene pScene,Engine mEngine,PhysicsWorld mPhysicsWorld,ITextureRegion texture,String colorChoice,float startX,float startY, float length) {
	
		this.mEngine=mEngine;
		this.mScene=pScene;
		this.mPhysicsWorld=mPhysicsWorld;	
		
		float currentX=startX;
		float currentY=startY;
		float tileLength=100.0f;		
		float extraLength=7.5f;
		float height=25.0f;
		
		final Vector2[] VERTICES = { new Vector2(0, 0), new Vector2(tileLength+extraLength, 0),new Vector2(tileLength+extraLength, height), new Vector2(0, height), };
		// Example: a length of 400 gives 407, so numJoint is 4 and the loop builds 5 panels at
		// startX through startX+400; any length under 93 builds a single static panel with no
		// joint.
		float totalLength=length+extraLength-1f*0.5f;
		
		int numJoint=(int) (totalLength/tileLength);	
		
		Body prevBody = null;
		for(int i=0;i<=numJoint;i++){
			
			// Density 10, no restitution and friction 0.5, colliding with every category.
			final FixtureDef objFixtureDef = PhysicsFactory.createFixtureDef(10, 0, 0.50f, false, GameData.CATEGORYBIT_ALL, GameData.MASKBITS_ALL, (short) 0);
			BodyDef.BodyType bodyType=BodyDef.BodyType.DynamicBody;
			
			// The first and last panels anchor the bridge
			if(i==0 || i==numJoint){
				bodyType=BodyDef.BodyType.StaticBody;
			}
			
			TexturedPolygonObject portionObject = new TexturedPolygonObject(pScene,mEngine, mPhysicsWorld,objFixtureDef, bodyType, texture, VERTICES, currentX, currentY);
			// Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
			portionObject.getPolygonShape().setColor(ColorUtils.convertARGBPackedIntToColor(Color.parseColor(colorChoice)));
			
			final Body sprBody= portionObject.getBody();		
			if (i>0){
				
				//Add the Joint Defn
				RevoluteJointDef revoJointDef=new RevoluteJointDef();
				// The pivot sits at the new panel's placement x, 7.5 units from its placement y,
				// within the overlap with the previous panel; dividing by 32 converts pixels to
				// physics meters.
				revoJointDef.initialize(prevBody,sprBody, new Vector2(currentX	/ 32, (currentY+7.5f)/ 32));
				revoJointDef.collideConnected = false;
				revoJointDef.enableMotor=false;
				revoJointDef.enableLimit=false;
				mPhysicsWorld.createJoint(revoJointDef);
				
			}		
			
			prevBody = portionObject.getBody();
			currentX+=tileLength;				
		}
		
		
	}





}
