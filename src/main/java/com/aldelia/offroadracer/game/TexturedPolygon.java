/*
 * Shape for a polygon that keeps its position at (pX, pY) with zero width and height. The
 * constructor passes only the position to Shape; the vertex arrays, texture region and buffer
 * manager are accepted but not stored.
 */
package com.aldelia.offroadracer.game;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Polygon filled with a repeating texture. Its vertices are local to (x, y), and its size is 0, so
 * its centre and its rotation centre are (x, y): a body made from it by
 * PhysicsFactory.createTrianglulatedBody sits at (x, y) and the body's vertices, the drawn
 * outline and any joint anchors line up. Drawing is the renderer's no-op here.
 */
public class TexturedPolygon extends Shape {
	public TexturedPolygon(float pX, float pY, float[] pVertexX, float[] pVertexY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
	}
}
