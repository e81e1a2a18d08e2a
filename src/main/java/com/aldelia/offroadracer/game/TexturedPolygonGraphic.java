/*
 * Shows a textured polygon built from a vertex outline, for display only, with no physics body.
 * Both constructors shift every vertex by half of pX and pY, place the polygon at that same offset
 * and attach it to the scene. getPolygonShape hands back that attached shape.
 */
package com.aldelia.offroadracer.game;

import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TexturedPolygonGraphic {

  private TexturedPolygon texturedSpriteShape;


  // PolygonGraphic Displaying only
  public TexturedPolygonGraphic(Scene scene, Engine engine, ITextureRegion texture,
      Vector2[] vertices, float pX, float pY) {

    int i = 0;
    // Example: pX 200 and pY 100 give an offset of (100, 50), so the vertex (10, 20) becomes (110,
    // 70).
    float offsetX = pX / 2;
    float offsetY = pY / 2;
    float[] mVertexX = new float[vertices.length];
    float[] mVertexY = new float[vertices.length];

    for (Vector2 vertex : vertices) {
      mVertexX[i] = vertex.x + offsetX;
      mVertexY[i] = vertex.y + offsetY;
      i++;
    }
    texturedSpriteShape = new TexturedPolygon(offsetX, offsetY, mVertexX, mVertexY, texture, engine
        .getVertexBufferObjectManager());

    scene.attachChild(texturedSpriteShape);

  }
  
  // PolygonGraphic Displaying only
  public TexturedPolygonGraphic(Scene scene, Engine engine, ITextureRegion texture,
      List<Vector2> verticesList, float pX, float pY) {

    // Copies the list into an array in iteration order; an empty list gives zero-length vertex
    // arrays.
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
    texturedSpriteShape = new TexturedPolygon(offsetX, offsetY, mVertexX, mVertexY, texture, engine
        .getVertexBufferObjectManager());

    scene.attachChild(texturedSpriteShape);

  }

  public TexturedPolygon getPolygonShape() {
    return texturedSpriteShape;
  }
}
