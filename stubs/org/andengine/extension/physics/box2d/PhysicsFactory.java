// Stand-in for AndEngine's PhysicsFactory: gdx-box2d bodies at a shape's transformed centre, 32 px a metre.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.shape.IShape;

public class PhysicsFactory {
	public static final float PIXEL_TO_METER_RATIO = 32;
	// Twice the smallest triangle area (m^2) handed to Box2D; smaller ones are dropped.
	private static final float MIN_DOUBLE_AREA = 1e-4f;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		fixtureDef.filter.categoryBits = pCategoryBits;
		fixtureDef.filter.maskBits = pMaskBits;
		fixtureDef.filter.groupIndex = pGroupIndex;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Entity shape = (Entity) pShape;
		final PolygonShape box = new PolygonShape();
		box.setAsBox(shape.getWidthScaled() / 2 / PIXEL_TO_METER_RATIO, shape.getHeightScaled() / 2 / PIXEL_TO_METER_RATIO);
		return createBody(pPhysicsWorld, shape, pBodyType, pFixtureDef, box);
	}

	/** The radius is half the shape's scaled width at creation. */
	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Entity shape = (Entity) pShape;
		final CircleShape circle = new CircleShape();
		circle.setRadius(shape.getWidthScaled() / 2 / PIXEL_TO_METER_RATIO);
		return createBody(pPhysicsWorld, shape, pBodyType, pFixtureDef, circle);
	}

	/** Each consecutive triple of pTriangleVertices (metres, relative to the shape's centre) becomes one polygon fixture. */
	public static Body createTrianglulatedBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final List<Vector2> pTriangleVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Body body = createBody(pPhysicsWorld, (Entity) pShape, pBodyType, pFixtureDef, null);
		for (int i = 0; i + 2 < pTriangleVertices.size(); i += 3) {
			final Vector2 a = pTriangleVertices.get(i), b = pTriangleVertices.get(i + 1), c = pTriangleVertices.get(i + 2);
			// A triple whose doubled area falls below MIN_DOUBLE_AREA is skipped here (three
			// collinear points give 0); AndEngine's factory turns every triple into a fixture.
			if (Math.abs((b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)) < MIN_DOUBLE_AREA) {
				continue;
			}
			final PolygonShape triangle = new PolygonShape();
			triangle.set(new Vector2[] { a, b, c });
			pFixtureDef.shape = triangle;
			body.createFixture(pFixtureDef);
			triangle.dispose();
		}
		pFixtureDef.shape = null;
		return body;
	}

	/** A static edge along the line. */
	public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final Line pLine, final FixtureDef pFixtureDef) {
		final EdgeShape edge = new EdgeShape();
		edge.set(pLine.getX() / PIXEL_TO_METER_RATIO, pLine.getY() / PIXEL_TO_METER_RATIO,
				(pLine.getX() + pLine.getWidth()) / PIXEL_TO_METER_RATIO, (pLine.getY() + pLine.getHeight()) / PIXEL_TO_METER_RATIO);
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = edge;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		edge.dispose();
		return body;
	}

	// A body at the shape's transformed centre (metres), turned by its rotation, with one fixture of pFixtureShape if given.
	private static Body createBody(final PhysicsWorld pPhysicsWorld, final Entity pShape, final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pFixtureShape) {
		final float[] center = pShape.getSceneCenterCoordinates();
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(center[0] / PIXEL_TO_METER_RATIO, center[1] / PIXEL_TO_METER_RATIO);
		bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
		final Body body = pPhysicsWorld.createBody(bodyDef);
		if (pFixtureShape != null) {
			pFixtureDef.shape = pFixtureShape;
			body.createFixture(pFixtureDef);
			pFixtureDef.shape = null;
			pFixtureShape.dispose();
		}
		return body;
	}
}
