/*
 * Loads the game's shared graphics, sounds, music tracks, fonts and text bundle and exposes them
 * as static fields. The two calls must run in order. register queues what it finds in the
 * textures, sounds and music folders, plus the text bundle, with an AssetManager. storeAssets runs
 * only after that manager has finished loading, because it fetches each asset by exact path.
 * storeAssets also cuts sprite sheets into grid cells, builds hex border polygons, renders scaled
 * fonts and gathers the music list, so every field stays null until it has run.
 */
package de.lannolor.stickmenempire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.I18NBundle;

import de.lannolor.stickmenempire.game.HexDirection;
import de.lannolor.stickmenempire.game.HexRenderHelper;

import java.util.ArrayList;
import java.util.List;

public class Assets {

    public static BitmapFont font3;
    public static BitmapFont font5;
    public static BitmapFont font6;
    public static BitmapFont font7;
    public static BitmapFont font9;
    public static BitmapFont font10;

    public static Texture backgroundTexture;
    public static TextureRegion logoTexture;
    public static TextureRegion overlayTexture;
    public static TextureRegion unitSelectionMarker;
    public static TextureRegion levelButtonBrown;
    public static TextureRegion levelButtonGray;
    public static TextureRegion levelButtonGreen;

    public static TextureRegion tileBorder;
    public static TextureRegion tileShadow;
    public static TextureRegion tileRed;
    public static TextureRegion tileGreen;
    public static TextureRegion tileBlue;
    public static TextureRegion tileYellow;
    public static TextureRegion tilePurple;
    public static TextureRegion tileDarkOverlay;
    public static TextureRegion tileLightOverlay;
    public static Texture tileColorMap;

    public static PolygonRegion[] borderBlack;
    public static PolygonRegion[] borderWhite;
    public static Texture blackWhiteTexture;

    public static TextureRegion dialogBackgroundInnerCorner;
    public static TextureRegion dialogBackgroundInnerRect;
    public static TextureRegion dialogBackgroundOuterCorner;
    public static TextureRegion dialogBackgroundOuterRect;
    public static TextureRegion hudBackgroundTexture;
    public static TextureRegion tutorialBackground;

    public static TextureRegion questionMarkTexture;
    public static TextureRegion wheelTexture;
    public static TextureRegion arrowHeadTexture;
    public static TextureRegion arrowTailTexture;
    public static TextureRegion checkmarkCheckedTexture;
    public static TextureRegion checkmarkUncheckedTexture;
    public static TextureRegion lineTexture;
    public static TextureRegion playTexture;
    public static TextureRegion playWheelTexture;
    public static TextureRegion pauseTexture;
    public static TextureRegion circleTexture;
    public static TextureRegion backTexture;
    public static TextureRegion smallDialogTexture;
    public static TextureRegion bigDialogTexture;
    public static TextureRegion buttonIdleTexture;
    public static TextureRegion buttonPressedTexture;
    public static TextureRegion attackInfoKnight;
    public static TextureRegion attackInfoCavalry;
    public static TextureRegion attackInfoCatapult;
    public static TextureRegion buildingSetTexture;

    public static TextureRegion towerTexture;
    public static TextureRegion farmTexture;
    public static TextureRegion graveyardTexture;
    public static TextureRegion knightTexture;
    public static TextureRegion calvaryTexture;
    public static TextureRegion catapultTexture;

    public static Animation<TextureRegion> knightHitAnimation;
    public static Animation<TextureRegion> calvaryHitAnimation;
    public static Animation<TextureRegion> catapultHitAnimation;

    public static Sound buttonClickSound;
    public static Sound selectionSound;
    public static Sound moveStartSound;
    public static Sound placeSound;
    public static Sound moveSound;
    public static Sound attackSound;
    public static List<Music> backgroundMusics;

    public static I18NBundle texts;

