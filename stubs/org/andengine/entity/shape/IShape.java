// Stand-in for AndEngine's IShape: an entity with an area (Shape here), used for collisions and physics.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {
}
