/*
 * Drives the desktop level maker through its console by swapping standard input for a pipe and
 * standard output for an in-memory buffer, then checks the printed text, files on disk and GUI
 * state. Commands written before the harness starts wait in the pipe until the console reads them;
 * the editor test writes again after the editor is left. After each test the harness is stopped
 * and then the real streams are put back.
 */
package de.lannolor.stickmenempire.game.levelgeneration;

import static de.lannolor.stickmenempire.GameHarness.control;
import static de.lannolor.stickmenempire.GameHarness.field;
import static de.lannolor.stickmenempire.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameRenderer;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.data.WorldData;
import de.lannolor.stickmenempire.game.levelgeneration.editor.LevelEditScreen;
import de.lannolor.stickmenempire.gui.PushButton;
import de.lannolor.stickmenempire.maingui.StartScreen;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

/**
 * The desktop level maker: its console reads the commands from standard input.
 */
public class LevelMakerTest {
    /**
     * The real streams, kept so stop can restore them.
     */
    private final InputStream in = System.in;
    private final PrintStream out = System.out;
    /**
     * Collects everything the console prints.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Writing end of the pipe that becomes System.in.
     */
    private final PipedOutputStream console = new PipedOutputStream();
    private GameHarness game;

    /** Types lines into the console, as a user does once the console asks for them. */
    private void type(String lines) throws Exception {
        console.write(lines.getBytes("UTF-8"));
        // Flushing wakes the reading side of the pipe.
        console.flush();
    }

    private GameHarness startWithConsoleInput(String commands) throws Exception {
        // A 4096-byte pipe buffer holds the whole command list, which is written before anything
        // reads it.
        System.setIn(new PipedInputStream(console, 4096));
        // Autoflush sends each printed line to the buffer at once.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        type(commands);
        // The harness is made only after the commands are queued.
        return game = new GameHarness(true);
    }

    @After
    public void stop() throws Exception {
        game.stop();
        System.setIn(in);
        System.setOut(out);
    }

    @Test
    public void theConsoleGeneratesListsSortsAndExportsLevels() throws Exception {
        startWithConsoleInput("generate 3\nlist all\nlist unfinished\nsort\nexport\nfoo\ngenerate\nexit\ngame\n");
        String console = printed.toString("UTF-8");
        // Six level lines: three from list all and three from list unfinished, since no level is
        // finished yet.
        assertEquals(6, console.split("level \t ").length - 1);
        assertTrue(console.contains("Done sorting") && console.contains("Done exporting"));
        // foo and generate without a count each print Unknown command.
        assertEquals(2, console.split("Unknown command").length - 1);
        // generate 3 left three files in levels-generated, and export left three in levels.
        assertEquals(3, new FileHandle("levels-generated").list().length);
        assertEquals(3, new FileHandle("levels").list().length);
        // exit sets the harness's exit flag; game then leaves the console for the start screen
        // with input on.
        assertTrue(game.exitCalled);
        assertTrue(game.call(() -> screen(Globals.mainGui) instanceof StartScreen && Globals.mainGui.isInputEnabled()));
    }

    @Test
    public void theEditorPaintsTogglesFinishedAndSavesOnItsWayBetweenLevels() throws Exception {
        startWithConsoleInput("generate 2\nedit 1\n");
        LevelEditScreen editScreen = game.call(() -> (LevelEditScreen) screen(Globals.levelManageGui));
        GameRenderer renderer = game.call(() -> (GameRenderer) field(Globals.levelEditAppState, "gameRenderer"));
        OrthographicCamera cam = (OrthographicCamera) field(renderer, "cam");
        World world = game.call(() -> Globals.levelEditAppState.getWorld());

        float camY = game.call(() -> cam.position.y);
        // Holding UP for five frames moves the editor camera; the key is released before the
        // check.
        game.pressedKeys.add(Keys.UP);
        game.frames(5);
        game.pressedKeys.clear();
        assertNotEquals(camY, game.call(() -> cam.position.y), 0.01f);
        game.run(() -> game.input.scrolled(0, 1));
        assertTrue(game.call(() -> cam.zoom) > 1.001f);

        // After '2', painting sets owner index 1, as the tap on (1, 1) shows.
        game.run(() -> game.input.keyTyped('2'));
        game.tapTile(renderer, 1, 1);
        assertEquals(1, (int) game.call(() -> world.getPlayerList().getPlayers().indexOf(
                world.getRegionList().getControllingPlayer(1, 1))));
        // Each '1' steps the painted owner down: from 1 to 0 to -1, where the third press stays.
        game.run(() -> {
            game.input.keyTyped('1');
            game.input.keyTyped('1');
            game.input.keyTyped('1'); // below -1 it stays at -1: removing tiles
        });
        game.tapTile(renderer, 2, 2);
        assertFalse(game.call(() -> world.isMovable(2, 2)));
        // 'f' toggles the finished flag of level 1.
        game.run(() -> game.input.keyTyped('f'));

        // '9' moves on to level 2 and saves level 1 on the way, so its file holds the painted
        // tiles and the finished flag.
        game.run(() -> game.input.keyTyped('9'));
        assertEquals(2, (int) game.call(() -> (Integer) field(screen(Globals.levelManageGui), "id")));
        WorldData saved = new WorldData();
        game.run(() -> {
            try {
                // read throws IOException, which the Runnable cannot pass on, so it is wrapped.
                saved.read(LevelFilenameHelper.getGeneratedLevelFilename(1));
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(1, saved.controllingPlayers[1][1]);
        assertFalse(saved.isMovable[2][2]);
        assertTrue(game.call(() -> LevelFilenameHelper.getLevelEditStatus().getBoolean("isFinished-1")));

        // '8' goes back to level 1, where 'f' clears the finished flag again.
        game.run(() -> game.input.keyTyped('8'));
        assertEquals(1, (int) game.call(() -> (Integer) field(screen(Globals.levelManageGui), "id")));
        game.run(() -> game.input.keyTyped('f'));
        // The first PushButton on the edit screen leaves the editor, and the cleared flag is saved
        // on the way out.
        game.tap(Globals.levelManageGui, control(screen(Globals.levelManageGui), PushButton.class, 0));
        type("game\n"); // the console is back
        assertFalse(game.call(() -> LevelFilenameHelper.getLevelEditStatus().getBoolean("isFinished-1")));
        assertTrue(game.call(() -> !Globals.levelEditAppState.isRenderEnabled() && Globals.mainGui.isInputEnabled()));
        // A new screen is in place after leaving, not the edit screen captured at the start.
        assertTrue(editScreen != game.call(() -> screen(Globals.levelManageGui)));
    }

    @Test
    public void holdingSWritesScreenshots() throws Exception {
        startWithConsoleInput("game\n");
        // Holding S for a single frame writes a file named screen- plus digits and .png into the
        // local screens folder.
        game.pressedKeys.add(Keys.S);
        game.frames(1);
        game.pressedKeys.clear();
        assertTrue(game.call(() -> Gdx.files.local("screens").list().length) > 0);
        assertTrue(game.call(() -> Gdx.files.local("screens").list()[0].name()).matches("screen-\\d+\\.png"));
    }
}
