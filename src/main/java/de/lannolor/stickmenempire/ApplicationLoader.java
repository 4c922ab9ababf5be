/*
 * Draws a loading screen with a progress bar while game assets load in two stages. startLoading
 * synchronously loads the few textures the screen needs, builds the dialog and bar, and starts a
 * background thread running the preload runnable. After that thread has ended, each render call
 * drives the asset manager, runs the afterload runnable once the manager reports full progress,
 * and animates the bar toward the current target. The caller polls isLoading to know when to stop
 * calling render.
 */
package de.lannolor.stickmenempire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import de.lannolor.stickmenempire.gui.DialogBackgroundControl;

public class ApplicationLoader {
    private AssetManager assetManager;

    private Runnable afterloadRunnable;
    private Thread preloadThread;

    private float targetProgress;
    private float actualProgress;

    private SpriteBatch spriteBatch;
    private Texture background;
    private float progressBarMaxWidth;
    private DialogBackgroundControl dialog;
    private DialogBackgroundControl progressBar;
    private float height;

    /**
     * At 200 percent per second the bar needs at least half a second to fill; at 60 frames per
     * second it advances about 3.3 points per frame.
     */
    public static float progressSpeed = 200; // In percent per second

    public void startLoading(AssetManager assetManager, Runnable preloadRunnable, Runnable afterloadRunnable) {
        this.assetManager = assetManager;
        this.afterloadRunnable = afterloadRunnable;

        spriteBatch = new SpriteBatch();
        // The camera is always 100 units wide and as tall as the screen's aspect ratio requires;
        // the int division truncates, e.g. 1920x1080 gives 1080*100/1920 = 56.
        height = Gdx.graphics.getHeight()*100/Gdx.graphics.getWidth();
        OrthographicCamera cam = new OrthographicCamera(100, height);
        cam.position.set(50, height/2, 0);
        cam.update();
        spriteBatch.setProjectionMatrix(cam.combined);

        assetManager.load("textures/background.png", Texture.class);
        assetManager.load("textures/dialog-background-inner-corner.png", Texture.class);
        assetManager.load("textures/dialog-background-inner-rect.png", Texture.class);
        assetManager.load("textures/dialog-background-outer-corner.png", Texture.class);
        assetManager.load("textures/dialog-background-outer-rect.png", Texture.class);
        // Blocks until these five textures are loaded, so the first render can already draw the
        // screen.
        assetManager.finishLoading();

        background = assetManager.get("textures/background.png", Texture.class);

        float dialogW = 80;
        float dialogH = 18;
        float dialogCenterY = height/2;
        float barMargin = 5;

        dialog = new DialogBackgroundControl(new Rectangle((100-dialogW)/2, dialogCenterY-dialogH/2, dialogW, dialogH), 1, 2,
                new TextureRegion(assetManager.get("textures/dialog-background-inner-corner.png", Texture.class)),
                new TextureRegion(assetManager.get("textures/dialog-background-inner-rect.png", Texture.class)),
                new TextureRegion(assetManager.get("textures/dialog-background-outer-corner.png", Texture.class)),
                new TextureRegion(assetManager.get("textures/dialog-background-outer-rect.png", Texture.class)));

        // With an 80-unit dialog and 5-unit margins, the bar spans at most 70 units, starts at x =
        // 15 and is 8 units tall.
        progressBarMaxWidth = dialogW - 2*barMargin;
        progressBar = new DialogBackgroundControl(new Rectangle((100-dialogW)/2+barMargin, dialogCenterY-dialogH/2+barMargin, 0, dialogH-2*barMargin), 0.1f, 1.5f,
                new TextureRegion(assetManager.get("textures/dialog-background-outer-corner.png", Texture.class)),
                new TextureRegion(assetManager.get("textures/dialog-background-outer-rect.png", Texture.class)),
                new TextureRegion(assetManager.get("textures/dialog-background-outer-corner.png", Texture.class)),
                new TextureRegion(assetManager.get("textures/dialog-background-outer-rect.png", Texture.class)));

        preloadThread = new Thread(preloadRunnable);
        preloadThread.start();
    }

    public void render() {
        // While the preload thread runs, the target stays at its initial 0, so the bar does not
        // move; afterwards, asset manager progress maps to the range 10 to 90, and completion
        // jumps the target to 100.
        if (!preloadThread.isAlive() && targetProgress < 100) {
            setTargetProgress(10);
            assetManager.update();
            float amProgress = assetManager.getProgress();
            setTargetProgress(10 + 80 * amProgress);
            if (amProgress == 1) {
                afterloadRunnable.run();
                setTargetProgress(100);
            }
        }

        float tpf = Gdx.graphics.getDeltaTime();
        // The displayed value grows at a fixed rate but never passes the target, so it lags behind
        // real progress instead of jumping.
        actualProgress += progressSpeed*tpf;
        actualProgress = MathUtils.clamp(actualProgress, 0, targetProgress);

        spriteBatch.begin();
        spriteBatch.draw(background, 0, 0, 100, height);
        dialog.render(Gdx.graphics.getDeltaTime(), spriteBatch);
        progressBar.getBounds().width = progressBarMaxWidth/100*(actualProgress);
        progressBar.render(Gdx.graphics.getDeltaTime(), spriteBatch);
        spriteBatch.end();
        // The last frame of loading has been drawn.
        if (!isLoading()) spriteBatch.dispose();
    }

    /**
     * Reports completion only once the displayed bar reaches 100, not when loading itself ends;
     * the frame that reaches 100 also disposes the batch, so render must not run after this
     * returns false.
     */
    public boolean isLoading() {
        return actualProgress < 100;
    }

    private void setTargetProgress(float targetProgress) {
        this.targetProgress = targetProgress;
    }
}
