package sos.nieuwslicht;

import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel showing the logo; clicking it closes the window
 *
 */
public class LogoPanel extends JPanel {

    public LogoPanel(int mode) {

	this.setLayout(new GridLayout(1,1));
	// define RU logo	
	ImageIcon rulogo = Util.getInputResource(this.getClass(), "images/rulogotrans.gif", mode);
	
	JButton rButton = new JButton(rulogo);	
	rButton.setBorderPainted(false);
	rButton.setFocusPainted(false);
	rButton.addActionListener(new WindowCloser(mode));	
	this.add(rButton);
    }
}
