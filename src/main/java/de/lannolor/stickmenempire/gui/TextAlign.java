package de.lannolor.stickmenempire.gui;

/**
 * A helper enum, which indicates how a text should be aligned.
 * @see LabelControl
 */
public enum TextAlign 
{
	/**
	 * Only horizontal alignment; LabelControl always centres text vertically.
	 */
	LEFT, CENTER, RIGHT;
}
