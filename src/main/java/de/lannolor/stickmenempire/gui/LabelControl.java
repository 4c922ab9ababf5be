package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A Label Control draws a text on to the GUI
 * 
 */
public class LabelControl extends ImageControl
{
	/**
	 * The text that will be drawn.
	 */
	protected String text;
	
	/**
	 * The BitmapFont that will be used for drawing the text.
	 */
	protected BitmapFont font;
	
	/**
	 * A layout holding some information about text bounds, e.g. width and height.
	 */
	protected GlyphLayout glyphLayout = new GlyphLayout();
	
	/**
	 * The position where the text will be drawn
	 */
	protected Vector2 textPos = new Vector2();
	
	/**
	 * Whether to align the textPos according to the Bounds y-Value
	 */
	private boolean yAlign;
	
	/**
	 * This variable is used in {@link #updateTextPos()} and depending of its value,
	 * the {@link #textPos} will be calculated differently
	 */
	private TextAlign textAlign;
	
	/**
	 * How wide the text may be.
	 */
	private float lineWidth;
	
	/**
	 * Creates a LabelControl at the specified bounds.
	 * @param bounds Where the LabelControl will be rendered.
	 * @param recalcBounds Whether the bounds are recalculated to fit the text.
	 * @param backgroundTexture The texture that will be used for the box.
	 * @param font The font that will be used for the text.
	 * @param textAlign How the text will be aligned horizontally inside the LabelControl.
	 * @param lineWidth How wide a line of text may be before it wraps.
	 * @param text The text that will be displayed.
	 */
	public LabelControl(Rectangle bounds, boolean recalcBounds, TextureRegion backgroundTexture, BitmapFont font, TextAlign textAlign, float lineWidth, String text)
	{
		super(bounds, backgroundTexture);
		this.font = font;
		this.textAlign = textAlign;
		this.lineWidth = lineWidth;
		// font and lineWidth must be assigned before this call, because the line-break pass
		// measures each word with the font against lineWidth.
		setText(text);
		updateTextPos();
		// recalcBounds reads textPos, so it has to run after updateTextPos. The new bounds start
		// at textPos and are exactly the size of the text. textPos is not recomputed afterwards.
		if(recalcBounds) recalcBounds();
	}
	
	/**
	 * Calls the other constructor {@link LabelControl#LabelControl(Rectangle, boolean, TextureRegion, BitmapFont, TextAlign, float, String)}
	 * with an empty rectangle at the text anchor, no background texture and bounds recalculated to fit the text.
	 */
	public LabelControl(Vector2 textAnchor, BitmapFont font, TextAlign textAlign, float lineWidth, String text)
	{
		// With zero-size bounds and recalculation, the anchor is the vertical middle of the text.
		// Horizontally it is the left edge, the centre or the right edge, depending on textAlign.
		this(new Rectangle(textAnchor.x, textAnchor.y, 0, 0), true, null, font, textAlign, lineWidth, text);
	}
	
	/**
	 * Calls the other constructor {@link LabelControl#LabelControl(Vector2, BitmapFont, TextAlign, float, String)}
	 * and sets a default lineWidth of 1000, so this label likely won't ever wrap.
	 */
	public LabelControl(Vector2 textAnchor, BitmapFont font, TextAlign textAlign, String text)
	{
		this(textAnchor, font, textAlign, 1000, text);
	}
	
	/**
	 * Calls the other constructor {@link LabelControl#LabelControl(Rectangle, boolean, TextureRegion, BitmapFont, TextAlign, float, String)}
	 * and sets a default lineWidth of the bounding rectangles width.
	 */
	public LabelControl(Rectangle bounds, TextureRegion backgroundTexture, BitmapFont font, TextAlign textAlign, String text)
	{
		this(bounds, false, backgroundTexture, font, textAlign, bounds.width, text);
	}
	
	@Override
	public void render(float tpf, SpriteBatch batch) {
		super.render(tpf, batch);
		font.draw(batch, text, textPos.x, textPos.y);
	}
	
