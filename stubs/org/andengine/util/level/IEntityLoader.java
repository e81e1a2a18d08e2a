// Stand-in for AndEngine's IEntityLoader: called for each element of its registered names.
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {
	public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes);
}
