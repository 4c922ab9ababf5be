/*
 * Receives the new state each time CheckboxControl.setChecked runs, including during construction.
 */
package de.lannolor.stickmenempire.gui;

public interface CheckboxListener {
    public void onChanged(boolean checked);
}
