/*
 * Builds the paged level selection. createLevelSelectScreens sizes the grid from the GUI height,
 * collects one cell for the tutorial, one per listed level and, without the premium purchase, a
 * buy cell, then splits that list into pages of rows × columns cells. The pages are linked into a
 * doubly linked chain before their controls are created, because createControls only adds next and
 * previous buttons for links that already exist. The returned page is the one holding the current
 * level, and the grid size lives in static fields that the factory sets and every page reads.
 */
package de.lannolor.stickmenempire.maingui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Assets;
import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.StoreHelper;
import de.lannolor.stickmenempire.game.GameAppState;
import de.lannolor.stickmenempire.gui.ButtonControl;
import de.lannolor.stickmenempire.gui.ButtonListener;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.ImageControl;
import de.lannolor.stickmenempire.gui.PushButton;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.TextAlign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LevelSelectScreen extends Screen {
    public static int numColsPerScreen;
    public static int numRowsPerScreen;
    /**
     * These are test overrides: with 0 and false, every condition that checks them is inactive; a
     * positive simulateMinCurrentLevel unlocks levels up to it, and setting simulatePurchased to
     * true adds the buy cell even after purchase.
     */
    private static final int simulateMinCurrentLevel = 0;
    private static final boolean simulatePurchased = false;
    private LevelSelectScreen next;
    private LevelSelectScreen prev;
    /**
     * Holds the cells for this page only, in the order they fill the grid.
     */
    private List<LevelCell> screenCells;

    private LevelSelectScreen(GuiAppState guiAppState, List<LevelCell> screenCells) {
        super(guiAppState);

        this.screenCells = screenCells;
    }

    private void createControls() {
        PushButton back = new PushButton(new Vector2(8, GuiAppState.height - 8), 14,
                Assets.backTexture, new ButtonListener() {
            @Override
            public void onTap() {
                onBackButton();
            }
        });
        addControl(back);

        // Cells fill the grid row by row, left to right; once the iterator runs out, the remaining
        // slots stay empty, as on a partly filled last page.
        Iterator<LevelCell> it = screenCells.iterator();
        for (int y = 0; y < numRowsPerScreen; y++) {
            for (int x = 0; x < numColsPerScreen; x++) {
                if (it.hasNext()) {
                    LevelCell cell = it.next();
                    // With 4 columns, the centres fall at x 20, 40, 60 and 80; rows are 20 units
                    // apart, with the first at height - 30.
                    Vector2 centerPos = new Vector2(
                            (x+1) * 100f/(numColsPerScreen + 1),
                            GuiAppState.height - (y+1.5f) * 20);

                    if (cell.hasAutosaveMarker()) {
                        // A small play icon, offset below and to the right of the button centre,
                        // marks the level holding an autosave.
                        ImageControl autosaveMarker = new ImageControl(
                                new Vector2(centerPos.x + 4, centerPos.y - 3.5f),
                                5, Assets.playTexture);
                        addControl(autosaveMarker);
                    }

                    // The same texture is used for idle and pressed, so the button colour only
                    // reflects the level state.
                    ButtonControl levelButton = new ButtonControl(centerPos, 16,
                            cell.getTexture(), cell.getTexture(), Assets.font9, TextAlign.CENTER,
                            cell.getText(), cell.getOnClick());
                    addControl(levelButton);
                }
            }
        }

        // The factory sets next and prev before createControls runs, so the first page gets no
        // previous button and the last page gets no next button.
        if (next != null) {
            ButtonControl nextButton = new ButtonControl(new Vector2(73, 20),
                    30, Assets.buttonIdleTexture, Assets.buttonPressedTexture, Assets.font9, TextAlign.CENTER,
                    Assets.texts.get("NextButton"), new ButtonListener() {
                @Override
                public void onTap() {
                    getGuiAppState().setScreen(next);
                }
            });
            addControl(nextButton);

        }
        if (prev != null) {
            ButtonControl prevButton = new ButtonControl(new Vector2(27, 20),
                    30, Assets.buttonIdleTexture, Assets.buttonPressedTexture, Assets.font9, TextAlign.CENTER,
                    Assets.texts.get("PrevButton"), new ButtonListener() {
                @Override
                public void onTap() {
                    getGuiAppState().setScreen(prev);
                }
            });
            addControl(prevButton);
        }
    }

    @Override
    public boolean onBackButton() {
        getGuiAppState().setScreen(new StartScreen(getGuiAppState()));
        return true;
    }

    public void setPrev(LevelSelectScreen prev) {
        this.prev = prev;
    }

    public void setNext(LevelSelectScreen next) {
        this.next = next;
    }

    public static LevelSelectScreen createLevelSelectScreens(GuiAppState guiAppState) {
        // Counts the rows that fit below a 48-unit reserve at 20 units each, truncated; height 150
        // gives (150 - 48) / 20 = 5.1, so 5 rows and 20 cells per page. The paging loop below
        // needs at least one row in order to take cells off the list.
        numRowsPerScreen = (int) ((GuiAppState.height - 48) / 20);
        numColsPerScreen = 4;
        int numLevelsPerScreen = numRowsPerScreen * numColsPerScreen;
        List<LevelCell> levelCells = createCells();
        List<LevelSelectScreen> levelSelectScreens = new ArrayList<>();

        // split cells into sub-lists and create screens from them
        while (!levelCells.isEmpty()) {
            int toIndex = Math.min(numLevelsPerScreen, levelCells.size());
            List<LevelCell> screenCells = new ArrayList<>(
                    levelCells.subList(0, toIndex));
            // LevelCell keeps Object's identity equality, so this removes exactly the cells just
            // copied and leaves the rest in order.
            levelCells.removeAll(screenCells);

            LevelSelectScreen levelSelectScreen = new LevelSelectScreen(guiAppState, screenCells);
            levelSelectScreens.add(levelSelectScreen);
        }

        // link screens
        LevelSelectScreen prev = null;
        for (LevelSelectScreen current : levelSelectScreens) {
            if (prev != null) {
                prev.setNext(current);
                current.setPrev(prev);
            }

            prev = current;
        }

        // create controls
        for (LevelSelectScreen s : levelSelectScreens) {
            s.createControls();
        }

        // determine start screen
        int currentPageIndex = Math.min(getCurrentLevel()/numLevelsPerScreen, levelSelectScreens.size()-1);
        // The tutorial cell takes index 0, so level n sits at list index n, and dividing by the
        // page size finds its page: with 20 per page, level 25 is on page 1. The min keeps the
        // index on the last page when the current level lies beyond the listed levels, as when
        // only 10 levels are listed.
        return levelSelectScreens.get(currentPageIndex);
    }

    private static List<LevelCell> createCells() {
        List<LevelCell> levelCells = new ArrayList<>();

        Preferences statusPreferences = Gdx.app.getPreferences("status");
        int currentLevel = getCurrentLevel();
        // Defaults to -1 when no autosave is stored, which matches no level id because ids start
        // at 1.
        int autosaveLevel = statusPreferences.getInteger("autosaveLevel", -1);
        boolean hasPurchrased = Globals.storeHelper.hasPurchrased(StoreHelper.Purchrase.PREMIUM_LEVELS);
        int numLevels;
        // Without the purchase, only the first 10 levels are listed.
        if (hasPurchrased) {
            numLevels = Globals.numLevels;
        } else {
            numLevels = 10;
        }

        // tutorial
        TextureRegion tutorialTexture;
        // The tutorial button is green while the tutorial is the current level and brown
        // afterwards.
        if (currentLevel == GameAppState.TUTORIAL_LEVEL_ID) {
            tutorialTexture = Assets.levelButtonGreen;
        } else {
            tutorialTexture = Assets.levelButtonBrown;
        }
        LevelCell tutorialCell = new LevelCell("?" ,
                tutorialTexture, new ButtonListener() {
            @Override
            public void onTap() {
                // The same state switch, menu off and then game and HUD on, precedes every level
                // start from this list.
                Globals.mainGui.setEnabled(false, false);
                Globals.gameAppState.setEnabled(true, true);
                Globals.hudGui.setEnabled(true, true);
                Globals.gameAppState.startLevel(GameAppState.TUTORIAL_LEVEL_ID);
            }
        }, false);
        levelCells.add(tutorialCell);

        for (int id = 1; id <= numLevels; id++) {
            TextureRegion texture;
            if (id < currentLevel || simulateMinCurrentLevel > 0 && id < simulateMinCurrentLevel) {
                // current level > level id so make button brown
                texture = Assets.levelButtonBrown;
            } else if (id == currentLevel || simulateMinCurrentLevel > 0 && id == simulateMinCurrentLevel) {
                // current level == level id so make button green
                texture = Assets.levelButtonGreen;
            } else {
                // current level < level id so make button gray
                texture = Assets.levelButtonGray;
            }

            boolean isAutosaveLevel = autosaveLevel == id;
            // A copy of the loop id for the anonymous listener, which can only capture
            // effectively final locals.
            int finalId = id;
            LevelCell levelCell = new LevelCell(id + "", texture, new ButtonListener() {
                @Override
                public void onTap() {
                    // Taps on gray, locked levels do nothing; completed levels and the current
                    // level start.
                    if (finalId <= currentLevel || simulateMinCurrentLevel > 0 && finalId <= simulateMinCurrentLevel) {
                        Globals.mainGui.setEnabled(false, false);
                        Globals.gameAppState.setEnabled(true, true);
                        Globals.hudGui.setEnabled(true, true);

                        // The level holding the autosave resumes from the save through
                        // AUTOSAVE_LEVEL_ID instead of starting over.
                        if (isAutosaveLevel) {
                            Globals.gameAppState.startLevel(GameAppState.AUTOSAVE_LEVEL_ID);
                        } else {
                            Globals.gameAppState.startLevel(finalId);
                        }
                    }
                }
            }, isAutosaveLevel);
            levelCells.add(levelCell);
        }

        if (!hasPurchrased || simulatePurchased) {
            LevelCell buyCell = new LevelCell("+", Assets.levelButtonGreen, new ButtonListener() {
                @Override
                public void onTap() {
                    // Passes comesFromGame as false because the main GUI is already active, so the
                    // dialog's buttons leave the app states as they are.
                    Globals.mainGui.setScreen(new BuyRequestScreen(Globals.mainGui, false));
                }
            }, false);
            levelCells.add(buyCell);
        }
        return levelCells;
    }

    private static int getCurrentLevel() {
        Preferences statusPreferences = Gdx.app.getPreferences("status");
        // Returns the stored current level, which defaults to the tutorial when none is saved and
        // is raised to at least simulateMinCurrentLevel.
        return Math.max(simulateMinCurrentLevel, statusPreferences.getInteger("currentLevel", GameAppState.TUTORIAL_LEVEL_ID));
    }
}
