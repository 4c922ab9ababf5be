/*
 * Starts the game on Android: it sets up in-app billing, supplies a dialog callback that opens the
 * bundled licenses.html page in a WebViewActivity, and passes both, plus device details from
 * Build, to StickmenEmpire before libGDX initialization.
 */
package de.lannolor.stickmenempire;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidStoreHelper storeHelper = new AndroidStoreHelper();
		storeHelper.init(this);
		DialogHelper dialogHelper = new DialogHelper() {
			@Override
			public void showLicenseDialog() {
				// Starting the activity is posted to the Android UI thread, so the callback works
				// no matter which thread the game calls it from.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(AndroidLauncher.this, WebViewActivity.class);
						String data = Gdx.files.internal("licenses.html").readString();
						intent.putExtra("data", data);
						startActivity(intent);
					}
				});
			}
		};
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new StickmenEmpire(storeHelper, dialogHelper, new DeviceInfo("Android", false, Build.VERSION_CODES.JELLY_BEAN_MR1, Build.MODEL, Build.VERSION.SDK_INT)), config);
	}
}