    /**
     * Only queues assets: nothing is loaded until the caller updates or finishes the AssetManager.
     * Extension checks are exact, case-sensitive string comparisons, so a file ending in ".PNG" or
     * ".ogg" is never queued. list() is not recursive, so files inside subfolders are skipped as
     * well.
     */
    public static void register(AssetManager assetManager) {
        {
            for(FileHandle fh : Gdx.files.internal("textures").list()) {
                if(fh.extension().equals("png")) {
                    // Each texture is queued under its relative path, for example
                    // "textures/background.png", which is the same key storeAssets later passes to
                    // get.
                    assetManager.load(fh.path(), Texture.class);
                }
            }
        }
        {
            for (FileHandle fh : Gdx.files.internal("sounds").list()) {
                if(fh.extension().equals("mp3") || fh.extension().equals("wav")) {
                    assetManager.load(fh.path(), Sound.class);
                }
            }
        }
        {
            for (FileHandle fh : Gdx.files.internal("music").list()) {
                if(fh.extension().equals("mp3") || fh.extension().equals("wav")) {
                    assetManager.load(fh.path(), Music.class);
                }
            }
        }
        {
            // The bundle is queued under its base name, without locale suffix or file extension.
            assetManager.load("texts/texts", I18NBundle.class);
        }
    }

