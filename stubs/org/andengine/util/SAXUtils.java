// Stand-in for AndEngine's SAXUtils: attribute reads by qualified or local name; the *OrThrow forms throw if it is missing.
package org.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {
	public static String getAttribute(final Attributes pAttributes, final String pName, final String pDefault) {
		// The qualified name is tried first, then the local name in no namespace; AndEngine's
		// SAXUtils looks up only the local name.
		String value = pAttributes.getValue(pName);
		if (value == null) {
			value = pAttributes.getValue("", pName);
		}
		return value == null ? pDefault : value;
	}

	public static String getAttributeOrThrow(final Attributes pAttributes, final String pName) {
		final String value = getAttribute(pAttributes, pName, null);
		if (value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pName + "'");
		}
		return value;
	}

	public static int getIntAttribute(final Attributes pAttributes, final String pName, final int pDefault) {
		final String value = getAttribute(pAttributes, pName, null);
		return value == null ? pDefault : Integer.parseInt(value);
	}

	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pName) {
		return Integer.parseInt(getAttributeOrThrow(pAttributes, pName));
	}

	public static float getFloatAttribute(final Attributes pAttributes, final String pName, final float pDefault) {
		final String value = getAttribute(pAttributes, pName, null);
		return value == null ? pDefault : Float.parseFloat(value);
	}

	public static float getFloatAttributeOrThrow(final Attributes pAttributes, final String pName) {
		return Float.parseFloat(getAttributeOrThrow(pAttributes, pName));
	}

	public static boolean getBooleanAttribute(final Attributes pAttributes, final String pName, final boolean pDefault) {
		final String value = getAttribute(pAttributes, pName, null);
		return value == null ? pDefault : Boolean.parseBoolean(value);
	}

	public static boolean getBooleanAttributeOrThrow(final Attributes pAttributes, final String pName) {
		return Boolean.parseBoolean(getAttributeOrThrow(pAttributes, pName));
	}
}
