/*
 * Describes one level button before it is placed: its label, texture, tap listener and whether it
 * carries the autosave marker. The values are fixed at construction. LevelSelectScreen builds the
 * full list of these, splits it into pages and turns each one into a button when laying out a
 * page.
 */
package de.lannolor.stickmenempire.maingui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.lannolor.stickmenempire.gui.ButtonListener;

class LevelCell {
    private String text;
    private TextureRegion texture;
    private ButtonListener onClick;
    private boolean hasAutosaveMarker;

    public LevelCell(String text, TextureRegion texture, ButtonListener onClick, boolean hasAutosaveMarker) {
        this.text = text;
        this.texture = texture;
        this.onClick = onClick;
        this.hasAutosaveMarker = hasAutosaveMarker;
    }

    public String getText() {
        return text;
    }

    public ButtonListener getOnClick() {
        return onClick;
    }

    public boolean hasAutosaveMarker() {
        return hasAutosaveMarker;
    }

    public TextureRegion getTexture() {
        return texture;
    }
}
