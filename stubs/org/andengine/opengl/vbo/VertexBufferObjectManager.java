// Stand-in for AndEngine's VertexBufferObjectManager: opaque, nothing is uploaded.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
