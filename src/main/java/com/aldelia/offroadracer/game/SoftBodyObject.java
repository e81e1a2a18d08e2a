/*
 * Builds a deformable outline from a vertex list. One textured polygon draws it, and each edge
 * gets a thin dynamic box body kept in step with its own rectangle. Consecutive edge bodies are
 * pinned at their shared vertex by motorised revolute joints, and getBody exposes the first edge's
 * body.
 */
package com.aldelia.offroadracer.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.Iterator;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SoftBodyObject {

	private Scene mScene;
	private Engine mEngine;
	private PhysicsWorld mPhysicsWorld;

	private Body body;
	private TexturedPolygon texturedSpriteShape;



	public SoftBodyObject(Scene pScene,Engine mEngine,PhysicsWorld mPhysicsWorld,final FixtureDef pFixtureDef,BodyDef.BodyType bodyType,ITextureRegion texture, List<Vector2> verticesList,float pX,float pY) {

		this.mEngine=mEngine;
		this.mPhysicsWorld=mPhysicsWorld;
		this.mScene=pScene;

		Iterator<Vector2> preVi = verticesList.iterator();
		Vector2[] VERTICES=new Vector2[verticesList.size()];
		int i=0;
		while (preVi.hasNext()) {
			VERTICES[i]=preVi.next();
			i++;
		}


		i=0;
		// The vertices and the polygon are shifted by half of pX and pY, not by the full position.
		float offsetX=pX/2;
		float offsetY=pY/2;

		float[] mVertexX = new float[VERTICES.length];
		float[] mVertexY = new float[VERTICES.length];

		for(final Vector2 vertex : VERTICES) {
			mVertexX[i] = vertex.x + offsetX;
			mVertexY[i] = vertex.y + offsetY;
			i++;
		} 

		texturedSpriteShape = new TexturedPolygon(offsetX, offsetY, mVertexX, mVertexY, texture, mEngine.getVertexBufferObjectManager());
		pScene.attachChild(texturedSpriteShape);



		// One thin physics segment per polygon edge, the last one closing back to the first vertex
		for(i=0;i<mVertexX.length;i++){

			int secondIndex=i+1;
			if (secondIndex==mVertexX.length)
			{
				secondIndex=0;
			}

			Rectangle tspriteLine0 = createRectangle(mVertexX[i], mVertexY[i], mVertexX[secondIndex],mVertexY[secondIndex], pFixtureDef);
			pScene.attachChild(tspriteLine0);
			Body body0 = PhysicsFactory.createBoxBody(mPhysicsWorld, tspriteLine0, BodyDef.BodyType.DynamicBody, pFixtureDef);
			// The connector copies both position and rotation from the body to the rectangle on
			// each physics step.
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(tspriteLine0, body0, true, true));





			if (i>0){

				//Add the Joint Defn
				RevoluteJointDef revJointDef=new RevoluteJointDef();
				// The pivot is vertex i, where edge i starts and edge i-1 ends; each edge is
				// joined only to the one before it, so no joint links the last edge back to the
				// first.
				final Vector2 ColliderAnchor =new Vector2(mVertexX[i]/32.0f,mVertexY[i]/32.0f);
				revJointDef.initialize(body0, prevBody, ColliderAnchor);
				revJointDef.collideConnected=false;
				revJointDef.enableMotor=true;
				// With the default zero motor speed, the motor resists relative turning up to a
				// torque of 50, acting like joint friction.
				revJointDef.maxMotorTorque=50.0f;

				mPhysicsWorld.createJoint(revJointDef);

				//Distance joint definition between the centres of adjacent segments; it is not created in the world
				DistanceJointDef disJointDef=new DistanceJointDef();
				disJointDef.initialize(body0, prevBody, body0.getWorldCenter(), prevBody.getWorldCenter());

				disJointDef.collideConnected=true;
				disJointDef.frequencyHz=40.0f;
				disJointDef.dampingRatio=1.0f;

			}
			// With an empty vertex list the loop never runs and body stays null.
			if (i==0) this.body=body0;
			this.prevBody=body0;


		}


	}

	public Body getBody(){
		return this.body;
	}

	public TexturedPolygon getPolygonShape()
	{
		return texturedSpriteShape;
	}


	/**
	 * Carries the previous edge's body from one pass of the constructor's loop to the next.
	 */
	private Body prevBody;

	private Rectangle createRectangle(float x1,float y1,float x2,float y2,FixtureDef fixtureDef) {

		Vector2 p1=new Vector2(x1,y1);
		Vector2 p2=new Vector2(x2,y2);

		float width=p1.dst(p2);
		// Example: from (0,0) to (0,10), the width is 10 and the angle is 90 degrees.
		float ang=(float) (Math.atan2(p2.y-p1.y, p2.x-p1.x)*180.0/Math.PI);

		Rectangle rect = new Rectangle(x1,y1, width, 5.0f, mEngine.getVertexBufferObjectManager());
		// Rotating about the corner at (x1,y1) keeps the rectangle's start on the first vertex
		// while it turns toward the second.
		rect.setRotationCenter(0,0);
		rect.setRotation(ang);

		return rect;
	}


}
