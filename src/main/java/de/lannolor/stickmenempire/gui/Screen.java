/*
 * Holds an ordered list of controls and the running GUI animations for one screen, and routes
 * input to them. Each render advances the animations, drops finished ones, updates every control
 * and draws the enabled ones. touchDown and tap unproject the pointer through the GuiAppState
 * camera to find a control. touchDown also remembers the control it hit, and that control later
 * receives the release and pan events.
 */
package de.lannolor.stickmenempire.gui;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import de.lannolor.stickmenempire.gui.animations.GuiAnimation;

import java.util.Iterator;
import java.util.LinkedList;

public class Screen
{
	private GuiAppState guiAppState;
	private Control lastPressed = null;
	
	private LinkedList<Control> controls = new LinkedList<Control>();
	private LinkedList<GuiAnimation> animations = new LinkedList<GuiAnimation>();
	
	public Screen(GuiAppState guiAppState) 
	{
		this.guiAppState = guiAppState;
	}
	
	public void addControl(Control control)
	{
		controls.add(control);
	}
	
	public void playAnimation(GuiAnimation animation)
	{
		animations.add(animation);
		// onStart runs as soon as the animation is queued, before its first update in render.
		animation.onStart();
	}
	
	/**
	 * This method is called when the back button is released.
	 * @return The value that {@link #keyUp(int)} returns for the back key.
	 */
	public boolean onBackButton() 
	{
		return true;
	}

	public void render(float tpf, SpriteBatch batch) 
	{
		Iterator<GuiAnimation> it = animations.iterator();
		while(it.hasNext())
		{
			GuiAnimation animation = it.next();
			animation.update(tpf);
			if(animation.isFinished())
			{
				animation.onFinished();
				// Removing through the iterator instead of the list keeps the loop free of a
				// ConcurrentModificationException.
				it.remove();
			}
		}
		
		for(Control control : controls)
		{
			// Every control is updated, including disabled ones; only drawing and hit-testing skip
			// disabled controls.
			control.update(tpf);
		}
		
		// Controls are drawn back to front, so the first added control ends up on top, which
		// matches getControlAt returning the first match in list order.
		for (int i = controls.size() - 1; i >= 0; i--) 
		{
			Control c = controls.get(i);
			if (c.isEnabled()) {
				c.render(tpf, batch);
			}
		}
	}

	public boolean keyDown(int keycode) 
	{
		return false;
	}

	public boolean keyUp(int keycode) 
	{
		if(keycode == Keys.BACK)
		{
			return (this.onBackButton());
		}
		else return false;
	}

	public boolean keyTyped(char character) 
	{
		return true;
	}

	public boolean scrolled(int amount) 
	{
		return false;
	}

	/**
	 * 
	 * @param initialDistance
	 *            Initial distance between the first pointer and the second
	 *            pointer.
	 * @param distance
	 *            Current distance between the first pointer and the second
	 *            pointer.
	 * @return Whether you handled this event.
	 */
	public boolean zoom (float initialDistance, float distance)
	{
		return false;
	}
	
	public boolean touchDown(float x, float y) 
	{
		Control control = getControlAt(x, y);
		if(control != null) 
		{
			control.onPressed();
			lastPressed = control;
			return true;
		}
		else return false;
	}

	public boolean touchUp(float x, float y) 
	{
		// Release goes to the control pressed in touchDown wherever the pointer is now, so
		// dragging off a button still ends its pressed state.
		if(lastPressed != null) 
		{
			lastPressed.onReleased();
			lastPressed = null;
			return true;
		}
		else return false;
	}
	
	public boolean tap(float x, float y)
	{
		Control control = getControlAt(x, y);
		if(control != null) 
		{
			control.onTap();
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	public boolean pan(float x, float y, float dx, float dy)
	{
		if(lastPressed != null) 
		{
			lastPressed.onPan(dx, dy);
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	private Control getControlAt(float x, float y)
	{
		// Screen coordinates are unprojected through the GUI camera so they can be compared with
		// control bounds.
		Vector3 viewportPos = guiAppState.getCam().unproject(new Vector3(x, y, 0));
		for (Iterator<Control> iterator = controls.iterator(); iterator.hasNext();) 
		{
			Control c = iterator.next();
			if(c.getBounds().contains(viewportPos.x, viewportPos.y) && c.isEnabled()) return c;
		}
		
		return null;
	}
	
	public LinkedList<Control> getControls()
	{
		return controls;
	}

	public GuiAppState getGuiAppState()
	{
		return guiAppState;
	}
}
