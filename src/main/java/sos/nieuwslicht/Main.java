/*
 * Entry point that starts either the server or a voting terminal, depending on the argument count.
 * With no arguments the VoteServer window opens. Otherwise a terminal opens, using args[0] as the
 * voter ID prefix and sending ballots to a printer when a second argument exists. The window goes
 * full screen where the device supports it and is packed otherwise. After it is shown, the server
 * sizes its result chart and the terminal resets its screen.
 */
package sos.nieuwslicht;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Class to invoke the appropriate graphical environment for the mode  
 */
public class Main implements OurConstants {
    
	public Main() { }
	
	public static void main (String args[]) {
		
		try { 
		
			GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice(); 
		
			JFrame ourFrame;
			int mode;
			if (args.length == 0) { 
				ourFrame = VoteServer.getTheVoteServer();
				mode = SERVER;
			}
			else {
				VoteTerminal vt = VoteTerminal.getTheVoteTerminal();
		  		mode = CLIENT;
		  		vt.setPrefix(args[0]);
		  		// The window's close button is ignored on the terminal.
		  		vt.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		  		// Any second argument, whatever its value, turns printing to a device on.
		  		vt.setPrinter((args.length >= 2));
		  		ourFrame = vt;		  		
			} 	

			// setting full screen 
			if (gd.isFullScreenSupported()) {    
				// Must come before setVisible; Swing rejects setUndecorated on a frame that is
				// already displayable.
				ourFrame.setUndecorated(true);        
				ourFrame.setVisible(true);        
				gd.setFullScreenWindow(ourFrame);
			} 
			else  {   
	   			ourFrame.pack();
	   			ourFrame.setVisible(true);  
			}
				  	
			if (mode==SERVER) {
				// The size is read after the frame is shown, so it is the real size. For a
				// 1920x1080 frame the chart becomes 1248x486.
				int h = Math.round(HFACTOR*ourFrame.getHeight());
				int w = Math.round(WFACTOR*ourFrame.getWidth());			
				Dimension dim = new Dimension(w,h);
				VoteServer.getTheVoteServer().getResultChart().setSize(dim);	
			}
			else {
				VoteTerminal.getTheVoteTerminal().resetScreen();
			}			
			
	    }
	    catch(Exception exc)
	    {
		    // Startup failures are only printed; no window reports them.
		    exc.printStackTrace();
	    }
	}
}