	/**
	 * This function calculates according to {@link #textAlign} and the bounds
	 * what the {@link #textPos} should be.
	 * Call it each time when there are changes in the look of the LabelControl,
	 * e.g. when the bounds, {@link #textAlign} or the {@link #text} are changed.
	 */
	private void updateTextPos()
	{
		this.glyphLayout.setText(font, text);
		
		// BitmapFont draws downward from y, so adding half the text height centres the block
		// vertically. Example: bounds y=100 and height=40 with text height 20 give y=130, so the
		// text spans 110 to 130.
		textPos.y = getBounds().y + (getBounds().height / 2) + (glyphLayout.height * 0.5f);
		
		if(textAlign == TextAlign.LEFT)
		{
			textPos.x = getBounds().x;
		}
		else if(textAlign == TextAlign.CENTER)
		{
			// Example: bounds x=0 and width=200 with text width 60 give x=70.
			textPos.x = getBounds().x + (getBounds().width / 2) - (glyphLayout.width / 2);				
		}
		else if(textAlign == TextAlign.RIGHT)
		{
			textPos.x = getBounds().x + getBounds().width - glyphLayout.width;							
		}
	}
	
	private void recalcBounds()
	{
		// The text is measured again here because the line-break pass reuses glyphLayout for
		// single words and spaces.
		glyphLayout.setText(font, text);		
		getBounds().set(textPos.x, textPos.y - glyphLayout.height, glyphLayout.width, glyphLayout.height);
	}
	
	@Override
	public void setBounds(Rectangle bounds)
	{
		super.setBounds(bounds);
		updateTextPos();
	}
	
	public void setUpperEdge(float y)
	{
		setBounds(getBounds().setY(y-getBounds().height));
	}
	
	/**
	 * Sets the text to draw by this labelControl.
	 * Updates the {@link #textPos} 
	 */
	public void setText(String text)
	{
		this.text = getTextWithLinebreaks(text);
		updateTextPos();
	}
	
	/**
	 * Splits the string into tokens, add its
	 * elements to a linked list and reconstructs a string,
	 * which contains the individual words, separated by a space
	 * but except the space is longer than the specified {@link #lineWidth},
	 * a line break is inserted instead.
	 */
	private String getTextWithLinebreaks(String text)
	{
		// The text is split on single spaces only, so "\n" is recognised only as its own
		// space-separated token. Consecutive spaces give empty tokens of zero width, and an empty
		// text yields "".
		List<String> words = new LinkedList<String>(Arrays.asList(text.split(" ")));
		float curWidth = 0;
		String textWithLinebreaks = "";
		
		while(!words.isEmpty())
		{
			String word = words.remove(0);
			
			if(word.equals("\n"))
			{
				textWithLinebreaks += "\n";
				curWidth = 0;
			}
			else
			{
				// glyphLayout is used as scratch space here, so updateTextPos must measure the
				// full text again afterwards.
				glyphLayout.setText(font, word);
				if(glyphLayout.width + curWidth <= lineWidth)
				{
					curWidth += glyphLayout.width;
					textWithLinebreaks += word;
					
					glyphLayout.setText(font, " ");
					if(!words.isEmpty())
					{
						// A space that no longer fits ends the line instead of trailing it.
						if(glyphLayout.width + curWidth <= lineWidth)
						{
							curWidth += glyphLayout.width;
							textWithLinebreaks += " ";
						}
						else
						{
							textWithLinebreaks += "\n";
							curWidth = 0;
						}
					}
				}
				else
				{
					// An overflowing word starts a new line and is never split, even if it is
					// wider than lineWidth. This also happens on an empty line, so a too-wide
					// first word is preceded by a line break. curWidth leaves out the appended
					// space.
					textWithLinebreaks += "\n" + word + " ";
					curWidth = glyphLayout.width;
				}
			}
		}
		
		return textWithLinebreaks;
	}
}
