package de.lannolor.stickmenempire;

import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.game.GameAppState;
import de.lannolor.stickmenempire.game.hud.HudGui;
import de.lannolor.stickmenempire.game.levelgeneration.LevelManageGui;
import de.lannolor.stickmenempire.game.levelgeneration.editor.LevelEditAppState;
import de.lannolor.stickmenempire.game.pausegui.PauseGui;
import de.lannolor.stickmenempire.game.tutorial.TutorialGui;
import de.lannolor.stickmenempire.maingui.MainGui;
import de.lannolor.stickmenempire.statistics.Statistics;

/**
 * Shared static state and tuning values. Object fields stay null until assigned, so readers must
 * run after that.
 */
public class Globals {

    public static double versionId = 0.1;

    public static Statistics statistics;

    public static DeviceInfo deviceInfo;

    // play sounds and music
    public static AudioHelper audioHelper;

    public static MainGui mainGui;
    public static LevelManageGui levelManageGui;
    public static GameAppState gameAppState;
    public static HudGui hudGui;
    public static PauseGui pauseGui;
    public static LevelEditAppState levelEditAppState;
    public static TutorialGui tutorialGui;

    public static StoreHelper storeHelper;
    public static DialogHelper dialogHelper;

    public static float viewportWidth = 20f;

    public static float tileScale = 1.001f;

    // zoom per touch move
    public static float zoomSpeed = 0.00008f;
    public static float maxZoom = 4f;
    public static float minZoom = 0.1f;
    public static float slideSlowdown = 0.95f;

    // active animation duration in seconds
    public static float activeAnimationDuration = 0.8f;
    public static float activeAnimationHeight = 0.08f;

    // cash income per tile each turn
    public static int tileIncome = 1;
    // hex range for reconquering by a tower
    public static int towerReconquerRange = 1;

    public static int numLevels = 0;

    // length of movement animation in seconds
    public static float movementTime = 0.2f;
    // length of the place animation in seconds
    public static float placeTime = 0.1f;
    public static float placeOffset = 0.4f;
    public static float towerReconquerTime = 0.3f;
    public static float starveTime = 0.3f;

    public static float borderShowTime = 0.1f;
    public static float borderTextureScale = 0.89f;

    public static float hudPlaceIconScale = 1.7f;

    public static float shakeAnimationTime = 0.3f;

    public static Vector2 draggingOffset = new Vector2(-8, 8);

    // music audio volumes
    public static float musicVolume = 1.0f;
    // sound audio volumes
    public static float soundVolume = 0.7f;

    // start cash balance for level generation
    public static int generationRegionCashBalance = 10;
}
