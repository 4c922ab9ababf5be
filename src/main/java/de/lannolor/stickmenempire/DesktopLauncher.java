package de.lannolor.stickmenempire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on desktop, where it opens the level maker. Run it with the assets folder as
 * working directory.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		// There is no store on desktop, so the premium levels are never bought here.
		StoreHelper storeHelper = new StoreHelper() {
			@Override
			public boolean hasPurchrased(Purchrase purchrase) {
				return false;
			}

			@Override
			public void purchrase(Purchrase purchrase) {
				System.out.println("No store is available on desktop: " + purchrase + " was not bought");
			}
		};
		DialogHelper dialogHelper = new DialogHelper() {
			@Override
			public void showLicenseDialog() {
				System.out.println(Gdx.files.internal("licenses.html").readString());
			}
		};
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Stickmen Empire");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new StickmenEmpire(storeHelper, dialogHelper,
				new DeviceInfo("Desktop", false, 0, System.getProperty("os.name"), 0)), config);
	}
}
