/*
 * Voting tile for one candidate: the picture button fills the centre and the name button sits
 * below it. Both buttons carry a VoteAdapter for the same candidate, so either click casts that
 * vote. The enable methods always switch both buttons together.
 */
package sos.nieuwslicht;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class CandidatePanel extends JPanel implements OurConstants {    
    JButton butIcon;
    JButton butVote;
        
    public CandidatePanel(Candidate candidate) {
    		
        this.setLayout(new BorderLayout());
		
        ImageIcon icon = candidate.getPicture();
	butIcon = new JButton(icon);
	butIcon.setVerticalTextPosition(AbstractButton.TOP);
	butIcon.setFocusPainted(false);		
		
        butVote = new JButton(candidate.getCandidateName());
	butVote.setFocusPainted(false);
		
	// Each button gets its own VoteAdapter instance, but both point at the same Candidate.
	butIcon.addActionListener(new VoteAdapter(candidate));
	butVote.addActionListener(new VoteAdapter(candidate));
		
	butVote.setFont(LBLFONT);

	this.add(butIcon, BorderLayout.CENTER);
	this.add(butVote, BorderLayout.SOUTH);
    }

    public CandidatePanel getPanel() {
        return this;
    }
    	
    /**
     * Only the two buttons change; super.setEnabled is not called, so the panel's own enabled flag
     * stays as it was.
     */
    public void setEnabled(boolean bVal) {
        butIcon.setEnabled(bVal);
        butVote.setEnabled(bVal);    
    }

    /**
     * enable and disable have the same effect as setEnabled(true) and setEnabled(false).
     */
    public void enable() {
        butIcon.setEnabled(true);
        butVote.setEnabled(true);    
    }

    public void disable() {
        butIcon.setEnabled(false);
        butVote.setEnabled(false);    
    }
	
}
