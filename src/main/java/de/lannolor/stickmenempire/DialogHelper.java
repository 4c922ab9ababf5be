/*
 * Abstract hook that a subclass implements to show the license dialog.
 */
package de.lannolor.stickmenempire;

public abstract class DialogHelper {

    public abstract void showLicenseDialog();
}
