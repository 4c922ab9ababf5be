package de.lannolor.stickmenempire;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import de.lannolor.stickmenempire.game.GameManager;
import de.lannolor.stickmenempire.game.GameRenderer;
import de.lannolor.stickmenempire.game.HexGridHelper;
import de.lannolor.stickmenempire.gui.Control;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.PushButton;
import de.lannolor.stickmenempire.gui.Screen;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs StickmenEmpire as the launchers build it, in a HeadlessApplication that stands in for a
 * 480 x 800 phone: a Mockito GL20, a phone-sized Graphics, an Input that hands the test the game's
 * InputListener, and Mockito sounds. Tests run in target/test-assets, a copy of the assets.
 */
public class GameHarness {
    public static final int WIDTH = 480, HEIGHT = 800;

    public final StoreHelper storeHelper = mock(StoreHelper.class);
    public final DialogHelper dialogHelper = mock(DialogHelper.class);
    public final Set<Integer> pressedKeys = new HashSet<Integer>();
    public InputListener input;
    public volatile boolean exitCalled;
    private HeadlessApplication app;
    private volatile Throwable failure;
    private int pointerX, pointerY;

    /**
     * Starts the game on a fresh working folder and waits until loading has ended.
     */
    public GameHarness(final boolean desktop) throws Exception {
        resetWorkingFolder();
        final StickmenEmpire game = new StickmenEmpire(storeHelper, dialogHelper,
                new DeviceInfo("Test", true, 0, "harness", 0));
        ApplicationListener device = new ApplicationListener() {
            @Override
            public void create() {
                Gdx.graphics = phoneGraphics();
                Gdx.input = recordingInput();
                Gdx.audio = mockAudio();
                guard(game::create);
            }

            @Override
            public void render() {
                guard(game::render);
            }

            @Override
            public void resize(int width, int height) {
            }

            @Override
            public void pause() {
                guard(game::pause);
            }

            @Override
            public void resume() {
            }

            @Override
            public void dispose() {
                guard(game::dispose);
            }
        };
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = 240;
        config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                .relativize(Paths.get("prefs").toAbsolutePath()).toString() + "/";
        Gdx.gl = Gdx.gl20 = mockGl();
        app = new HeadlessApplication(device, config) {
            @Override
            public ApplicationType getType() {
                return desktop ? ApplicationType.Desktop : super.getType();
            }

            @Override
            public void exit() {
                exitCalled = true;
            }
        };
        waitFor(() -> input != null && Globals.statistics != null && !(boolean) field(game, "isFirstTick"));
    }

    /** Ends the application loop; pause and dispose run as on a real exit. */
    public void stop() throws Exception {
        app.postRunnable(() -> field(app, "running", false));
        ((Thread) field(app, "mainLoopThread")).join(30000);
        checkFailure();
    }

    private static void resetWorkingFolder() {
        for (String name : new String[] {"autosave.world", "statisticsList", "prefs", "screens", "levels-generated",
                "levels"}) {
            FileHandle file = new FileHandle(name);
            if (file.isDirectory()) file.deleteDirectory();
            else file.delete();
        }
        new FileHandle(System.getProperty("assets.dir") + "/levels").copyTo(new FileHandle("."));
    }

