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
	
	JButton logoButton = new JButton(rulogo);	
	logoButton.setBorderPainted(false);
	logoButton.setFocusPainted(false);
	logoButton.addActionListener(new WindowCloser(mode));	
	this.add(logoButton);
    }
}
