/*
 * A tutorial step that makes the player place one kind of game object, with no OK button, so only
 * a placement ends it. initLection adds a background panel, points an arrow at the HUD slot for
 * the prototype's type and selects the player's region. Once the player picks a matching object,
 * the elements switch to a highlight of that region's tiles and tile taps are allowed. The next
 * placement event finishes the step.
 */
package de.lannolor.stickmenempire.game.tutorial;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.GameInputHandler;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.World;
import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Catapult;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Tower;
import de.lannolor.stickmenempire.gui.GuiAppState;

public class TutorialPlaceLection extends TutorialLection {
    /**
     * Read from Globals when the object is built, so the game state must already hold the world
     * and input handler before this lection is constructed.
     */
    private GameInputHandler gameInputHandler = Globals.gameAppState.getGameInputHandler();
    private World world = Globals.gameAppState.getWorld();

    private boolean isPlacing = false;
    private GridPoint2 playerRegionTile;
    private GameObject placePrototype;

    public TutorialPlaceLection(String text, GridPoint2 playerRegionTile, GameObject placePrototype) {
        super(text, false);
        this.playerRegionTile = playerRegionTile;
        this.placePrototype = placePrototype;
    }

    @Override
    public void initLection() {
        getIngameElements().add(new TutorialOverlay(new Rectangle(0, 22, 100, GuiAppState.height - 22)));

        // Maps the prototype's type to its HUD slot; a type that matches none of the branches
        // stays at slot 0, the Knight slot.
        int hudIndex = 0;

        if (placePrototype instanceof Knight) {
            hudIndex = 0;
        } else if (placePrototype instanceof Calvary) {
            hudIndex = 1;
        } else if (placePrototype instanceof Catapult) {
            hudIndex = 2;
        } else if (placePrototype instanceof Farm) {
            hudIndex = 3;
        } else if (placePrototype instanceof Tower) {
            hudIndex = 4;
        }

        // Arrow x is the slot centre, with slots 15 units wide: a Farm (slot 3) gives 3*15 + 7.5 =
        // 52.5.
        getIngameElements().add(new TutorialArrow(
                false,
                new Vector2(hudIndex * 15 + 7.5f, 15),
                20, 9, 0
        ));

        Region playerRegion = world.getRegionList().getRegion(playerRegionTile);
        gameInputHandler.selectRegion(playerRegion);
    }

    @Override
    public boolean canPlaceGameObject(GameObject prototype) {
        // Matches the exact class, not subclasses. The isPlacing flag makes only the first
        // matching pick succeed, and every later call returns false.
        if (prototype.getClass().equals(placePrototype.getClass()) && !isPlacing) {
            isPlacing = true;
            // Drops the panel and arrow so only the tile highlight stays visible.
            getIngameElements().clear();

            Region playerRegion = world.getRegionList().getRegion(playerRegionTile);
            getIngameElements().add(new TutorialTileHighlighter(
               playerRegion.getTiles()
            ));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean canTapTile(GridPoint2 tile) {
        // Allows a tap only after a matching object was picked, and only on an empty tile inside
        // the world that a human player controls. contains runs first so the lookups never see a
        // tile outside the world.
        return isPlacing &&
               world.contains(tile) &&
               Globals.gameAppState.getWorld().getRegionList().getControllingPlayer(tile).isHuman() &&
               Globals.gameAppState.getWorld().getGameObjectList().getGameObject(tile) == null;
    }

    @Override
    public void onPlaceGameObject(GameObject gameObject, GridPoint2 placePosition) {
        // Finishes on any placement event, without checking the object or position.
        finishLection();
    }
}