    /**
     * Every path fetched here must match a file that register found and the manager loaded;
     * renaming an image or sound breaks this method rather than register. It also creates a
     * Texture and fonts directly, so it must run where the graphics context is available.
     */
    public static void storeAssets(AssetManager assetManager) {
        // The background is kept as a whole Texture, unlike the other single images, which are
        // wrapped in regions.
        backgroundTexture = assetManager.get("textures/background.png");
        overlayTexture = new TextureRegion(assetManager.get("textures/overlay.png", Texture.class));
        unitSelectionMarker = new TextureRegion(assetManager.get("textures/unit-selection-marker.png",
                Texture.class));
        levelButtonBrown = new TextureRegion(assetManager.get("textures/button-level-brown.png",
                Texture.class));
        levelButtonGray = new TextureRegion(assetManager.get("textures/button-level-gray.png",
                Texture.class));
        levelButtonGreen = new TextureRegion(assetManager.get("textures/button-level-green.png",
                Texture.class));
        {
            Texture structures = assetManager.get("textures/gameobject-sheet.png");
            // The sheet is a grid of 3 columns by 4 rows, and split uses integer division for the
            // cell size. For example, a 300×400 sheet gives 100×100 cells, while a 301-pixel width
            // would still give 100-pixel cells and drop the last column of pixels.
            int columns = 3;
            int rows = 4;
            TextureRegion[][] splitStructs = TextureRegion.split(structures,
                    structures.getWidth() / columns,
                    structures.getHeight() / rows);
            // Row 0 holds the three buildings. Rows 1 to 3 each hold one unit: its still image in
            // column 0 and its two hit frames in columns 1 and 2.
            towerTexture = splitStructs[0][0];
            farmTexture = splitStructs[0][1];
            graveyardTexture = splitStructs[0][2];

            knightTexture = splitStructs[1][0];
            // Each hit frame is shown for 0.2 s, so one pass through both frames lasts 0.4 s.
            knightHitAnimation = new Animation<TextureRegion>(0.2f,
                    new TextureRegion[] {splitStructs[1][1], splitStructs[1][2]});
            catapultTexture = splitStructs[2][0];
            catapultHitAnimation = new Animation<TextureRegion>(0.2f,
                    new TextureRegion[] {splitStructs[2][1], splitStructs[2][2]});
            calvaryTexture = splitStructs[3][0];
            calvaryHitAnimation = new Animation<TextureRegion>(0.2f,
                    new TextureRegion[] {splitStructs[3][1], splitStructs[3][2]});
        }

        {
            Texture tileTextures = assetManager.get("textures/tile-sheet.png");
            // tileColorMap is the whole sheet texture, the same object the tile regions below are
            // cut from, so disposing it invalidates those regions too.
            tileColorMap = tileTextures;
            // 5 columns by 2 rows: row 0 holds the five player colours, and row 1 holds the dark
            // and light overlays, the border and the shadow.
            int columns = 5;
            int rows = 2;
            TextureRegion[][] splitStructs = TextureRegion.split(tileTextures,
                    tileTextures.getWidth() / columns, tileTextures.getHeight() / rows);
            tileBlue = splitStructs[0][0];
            tileRed = splitStructs[0][1];
            tileGreen = splitStructs[0][2];
            tileYellow = splitStructs[0][3];
            tilePurple = splitStructs[0][4];
            tileDarkOverlay = splitStructs[1][0];
            tileLightOverlay = splitStructs[1][1];
            tileBorder = splitStructs[1][2];
            tileShadow = splitStructs[1][3];
        }

        {
            // black and white texture used for the hex borders
            Pixmap pixmap = new Pixmap(6, 3, Pixmap.Format.RGB888);
            // Builds a 6×3 pixmap whose left 3×3 square is black and whose right 3×3 square is
            // white.
            pixmap.setColor(Color.BLACK);
            pixmap.fillRectangle(0, 0, 3, 3);
            pixmap.setColor(Color.WHITE);
            pixmap.fillRectangle(3, 0, 3, 3);
            // Texture copies the pixmap's pixels when it is created, so the pixmap can be disposed
            // right away to free its native memory.
            blackWhiteTexture = new Texture(pixmap);
            pixmap.dispose();
            // Both arrays hold six polygons, one per side, in the clockwise order UP, UP_RIGHT,
            // LOW_RIGHT, LOW, LOW_LEFT, UP_LEFT, and callers index them in that order. The black
            // set passes 0 as the last argument and the white set passes 1.
            borderBlack = new PolygonRegion[6];
            // The black set uses in 1.01 and out 0.985. The white set reuses these variables with
            // out 1.01 and in 0.99, so the reassignment must come before the white calls.
            float in = 1.01f, out = 0.985f;
            borderBlack[0] = HexRenderHelper.createBorderTexture(HexDirection.UP,
                    in, out, 0);
            borderBlack[1] = HexRenderHelper.createBorderTexture(HexDirection.UP_RIGHT,
                    in, out, 0);
            borderBlack[2] = HexRenderHelper.createBorderTexture(HexDirection.LOW_RIGHT,
                    in, out, 0);
            borderBlack[3] = HexRenderHelper.createBorderTexture(HexDirection.LOW,
                    in, out, 0);
            borderBlack[4] = HexRenderHelper.createBorderTexture(HexDirection.LOW_LEFT,
                    in, out, 0);
            borderBlack[5] = HexRenderHelper.createBorderTexture(HexDirection.UP_LEFT,
                    in, out, 0);
            borderWhite = new PolygonRegion[6];
            out = 1.01f;
            in = 0.99f;
            borderWhite[0] = HexRenderHelper.createBorderTexture(HexDirection.UP,
                    in, out, 1);
            borderWhite[1] = HexRenderHelper.createBorderTexture(HexDirection.UP_RIGHT,
                    in, out, 1);
            borderWhite[2] = HexRenderHelper.createBorderTexture(HexDirection.LOW_RIGHT,
                    in, out, 1);
            borderWhite[3] = HexRenderHelper.createBorderTexture(HexDirection.LOW,
                    in, out, 1);
            borderWhite[4] = HexRenderHelper.createBorderTexture(HexDirection.LOW_LEFT,
                    in, out, 1);
            borderWhite[5] = HexRenderHelper.createBorderTexture(HexDirection.UP_LEFT,
                    in, out, 1);
        }

        logoTexture = new TextureRegion(assetManager.get("textures/logo-text.png", Texture.class));
        buildingSetTexture = new TextureRegion(assetManager.get("textures/building-set.png",
                Texture.class));
        tutorialBackground = new TextureRegion(assetManager.get("textures/tutorial-background.png",
                Texture.class));
        {
            Texture guiSheet = assetManager.get("textures/gui-sheet.png");
            // The GUI sheet is 6 columns by 2 rows. The indices below follow the image layout, so
            // moving an icon in the image needs the matching index change here.
            int columns = 6;
            int rows = 2;
            TextureRegion[][] split = TextureRegion.split(guiSheet,
                    guiSheet.getWidth() / columns, guiSheet.getHeight() / rows);
            // row 1
            questionMarkTexture = split[0][0];
            wheelTexture = split[0][1];
            playTexture = split[0][2];
            playWheelTexture = split[0][3];
            pauseTexture = split[0][4];
            circleTexture = split[0][5];
            // row 2
            backTexture = split[1][0];
            arrowHeadTexture = split[1][1];
            arrowTailTexture = split[1][2];
            checkmarkCheckedTexture = split[1][3];
            checkmarkUncheckedTexture = split[1][4];
            lineTexture = split[1][5];
        }
        bigDialogTexture = new TextureRegion(assetManager.get("textures/gui-big-dialog.png",
                Texture.class));
        smallDialogTexture = new TextureRegion(assetManager.get("textures/gui-small-dialog.png",
                Texture.class));
        hudBackgroundTexture = new TextureRegion(assetManager.get("textures/gui-hud.png",
                Texture.class));
        buttonIdleTexture = new TextureRegion(assetManager.get("textures/gui-button-idle.png",
                Texture.class));
        buttonPressedTexture = new TextureRegion(assetManager.get("textures/gui-button-pressed.png",
                Texture.class));
        attackInfoKnight = new TextureRegion(assetManager.get("textures/attack-info-knight.png",
                Texture.class));
        attackInfoCavalry = new TextureRegion(assetManager.get("textures/attack-info-cavalry.png",
                Texture.class));
        attackInfoCatapult = new TextureRegion(assetManager.get("textures/attack-info-catapult.png",
                Texture.class));
        dialogBackgroundInnerCorner = new TextureRegion(assetManager.get("textures/dialog-background-inner-corner.png",
                Texture.class));
        dialogBackgroundInnerRect = new TextureRegion(assetManager.get("textures/dialog-background-inner-rect.png",
                Texture.class));
        dialogBackgroundOuterCorner = new TextureRegion(assetManager.get("textures/dialog-background-outer-corner.png",
                Texture.class));
        dialogBackgroundOuterRect = new TextureRegion(assetManager.get("textures/dialog-background-outer-rect.png",
                Texture.class));

        // The generator reads the font file directly, not through the AssetManager. It must stay
        // open until all six fonts are made. Disposing it afterwards frees its native resources,
        // and the generated fonts remain usable.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(
                "fonts/kineticplasma-fonts_asimov/Asimov.otf"));
        // Each font is rasterized at 60 px and then scaled so that its line height equals the
        // second argument in world units. The large pixel size keeps the glyphs sharp after they
        // are scaled down.
        font10 = generateFont(generator, 60, 10);
        font9 = generateFont(generator, 60, 9);
        font7 = generateFont(generator, 60, 7);
        font6 = generateFont(generator, 60, 6);
        font5 = generateFont(generator, 60, 5);
        font3 = generateFont(generator, 60, 3);
        generator.dispose();

        // Sounds are looked up by their full file names. The place, move and attack fields all use
        // the same path, so they hold the same loaded Sound.
        buttonClickSound = assetManager.get("sounds/367852__josepharaoh99__button-pressed.mp3");
        selectionSound = assetManager.get("sounds/321083__benagain__wooden-click.wav");
        moveStartSound = assetManager.get("sounds/396705__chaosentertainment__dragslide1.mp3");
        placeSound = assetManager.get("sounds/351518__mh2o__chess-move-on-alabaster.wav");
        moveSound = assetManager.get("sounds/351518__mh2o__chess-move-on-alabaster.wav");
        attackSound = assetManager.get("sounds/351518__mh2o__chess-move-on-alabaster.wav");

        // Gathers every loaded asset whose name begins with "music". The playlist order therefore
        // follows getAssetNames, not the folder listing, and the list is empty if no track was
        // loaded.
        backgroundMusics = new ArrayList<Music>();
        for(String assetName : assetManager.getAssetNames()) {
            if (assetName.startsWith("music")) {
                backgroundMusics.add(assetManager.get(assetName, Music.class));
            }
        }

        // The bundle is built straight from the internal file rather than taken from the
        // AssetManager.
        texts = I18NBundle.createBundle(Gdx.files.internal("texts/texts"));

        // raise error for missing key
        I18NBundle.setExceptionOnMissingKey(true);
    }

    /**
     * Sets the scale to target height divided by the rendered line height. For example, a line
     * height of 75 px gives font10 a scale of 10 / 75 ≈ 0.133 and font3 a scale of 3 / 75 = 0.04.
     * Integer positions are turned off because, at such small scales, rounding draw positions to
     * whole units would shift the text by whole world units.
     */
    private static BitmapFont generateFont(FreeTypeFontGenerator generator, int pixelSize, float scaledLineHeight) {
        FreeTypeFontGenerator.FreeTypeFontParameter parameter =
                new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = pixelSize;
        BitmapFont font = generator.generateFont(parameter);
        font.setColor(Color.BLACK);
        float scale = scaledLineHeight / font.getLineHeight();
        font.getData().setScale(scale);
        font.setUseIntegerPositions(false);
        return font;
    }
}