    private void guard(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            failure = t;
            throw t;
        }
    }

    /** Runs the callable on the application thread and returns its result. */
    public <T> T call(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<T>(callable);
        app.postRunnable(task);
        long end = System.currentTimeMillis() + 60000;
        while (!task.isDone()) {
            checkFailure();
            if (System.currentTimeMillis() > end) throw new AssertionError("The game does not answer");
            Thread.sleep(5);
        }
        return task.get(0, TimeUnit.SECONDS);
    }

    public void run(Runnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /** Lets the application render until the condition, read on its thread, holds. */
    public void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!(app != null && call(condition::getAsBoolean))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting");
            Thread.sleep(10);
        }
    }

    /** Waits until the computer players' turns, which GameManager runs on a thread of its own, have ended. */
    public void waitForTurns() throws Exception {
        BooleanSupplier ended = () -> !Globals.gameAppState.getActionExecutor().isPlayingAction()
                && Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(GameManager.class.getName() + "$"));
        // Asked again a few frames later, in case the turn thread had not begun to run.
        waitFor(ended);
        frames(10);
        waitFor(ended);
    }

    /** Taps the HUD's end turn button. */
    public void endTurn() throws Exception {
        tap(Globals.hudGui, control(screen(Globals.hudGui), PushButton.class, 1));
    }

    /** Lets the application render the given number of frames. */
    public void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) run(() -> { });
    }

    private void checkFailure() {
        if (failure != null) throw new AssertionError("The game failed", failure);
    }

    /** A tap at screen coordinates (origin top left), through the game's InputListener. */
    public void tap(int x, int y) throws Exception {
        run(() -> {
            pointerX = x;
            pointerY = y;
            input.touchDown(x, y, 0, 0);
            input.touchUp(x, y, 0, 0);
        });
    }

    /** Taps the middle of a control of the screen that the GUI app state shows, once it stands still. */
    public void tap(GuiAppState gui, Control control) throws Exception {
        int[] pos = screenPos(gui, control);
        tap(pos[0], pos[1]);
    }

    /** The screen position of a control's middle, once it stands still. */
    public int[] screenPos(GuiAppState gui, Control control) throws Exception {
        frames(30);
        Vector3 pos = call(() -> gui.getCam().project(new Vector3(control.getBounds().x + control.getBounds().width / 2,
                control.getBounds().y + control.getBounds().height / 2, 0)));
        return new int[] {(int) pos.x, HEIGHT - (int) pos.y};
    }

    /** The screen position of the middle of the world tile (x, y) as the renderer shows it. */
    public int[] screenPos(GameRenderer renderer, int x, int y) throws Exception {
        Vector3 pos = call(() -> {
            Vector2 center = HexGridHelper.getTileCenter(x, y, new Vector2());
            return ((OrthographicCamera) field(renderer, "cam")).project(new Vector3(center.x, center.y, 0));
        });
        return new int[] {(int) pos.x, HEIGHT - (int) pos.y};
    }

    public void tapTile(GameRenderer renderer, int x, int y) throws Exception {
        int[] pos = screenPos(renderer, x, y);
        tap(pos[0], pos[1]);
    }

    /** Taps a tile of the game's world. */
    public void tapTile(int x, int y) throws Exception {
        tapTile(call(() -> Globals.gameAppState.getGameRenderer()), x, y);
    }

    /** Presses at (x, y), drags by (dx, dy) in steps of 10 px and releases. */
    public void drag(int x, int y, int dx, int dy) throws Exception {
        int steps = Math.max(Math.abs(dx), Math.abs(dy)) / 10;
        run(() -> input.touchDown(pointerX = x, pointerY = y, 0, 0));
        for (int i = 1; i <= steps; i++) {
            final int step = i;
            run(() -> input.touchDragged(pointerX = x + dx * step / steps, pointerY = y + dy * step / steps, 0));
        }
        run(() -> input.touchUp(x + dx, y + dy, 0, 0));
    }

    public static Screen screen(GuiAppState gui) {
        return (Screen) field(gui, "screen");
    }

    /** The n-th control of the given type on the screen, counted in the screen's order. */
    public static <T extends Control> T control(Screen screen, Class<T> type, int n) {
        for (Control control : screen.getControls()) {
            if (type.isInstance(control) && n-- == 0) return type.cast(control);
        }
        throw new AssertionError("No " + type.getSimpleName() + " on " + screen);
    }

    /** The control of the given type whose label shows the text. */
    public static <T extends Control> T control(Screen screen, Class<T> type, String text) {
        for (Control control : screen.getControls()) {
            if (type.isInstance(control) && text.equals(field(control, "text"))) return type.cast(control);
        }
        throw new AssertionError("No " + type.getSimpleName() + " \"" + text + "\" on " + screen);
    }

    /** Reads a field by name, looking through the superclasses too. */
    public static Object field(Object owner, String name) {
        return field(owner, name, null, false);
    }

    public static void field(Object owner, String name, Object value) {
        field(owner, name, value, true);
    }

    private static Object field(Object owner, String name, Object value, boolean set) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                if (set) field.set(owner, value);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("No field " + name + " in " + owner.getClass());
    }

    private static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, inv.<Integer>getArgument(1) == GL20.GL_COMPILE_STATUS ? 1 : 0))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, inv.<Integer>getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        return gl;
    }

    private static Graphics phoneGraphics() {
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(WIDTH);
        when(graphics.getHeight()).thenReturn(HEIGHT);
        when(graphics.getBackBufferWidth()).thenReturn(WIDTH);
        when(graphics.getBackBufferHeight()).thenReturn(HEIGHT);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        when(graphics.getRawDeltaTime()).thenReturn(1 / 60f);
        when(graphics.getBufferFormat()).thenReturn(new Graphics.BufferFormat(8, 8, 8, 8, 16, 0, 0, false));
        return graphics;
    }

    private Input recordingInput() {
        Input input = mock(Input.class);
        doAnswer(inv -> this.input = inv.getArgument(0)).when(input).setInputProcessor(any(InputProcessor.class));
        when(input.isKeyPressed(anyInt())).thenAnswer(inv -> pressedKeys.contains(inv.<Integer>getArgument(0)));
        when(input.getX()).thenAnswer(inv -> pointerX);
        when(input.getY()).thenAnswer(inv -> pointerY);
        when(input.getCurrentEventTime()).thenAnswer(inv -> System.nanoTime());
        return input;
    }

    private static MockAudio mockAudio() {
        return new MockAudio() {
            @Override
            public Sound newSound(FileHandle fileHandle) {
                return mock(Sound.class);
            }

            @Override
            public Music newMusic(FileHandle file) {
                return mock(Music.class);
            }
        };
    }
}
