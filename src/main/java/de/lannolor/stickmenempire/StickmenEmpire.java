/*
 * Top-level libGDX application listener: it takes platform helpers, loads assets through
 * ApplicationLoader with a preload and an afterload step, and after loading draws a full-screen
 * background and hands each frame to AppStateManager. The afterload step sets up audio, input, app
 * states and statistics, then picks the first screen: the main GUI, or the level management GUI on
 * desktop. Pause, resume and dispose are forwarded to the state manager, and statistics are
 * flushed on pause and dispose. On desktop, holding S saves PNG screenshots.
 */
package de.lannolor.stickmenempire;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

import de.lannolor.stickmenempire.game.levelgeneration.LevelFilenameHelper;
import de.lannolor.stickmenempire.statistics.Statistics;

public class StickmenEmpire implements ApplicationListener {

	
	private ApplicationLoader applicationLoader;
	private SpriteBatch spriteBatch;
	private AppStateManager appStateManager = new AppStateManager();
	
	/**
	 * Stores the platform helpers in Globals, where the rest of the code reads them; the
	 * constructor runs before create, so they exist during loading.
	 */
	public StickmenEmpire(StoreHelper storeHelper, DialogHelper dialogHelper, DeviceInfo deviceInfo) {
		Globals.storeHelper = storeHelper;
		Globals.dialogHelper = dialogHelper;  
		Globals.deviceInfo = deviceInfo;  
	}


	@Override
	public void create() {
		spriteBatch = new SpriteBatch(); 
		final AssetManager assetManager = new AssetManager();
		
		// Runs before the asset manager loads: registers assets with it and takes the number of
		// entries in the levels folder as the level count.
		Runnable preloadRunnable = new Runnable() {	
			@Override
			public void run() {
				Assets.register(assetManager);
				
				// determine number of levels:
				Globals.numLevels = Gdx.files.internal(LevelFilenameHelper.gamelevelsFoldername).list().length;
			}
		};
		
		// Runs once loading has finished: copies loaded assets out, starts audio, catches the back
		// key so it reaches the input listener, creates the states, and enables the main GUI with
		// the game state off.
		Runnable afterloadRunnable = new Runnable() {
			@Override
			public void run() {
				Assets.storeAssets(assetManager);
				
				Globals.audioHelper = new AudioHelper();
				Globals.audioHelper.start();
				
				Gdx.input.setCatchBackKey(true);
				Gdx.input.setInputProcessor(new InputListener(appStateManager));
							
				appStateManager.create();
				
				Globals.mainGui.setEnabled(true, true);
				Globals.gameAppState.setEnabled(false, false);
				
				Globals.statistics = new Statistics();
				Globals.statistics.setup();
				
				// Desktop runs switch from the main GUI to the level management GUI.
				if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
					Globals.mainGui.setEnabled(false, false);
					Globals.gameAppState.setEnabled(false, false);
					Globals.levelManageGui.setEnabled(true, true);
				}
			}
		
		};
		
		applicationLoader = new ApplicationLoader();
		applicationLoader.startLoading(assetManager, preloadRunnable, afterloadRunnable);
		
	}


	@Override
	public void render() {
		// The coverage bit is added only when the framebuffer uses coverage sampling; otherwise
		// the 0 leaves the mask unchanged.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling?GL20.GL_COVERAGE_BUFFER_BIT_NV:0));

		// While loading, only the loader's screen is drawn; the path below needs the afterload
		// step to have run.
		if (applicationLoader != null && applicationLoader.isLoading()) {
			applicationLoader.render();
		}
		else {
			spriteBatch.begin();
			spriteBatch.draw(Assets.backgroundTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			spriteBatch.end();
			
			float tpf = Gdx.graphics.getRawDeltaTime();
			// The first frame after loading uses a zero time step, so no state advances by that
			// frame's raw delta.
			if (isFirstTick) {
				tpf = 0f;
				isFirstTick = false;
			}
			appStateManager.render(tpf);
			
			// Screenshot taking only on desktop
			if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
				// isKeyPressed is true on every frame the key is held, so holding S writes one
				// file per frame.
				if (Gdx.input.isKeyPressed(Keys.S)) {
					takeScreenshot();
				}
			}
			
		}
	}
	
	boolean isFirstTick = true;
	
	
	private void takeScreenshot() {
		// The flip flag makes the rows run top-down, the order the PNG is written in.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(),
				true);
		
		
		
		// this loop makes sure the whole screenshot is opaque and looks exactly like what the user is seeing
		for(int i = 4; i <= pixels.length; i += 4) {
			pixels[i - 1] = (byte) 255;
		}

		Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		
		FileHandle file = Gdx.files.local("screens/screen-" + System.currentTimeMillis() + ".png");
		PixmapIO.writePNG(file, pixmap);
		pixmap.dispose();
		System.out.println("Stored screenshot: " + file.path());
	}
	
	


	@Override
	public void resize(int width, int height) {
	}


	@Override
	public void pause() {
		appStateManager.pause();
		// Statistics exists only once loading has ended.
		if (Globals.statistics != null)
			Globals.statistics.flush();
	}


	@Override
	public void resume() {
		appStateManager.resume();
	}


	@Override
	public void dispose() {
		// Same null check as in pause, since statistics exist only after loading.
		appStateManager.dispose();
		if (Globals.statistics != null)
			Globals.statistics.flush();
	}
	
	
}
