/*
 * Callbacks a car implements for Box2D contacts starting and ending, and for each physics update.
 */
package com.aldelia.offroadracer.game;

import com.badlogic.gdx.physics.box2d.Contact;

public interface CarInterface {

	public abstract void onBeginContact(Contact contact);

	public abstract void onEndContact(Contact contact);

	void onPhysicsUpdate(final float pSecondsElapsed);


}
