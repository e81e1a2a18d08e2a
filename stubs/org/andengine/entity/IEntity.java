// Stand-in for AndEngine's IEntity; Entity is its one implementation and the engine casts to it.
package org.andengine.entity;

public interface IEntity {
	public void setScale(final float pScaleX, final float pScaleY);
}
