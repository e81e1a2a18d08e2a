/*
 * Subclass of Box2D's Body that only forwards the world and native address.
 */
package com.aldelia.offroadracer.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public class SoftBody extends Body{

	protected SoftBody(World world, long addr) {
		super(world, addr);
	}

}
