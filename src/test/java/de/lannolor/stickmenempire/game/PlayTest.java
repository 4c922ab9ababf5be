/*
 * Plays through a human turn on a running game harness, driving input with simulated taps and
 * drags and reading game state through game.call. Each test starts from the same world built in
 * start: a cavalry unit of the human on (1, 1) and 20 cash in the human's region. The harness is
 * stopped after each test. The tests cover selecting, moving, buying and placing by tap and by
 * drag, ending the turn until the computer hands back, and the clamps on camera pan and zoom.
 */
package de.lannolor.stickmenempire.game;

import static de.lannolor.stickmenempire.GameHarness.control;
import static de.lannolor.stickmenempire.GameHarness.field;
import static de.lannolor.stickmenempire.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.TestWorlds;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Unit;
import de.lannolor.stickmenempire.game.hud.PlaceControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PlayTest {
    private GameHarness game;
    private World world;

    @Before
    public void start() throws Exception {
        game = new GameHarness(false);
        // The human holds columns 0 and 1 and the tile (2, 0); the computer player the rest.
        WorldData data = TestWorlds.data(2, "000", "000", "011", "111");
        TestWorlds.add(data, new Calvary(), 1, 1, 0);
        TestWorlds.cash(data, 0, 0, 20);
        // The last argument is the level id, as EndGameScreenTest relies on.
        world = TestWorlds.start(game, data, 1);
    }

    @After
    public void stop() throws Exception {
        game.stop();
    }

    private Region region(int x, int y) throws Exception {
        return game.call(() -> world.getRegionList().getRegion(x, y));
    }

    private void waitForActions() throws Exception {
        // Moves and placements play as actions, so asserting right after a tap would see the world
        // before the action lands.
        game.waitFor(() -> !Globals.gameAppState.getActionExecutor().isPlayingAction());
    }

    @Test
    public void aTurnSelectsMovesPlacesAndEndsWithTheComputersTurn() throws Exception {
        GameInputHandler handler = game.call(() -> Globals.gameAppState.getGameInputHandler());
        game.tapTile(0, 1);
        // Tapping an own tile selects its region and shows the HUD screen, read through its
        // private isShowing field.
        assertTrue(game.call(() -> handler.getSelectedRegion() == world.getRegionList().getRegion(0, 1)
                && (boolean) field(Globals.hudGui.getHudScreen(), "isShowing")));

        game.tapTile(1, 1);
        assertTrue(game.call(() -> handler.getSelectedUnit() instanceof Calvary));
        // With the cavalry selected, tapping the computer's tile (2, 1) moves it there, so both
        // the owner of the tile and the object on it change.
        game.tapTile(2, 1);
        waitForActions();
        assertTrue(game.call(() -> world.getRegionList().getControllingPlayer(2, 1).isHuman()
                && world.getGameObjectList().getGameObject(new GridPoint2(2, 1)) instanceof Calvary));

        game.tapTile(0, 0);
        // PlaceControl 0 buys the knight that the check on (0, 2) then finds.
        game.tap(Globals.hudGui, control(screen(Globals.hudGui), PlaceControl.class, 0));
        game.tapTile(0, 2);
        waitForActions();
        assertTrue(game.call(() -> world.getGameObjectList().getGameObject(new GridPoint2(0, 2)) instanceof Knight));
        // 20 less the knight's price leaves 12, so the knight costs 8 here.
        assertEquals(12, region(0, 0).getCashBalance());

        game.endTurn();
        // Once the computer's turn is over, the moved cavalry must be active again and the
        // autosave file must exist.
        game.waitForTurns();
        assertTrue(game.call(() -> world.getPlayerList().getCurrentPlayer().isHuman()
                && ((Unit) world.getGameObjectList().getGameObject(new GridPoint2(2, 1))).isActive()
                && Gdx.files.local("autosave.world").exists()));
    }

    @Test
    public void aDraggedObjectIsPlacedWhereItIsDropped() throws Exception {
        game.tapTile(0, 0);
        int[] from = game.screenPos(Globals.hudGui, control(screen(Globals.hudGui), PlaceControl.class, 3));
        int[] to = game.screenPos(Globals.gameAppState.getGameRenderer(), 0, 2);
        // The object is drawn, and dropped, up and left of the finger by Globals.draggingOffset.
        int offset = (int) (8 * GameHarness.WIDTH / 100f);
        // drag takes a start point and a distance, hence target minus start on each axis.
        game.drag(from[0], from[1], to[0] + offset - from[0], to[1] + offset - from[1]);
        waitForActions();
        assertTrue(game.call(() -> world.getGameObjectList().getGameObject(new GridPoint2(0, 2)) instanceof Farm));
        // The farm costs 6 here: 20 less 6 leaves 14.
        assertEquals(14, region(0, 0).getCashBalance());
    }

    @Test
    public void panAndWheelMoveTheCameraWithinItsClamps() throws Exception {
        OrthographicCamera cam = game.call(() -> (OrthographicCamera) field(Globals.gameAppState.getGameRenderer(), "cam"));
        float x = game.call(() -> cam.position.x);
        game.drag(240, 100, -60, 0);
        assertNotEquals(x, game.call(() -> cam.position.x), 0.1f);
        // A 2000 pixel drag overshoots; after two frames the camera x must sit exactly on the
        // world width, its clamp.
        game.drag(240, 100, -2000, 0);
        game.frames(2);
        assertEquals(world.getWidth(), game.call(() -> cam.position.x), 0.001f);

        // One wheel step zooms out past 1.
        game.run(() -> game.input.scrolled(0, 1));
        assertTrue(game.call(() -> cam.zoom) > 1);
        // 3000 wheel steps, 100 per run call, push far past the limit, so the zoom must settle at
        // Globals.maxZoom.
        for (int i = 0; i < 3000; i += 100) {
            game.run(() -> {
                for (int j = 0; j < 100; j++) game.input.scrolled(0, 1);
            });
        }
        game.frames(2);
        assertEquals(Globals.maxZoom, game.call(() -> cam.zoom), 0.001f);
    }
}
