// Stand-in for AndEngine's IUpdateHandler: called once per update of the entity it is registered on.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);
}
