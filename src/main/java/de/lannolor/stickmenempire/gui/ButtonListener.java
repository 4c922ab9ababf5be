/*
 * Callback that ButtonControl calls when it is tapped.
 */
package de.lannolor.stickmenempire.gui;

public interface ButtonListener {
    void onTap();
}
