/*
 * Draws a five-entry main menu over a background image and moves a highlight between the entries
 * with the up and down keys or by tapping, then switches the midlet's display to the form for the
 * chosen entry. Key presses and pointer events both write selectedIndex, and paint reads it to
 * pick the highlight image and its position from the two parallel arrays. FIRE, or a drag inside
 * an entry's area, opens that entry's screen. The exit entry opens a confirmation form whose Yes
 * and No commands come back to commandAction here.
 */
import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuCanvas extends Canvas implements CommandListener{

	/**
	 * Only its length is used, to bound and wrap selectedIndex; the texts are never drawn.
	 */
	public String[] menuItems;
	public int selectedIndex;
	public OMAI_GINO midlet;
	public Image[] images;
	/**
	 * Holds the top-left corner of each entry's highlight image, indexed like selectedIndex; each
	 * pair is also the top-left corner of that entry's hit area in the pointer handlers, e.g.
	 * entry 0 at (25,70).
	 */
	public int[][] itemPositions;
	public ConfirmExitForm exitForm;
	public Command yesCommand;
	public Command noCommand;


	
	public MainMenuCanvas(OMAI_GINO m) 
	{
		menuItems = new String[] {"Tinh nhanh", "Theo doi", "Tro giup", "Tac gia", "Thoat"};
		selectedIndex = 0;
		images = new Image[6];
	    itemPositions = new int[5][2];
	    exitForm = new ConfirmExitForm();
	    yesCommand = new Command("Yes", Command.OK, 1);
	    noCommand = new Command("No", Command.BACK, 1);
		
		midlet=m;
		exitForm.addCommand(noCommand);
        exitForm.addCommand(yesCommand);
        exitForm.setCommandListener(this);
        // index 5 is the background, 0..4 are the highlighted menu entries
	    images[5] = loadImage("/img/main.png");
	    images[0] = loadImage("/img/calculate.png");
	    images[1] = loadImage("/img/look.png");
	    images[2] = loadImage("/img/help.png");
	    images[3] = loadImage("/img/about.png");
	    images[4] = loadImage("/img/exit.png");
		itemPositions[0][0] = 25;
        itemPositions[0][1] = 70;
        itemPositions[1][0] = 16;
        itemPositions[1][1] = 113;
        itemPositions[2][0] = 5;
        itemPositions[2][1] = 155;
        itemPositions[3][0] = 8;
        itemPositions[3][1] = 196;
        itemPositions[4][0] = 41;
        itemPositions[4][1] = 235;
        setFullScreenMode(true);
		try {
			this.setCommandListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
    
	 public final void paint(Graphics g)
     {
		    g.drawImage(images[5], 0, 0, Graphics.TOP | Graphics.LEFT);
		    // The highlight for the current entry is drawn after the background, so it covers that
		    // entry and only one entry looks selected.
		    g.drawImage(images[selectedIndex], itemPositions[selectedIndex][0], itemPositions[selectedIndex][1], Graphics.TOP | Graphics.LEFT);
	 }

public final void playWarningSound()
     {
		 // The warning alert's sound is used as the click feedback for every change of selection,
		 // played through the midlet's display.
		 AlertType.WARNING.playSound(midlet.screen);
	 }
	 
	 public final void keyPressed(int key) {
	
	        int action = getGameAction(key);
	        switch (action) {
	            case DOWN:
	                // Moving down wraps: from entry 4, selectedIndex becomes 5, equal to the
	                // length, and is reset to 0.
	                selectedIndex++;
	              if(selectedIndex==menuItems.length)
	               		selectedIndex=0;
	               	playWarningSound();
	                repaint();
	                break;
	            case UP:
	                // Moving up from entry 0 gives -1, which wraps to the last entry, 4.
	                selectedIndex--;
	                 if(selectedIndex<0)
	               		selectedIndex=menuItems.length-1;
	               	playWarningSound();
	                repaint();
	                break;
	            case FIRE:
					switch (selectedIndex) {
						case 0:
							// The start date is reset before the form is shown, so it opens on the
							// current time each time.
							midlet.enterPeriodForm.setStartDateToNow();
							midlet.screen.setCurrent(midlet.enterPeriodForm);
							break;
						case 1:
						// When saved users exist, the list is refreshed before it is shown;
						// otherwise the login form is shown instead.
						if (midlet.userListForm.hasUsers) {
								midlet.userListForm.refreshUserList();
								midlet.screen.setCurrent(midlet.userListForm);
								} else {
					            // show the login form with only its OK command
					            midlet.userLoginForm.removeCommand(midlet.userLoginForm.backCommand);
					            // Removing createUserCommand and then adding it back leaves the
					            // form with that command whether or not it was already present.
					            midlet.userLoginForm.removeCommand(midlet.userLoginForm.createUserCommand);
								midlet.userLoginForm.addCommand(midlet.userLoginForm.createUserCommand);
					            midlet.screen.setCurrent(midlet.userLoginForm);
								}
							break;
						case 2:
							midlet.screen.setCurrent(midlet.helpForm);
							break;
						case 3:
							midlet.screen.setCurrent(midlet.aboutForm);
							break;
						case 4:
							midlet.screen.setCurrent(exitForm);
							break;
					}
					break;
			}
	    }

	    public final void keyReleased(int keyCode) {
	    }

	    public final void keyRepeated(int keyCode) {
	    }

	 
   	 // hit areas match the menu entry images
   	 public final void pointerDragged(int x, int y) 
     {
		 // A drag inside an entry's area opens that entry at once. selectedIndex changes only for
		 // entry 1, so for the other entries the highlight can differ from the screen that opens.
		 if (x >= 25 && x <= 139 && y >= 70 && y <= 94) 
         { 
               
               midlet.screen.setCurrent(midlet.enterPeriodForm);
               midlet.enterPeriodForm.setStartDateToNow();

         }
         
		 if (x >= 16 && x <= 121 && y >= 113 && y <= 137) 
          {
            
                  // the same as FIRE on this entry, which checks for users first
                  selectedIndex = 1;
                  // getKeyCode(FIRE) turns the game action into a key code, and keyPressed maps it
                  // back to FIRE through getGameAction.
                  keyPressed(getKeyCode(FIRE));
            
          }
          
 		if (x >= 5 && x <= 102 && y >= 155 && y <= 183) 
          {

   				midlet.screen.setCurrent(midlet.helpForm);
              
          }
  
   		 if (x >= 8 && x <= 118 && y >= 196 && y <= 230) 
          {  
                 midlet.screen.setCurrent(midlet.aboutForm);
                 
          }
              
   		if (x >= 41 && x <= 126 && y >= 235 && y <= 261) 
          {  
         
                   midlet.screen.setCurrent(exitForm);
               
          }

         
	    }
	    
	    
	 public final void pointerPressed(int x, int y) 
	 {
			 // A press only highlights the entry under the pointer and plays the sound. The five y
			 // ranges do not overlap, so at most one of these branches runs.
			 if (x >= 25 && x <= 139 && y >= 70 && y <= 94) 
             { 
	               
	               selectedIndex=0;	            
	               repaint();
	               playWarningSound();

             }
             
			 if (x >= 16 && x <= 121 && y >= 113 && y <= 137) 
	          {
	            
	                  selectedIndex=1;              	            
		          	  repaint();
		          	  playWarningSound();
	            
	          }
	          
     		if (x >= 5 && x <= 102 && y >= 155 && y <= 183) 
	          {

	   				selectedIndex=2;	              
		              repaint();
		              playWarningSound();
	        
	          }
	  
	   		 if (x >= 8 && x <= 118 && y >= 196 && y <= 230) 
	          {  
	                 selectedIndex=3;	                 
	                 repaint();
	                 playWarningSound();
	          }
	              
	   		if (x >= 41 && x <= 126 && y >= 235 && y <= 261) 
	          {  
	                selectedIndex=4;	               
	                repaint();
	                playWarningSound();
	          }
	 }
    

	    
	    
	 /**
	  * Releasing the pointer does not open the highlighted entry; opening it takes FIRE or a drag
	  * inside its area.
	  */
	 public final void pointerReleased(int x, int y) 
     {
		 
     }
     
    public final void commandAction(Command command, Displayable displayable) {
        if (command == yesCommand) {
            // Yes ends the midlet; No only returns the display to this canvas.
            midlet.notifyDestroyed();
            midlet.destroyApp(false);
        } else if (command == noCommand) {
            midlet.screen.setCurrent(this);
        }
    }
    /**
     * Loads an image resource by path. If it cannot be read, the IOException is swallowed and null
     * is returned, and that null is what gets stored in the images array.
     */
    public final Image loadImage(String path) 
    {
     
        Image img = null;
        try 
        {
            img = Image.createImage(path);
        } 
        catch (IOException e) 
        {
        }
        return img;
    }
}
