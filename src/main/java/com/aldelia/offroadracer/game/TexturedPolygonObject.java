/*
 * Builds a textured polygon the same way as the display-only version and also gives it a Box2D
 * body shaped from the same outline. Each constructor offsets the vertices by half of pX and pY,
 * attaches the shape, scales the vertices down by 32 into physics units, and splits the outline
 * into triangles by ear clipping. It then creates the body from those triangles and registers a
 * connector that links the shape and the body. The list constructor first copies the list into an
 * array and cuts each pixel coordinate to a whole number before scaling. createPhysicsLine adds
 * invisible line bodies along each edge of an outline.
 */
package com.aldelia.offroadracer.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TexturedPolygonObject {

  /**
   * Engine, scene and world are kept so that createPhysicsLine can build and attach line bodies
   * after construction.
   */
  private final PhysicsWorld mPhysicsWorld;
  private final Engine mEngine;
  private final Scene mScene;
  private TexturedPolygon texturedSpriteShape;
  private Body body;

  public TexturedPolygonObject(Scene scene, Engine engine, PhysicsWorld physicsWorld,
      FixtureDef fixtureDef, BodyDef.BodyType bodyType, ITextureRegion texture, Vector2[] vertices,
      float pX, float pY) {

    mPhysicsWorld = physicsWorld;
    mEngine = engine;
    mScene = scene;
    int i = 0;
    float offsetX = pX / 2;
    float offsetY = pY / 2;
    float[] mVertexX = new float[vertices.length];
    float[] mVertexY = new float[vertices.length];

    for (Vector2 vertex : vertices) {
      mVertexX[i] = vertex.x + offsetX;
      mVertexY[i] = vertex.y + offsetY;
      i++;
    }

    // The shape is placed at the same half-size offset that was added to every vertex.
    texturedSpriteShape = new TexturedPolygon(pX / 2f, pY / 2f, mVertexX, mVertexY, texture, engine
        .getVertexBufferObjectManager());

    scene.attachChild(texturedSpriteShape);

    // Convert pixel vertices to physics world units
    Vector2[] b2dVector2 = new Vector2[mVertexX.length];

    for (i = 0; i < mVertexX.length; i++) {
      // Pixels are divided by 32 to get physics units: a vertex at (64, 96) becomes (2, 3).
      b2dVector2[i] = new Vector2(mVertexX[i] / 32, mVertexY[i] / 32);
    }

    EarClippingTriangulator myEar = new EarClippingTriangulator();
    // The result is a flat list in which each run of three vertices forms one triangle, the form
    // createTrianglulatedBody takes.
    List<Vector2> newVectorList = myEar.computeTriangles(Arrays.asList(b2dVector2));

    body =
        PhysicsFactory.createTrianglulatedBody(physicsWorld, texturedSpriteShape, newVectorList,
            bodyType, fixtureDef);
    // A static body never moves, so its connector updates neither position nor rotation; other
    // body types copy both onto the shape on each physics step.
    if (bodyType == BodyDef.BodyType.StaticBody)
      physicsWorld.registerPhysicsConnector(new PhysicsConnector(texturedSpriteShape, body, false,
          false));
    else
      physicsWorld
          .registerPhysicsConnector(new PhysicsConnector(texturedSpriteShape, body, true, true));

  }

  public TexturedPolygonObject(Scene scene, Engine engine, PhysicsWorld physicsWorld,
      FixtureDef fixtureDef, BodyDef.BodyType bodyType, ITextureRegion texture,
      List<Vector2> verticesList, float pX, float pY) {

    mPhysicsWorld = physicsWorld;
    mEngine = engine;
    mScene = scene;

    Iterator<Vector2> preVi = verticesList.iterator();
    Vector2[] vertices = new Vector2[verticesList.size()];
    int i = 0;
    while (preVi.hasNext()) {
      vertices[i] = preVi.next();
      i++;
    }

    i = 0;
    float offsetX = pX / 2;
    float offsetY = pY / 2;
    float[] mVertexX = new float[vertices.length];
    float[] mVertexY = new float[vertices.length];

    for (Vector2 vertex : vertices) {
      mVertexX[i] = vertex.x + offsetX;
      mVertexY[i] = vertex.y + offsetY;
      i++;
    }

    texturedSpriteShape = new TexturedPolygon(pX / 2f, pY / 2f, mVertexX, mVertexY, texture, engine
        .getVertexBufferObjectManager());

    scene.attachChild(texturedSpriteShape);

    // Convert pixel vertices to physics world units
    Vector2[] b2dVector2 = new Vector2[mVertexX.length];

    for (i = 0; i < mVertexX.length; i++) {
      // The int cast applies to the pixel value before dividing, so 70.8 becomes 70 and then
      // 2.1875, unlike the array constructor, which keeps the fraction.
      b2dVector2[i] = new Vector2((int) mVertexX[i] / 32f, (int) mVertexY[i] / 32f);
    }

    EarClippingTriangulator myEar = new EarClippingTriangulator();
    List<Vector2> newVectorList = myEar.computeTriangles(Arrays.asList(b2dVector2));

    body =
        PhysicsFactory.createTrianglulatedBody(physicsWorld, texturedSpriteShape, newVectorList,
            bodyType, fixtureDef);
    if (bodyType == BodyDef.BodyType.StaticBody)
      physicsWorld.registerPhysicsConnector(new PhysicsConnector(texturedSpriteShape, body, false,
          false));
    else
      physicsWorld
          .registerPhysicsConnector(new PhysicsConnector(texturedSpriteShape, body, true, true));

  }

  private void createPhysicsLine(float[] mVertexX, float[] mVertexY, FixtureDef fixtureDef) {
    for (int i = 0; i < mVertexX.length; i++) {
      // j wraps to 0 so the last edge closes the outline: with four vertices the edges are 0-1,
      // 1-2, 2-3 and 3-0.
      int j = i + 1;
      if (j == mVertexX.length)
        j = 0;
      Line lineShape =
          new Line(mVertexX[i], mVertexY[i], mVertexX[j], mVertexY[j], 1, mEngine
              .getVertexBufferObjectManager());
      // The line is made fully transparent, but it still gets a physics body and so still
      // collides.
      lineShape.setAlpha(0);
      PhysicsFactory.createLineBody(mPhysicsWorld, lineShape, fixtureDef);
      mScene.attachChild(lineShape);
    }
  }

  public Body getBody() {
    return body;
  }

  public TexturedPolygon getPolygonShape() {
    return texturedSpriteShape;
  }
}
