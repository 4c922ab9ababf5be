/*
 * Builds the title screen and plays a fly-in animation over every control added. Decoration is a
 * logo and three unit images; three hexagon tile buttons open level selection, settings and info.
 * The settings and info tile centres are derived from the play tile using HexGridHelper spacing,
 * so the three sit like neighbouring hex cells. Each tap builds a new screen object and hands it
 * to GuiAppState. The back button ends the application.
 */
package de.lannolor.stickmenempire.maingui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.ImageControl;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TileButtonControl;
import de.lannolor.stickmenempire.gui.animations.FlyInAnimation;

public class StartScreen extends Screen {


    public StartScreen(GuiAppState guiAppState) {
        super(guiAppState);
        createControls();
        playAnimation(new FlyInAnimation(-1, true, getControls()));
    }

    private void createControls() {
        ImageControl logo = new ImageControl(50, GuiAppState.height * 0.9f, 60, Assets.logoTexture);
        addControl(logo);

        ImageControl calvary = new ImageControl(new Vector2(15, GuiAppState.height / 2 + 10), 30, Assets.calvaryTexture);
        addControl(calvary);
        // Shows frame index 1 of the catapult hit animation as a still image, so that animation
        // needs at least two key frames.
        ImageControl catapult = new ImageControl(new Vector2(90, GuiAppState.height - 10), 15, Assets.catapultHitAnimation.getKeyFrames()[1]);
        addControl(catapult);
        ImageControl buildingSet = new ImageControl(new Vector2(82, GuiAppState.height / 2 + 10), 25, Assets.buildingSetTexture);
        addControl(buildingSet);

        float tileWidth = 30;
        Vector2 playCenter = new Vector2(40, GuiAppState.height * 0.45f);
        // Settings is one hex column right and half a row down: x = 40 + xDistance * 30 and y =
        // playY - yDistance * 15. Info sits a full row, yDistance * 30, straight below play.
        Vector2 settingsCenter = new Vector2(playCenter.x + HexGridHelper.xDistance * tileWidth, playCenter.y - (HexGridHelper.yDistance * tileWidth / 2f));
        Vector2 infoCenter = new Vector2(playCenter.x, playCenter.y - (HexGridHelper.yDistance * tileWidth));


        TileButtonControl play = new TileButtonControl(playCenter, tileWidth, Assets.tileGreen, Assets.playTexture, new ButtonListener() {
            @Override
            public void onTap() {
                // Level selection is built through LevelSelectScreen's static factory rather than
                // a constructor.
                getGuiAppState().setScreen(LevelSelectScreen.createLevelSelectScreens(getGuiAppState()));
            }
        });
        TileButtonControl settings = new TileButtonControl(settingsCenter, tileWidth, Assets.tileRed, Assets.wheelTexture, new ButtonListener() {
            @Override
            public void onTap() {
                getGuiAppState().setScreen(new SettingsScreen(getGuiAppState()));
            }
        });

        TileButtonControl info = new TileButtonControl(infoCenter, tileWidth, Assets.tileBlue, Assets.questionMarkTexture, new ButtonListener() {
            @Override
            public void onTap() {
                getGuiAppState().setScreen(new InfoScreen(getGuiAppState()));
            }
        });
        addControl(info);
        addControl(settings);
        addControl(play);

    }

    @Override
    public boolean onBackButton() {
       // On the start screen, back quits the application instead of moving to another screen.
       Gdx.app.exit();
       return true;
    }

}
