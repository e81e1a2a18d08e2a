// Stand-in for AndEngine's Text: keeps its string, sized roughly from the font size (half an em a character).
// As in the engine, it holds the characters it was made for (the first text's length unless given): more
// drawn (non-blank) characters throw.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final Font mFont;
	private CharSequence mText;
	private final int mCharactersMaximum;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), null, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, null, pVertexBufferObjectManager);
	}

	/**
	 * Text options such as AutoWrap.WORDS are ignored here, while AndEngine's Text wraps and
	 * aligns its lines by them.
	 */
	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(final CharSequence pText) {
		final int drawn = pText.toString().replaceAll("\\s", "").length();
		if (drawn > mCharactersMaximum) {
			throw new IllegalStateException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + drawn + "'.");
		}
		mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		int longest = 0;
		for (final String line : lines) {
			longest = Math.max(longest, line.length());
		}
		setSize(longest * mFont.getSize() / 2, lines.length * mFont.getSize());
	}
}
