/*
 * GUI state that runs the tutorial overlay. The constructor stores itself in Globals before
 * building the overlay, because the overlay's constructor reads that global. startTutorial calls
 * create, loads the lections and shows the overlay. Each frame, the screen-space tutorial elements
 * are drawn before the GUI renders.
 */
package de.lannolor.stickmenempire.game.tutorial;

import de.lannolor.stickmenempire.Globals;
import de.lannolor.stickmenempire.gui.GuiAppState;
import de.lannolor.stickmenempire.gui.Screen;

public class TutorialGui extends GuiAppState
{
	private TutorialGameOverlay overlay;
    
    public TutorialGui()
    {
		Globals.tutorialGui = this;
        
        overlay = new TutorialGameOverlay();
    }
    
    @Override
    public void createGui()
    {
        setScreen(new Screen(this));
    }
    
    public void startTutorial()
    {
		create();
		
        overlay.setLections(TutorialCreator.createLections());
        setScreen(overlay);
    }
    
    @Override
    public void pause()
    {
        
    }
    
    @Override
    public void resume()
    {
    
    }
    
    @Override
    public void dispose()
    {
    
    }
	
	@Override
	public void render(float tpf)
	{
		overlay.renderIngameElementsOnScreen(tpf);
		super.render(tpf);
	}
	
	public TutorialGameOverlay getOverlay()
	{
		return overlay;
	}
}
