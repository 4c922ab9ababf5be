/*
 * Screen that holds the text pages of all lections and walks through them with an iterator. It
 * forwards game events to the current lection and asks that lection before allowing taps,
 * placements or turn ends. nextLection advances the iterator and flies the camera to the next
 * page. Elements are drawn either with the world batch the caller passes in or with a screen batch
 * this class creates.
 */
package de.lannolor.stickmenempire.game.tutorial;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.game.Player;
import de.lannolor.stickmenempire.game.Region;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Unit;
import de.lannolor.stickmenempire.gui.Control;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.Screen;
import de.lannolor.stickmenempire.gui.animations.FlyCameraAnimation;

import java.util.Iterator;
import java.util.List;

public class TutorialGameOverlay extends Screen
{
	private TutorialLection currentLection;
	private Iterator<TutorialLection> lectionIt;
	
	private PolygonSpriteBatch polygonSpriteBatch;
	private OrthographicCamera screenCam;
	
	public TutorialGameOverlay()
	{
		super(Globals.tutorialGui);
	}
	
	/**
	 * This must run before any event or render method, because those rely on the iterator being
	 * set. Every lection's GUI is created up front with its index, and an empty list makes next()
	 * throw NoSuchElementException.
	 */
	public void setLections(List<TutorialLection> lections)
	{
		int counter = 0;
		for(TutorialLection lection : lections)
		{
			lection.setOverlay(this);
			lection.createLectionGuiElements(counter);
			counter++;
		}
		
		lectionIt = lections.iterator();
		currentLection = lectionIt.next();
		currentLection.initLection();
	}
	
	public void nextLection()
	{
		if(lectionIt.hasNext())
		{
			currentLection = lectionIt.next();
			currentLection.initLection();
		}
		else
		{
			// A null lection turns rendering and event forwarding into no-ops, and makes every
			// can* method return true.
			currentLection = null;
		}
		
		// move camera to next lection
		FlyCameraAnimation flyCameraAnimation = new FlyCameraAnimation(Globals.tutorialGui.getCam(), new Vector2(100.0f, 0.0f) , 0.3f);
		playAnimation(flyCameraAnimation);
	}
	
	public void renderIngameElementsInWorld(PolygonSpriteBatch batch)
	{
		if(currentLection != null)
		{
			for(TutorialElement tutorialElement : currentLection.getIngameElements())
			{
				if(tutorialElement.isRenderOnWorld())
				{
					tutorialElement.render(batch);
				}
			}
		}
	}
	
	public void renderIngameElementsOnScreen(float tpf)
	{
		if(currentLection != null)
		{
			// The camera and batch are created lazily, on the first draw. The camera is 100 by
			// GuiAppState.height and moved so (0,0) is the bottom-left, which is the coordinate
			// space the lections use for overlays and arrows.
			if (polygonSpriteBatch == null)
			{
				screenCam = new OrthographicCamera(100.0f, GuiAppState.height);
				screenCam.translate(50.0f, GuiAppState.height / 2);
				screenCam.update();
				
				polygonSpriteBatch = new PolygonSpriteBatch();
				polygonSpriteBatch.setProjectionMatrix(screenCam.combined);
			}
			
			polygonSpriteBatch.begin();
			for (TutorialElement tutorialElement : currentLection.getIngameElements())
			{
				if (!tutorialElement.isRenderOnWorld())
				{
					tutorialElement.render(polygonSpriteBatch);
				}
			}
			polygonSpriteBatch.end();
		}
	}
	
	@Override
	public void render(float tpf, SpriteBatch batch)
	{
		OrthographicCamera cam = Globals.tutorialGui.getCam();
		// This is the part of the GUI camera that is currently visible. Controls outside it are
		// disabled, so pages for other lections do not react to input.
		final Rectangle renderArea = new Rectangle(cam.position.x - cam.viewportWidth * 0.5f, cam.position.y - cam.viewportHeight * 0.5f, cam.viewportWidth, cam.viewportHeight);
		
		//Disable all controls that are not visible
		for (Control control : getControls())
		{
			Rectangle bounds = control.getBounds();
			if (renderArea.overlaps(bounds) || renderArea.contains(bounds))
			{
				control.setEnabled(true);
			}
			else
			{
				control.setEnabled(false);
			}
		}
		super.render(tpf, batch);
	}
	
	public void onSelectRegion(GridPoint2 clickPosition, Region region)
	{
		if(currentLection != null)
		{
			currentLection.onSelectRegion(clickPosition, region);
		}
	}
	
	public void onSelectUnit(Unit unit)
	{
		if(currentLection != null)
		{
			currentLection.onSelectUnit(unit);
		}
	}
	
	public void onConquerTile(GridPoint2 tile, GameObject killedGameObject)
	{
		if(currentLection != null)
		{
			currentLection.onConquerTile(tile, killedGameObject);
		}
	}
	
	public void onPlaceGameObject(GameObject gameObject, GridPoint2 placePosition)
	{
		if(currentLection != null)
		{
			currentLection.onPlaceGameObject(gameObject, placePosition);
		}
	}
	
	public void onEndTurn(Player player)
	{
		if(currentLection != null)
		{
			currentLection.onEndTurn(player);
		}
	}
	
	public boolean canTapTile(GridPoint2 tile)
	{
		// The code reads as (null || input disabled) ? true : check. The tutorial restricts
		// nothing once it is done or while its GUI input is disabled.
		return currentLection == null || !Globals.tutorialGui.isInputEnabled() ? true : currentLection.canTapTile(tile);
	}
	
	public boolean canPlaceGameObject(GameObject prototype)
	{
		return currentLection == null || !Globals.tutorialGui.isInputEnabled() ? true : currentLection.canPlaceGameObject(prototype);
	}
	
	public boolean canEndTurn()
	{
		return currentLection == null || !Globals.tutorialGui.isInputEnabled() ? true : currentLection.canEndTurn();
	}
}
