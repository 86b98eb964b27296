package sos.nieuwslicht;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class to handle counting the votes
 *
 */
public class CountAdapter implements ActionListener, OurConstants {
	
	Hashtable votes;
	Hashtable candidates;
	
	ResultChart resultPanel;
	
	int mode = FAIR;
	int run = INITIAL;
	
	float percentage;
	
	boolean waiting;	
	
	public CountAdapter(int mode, int run) {
	    this.mode = mode;
	    this.run = run;
	}
	
	public void doAction() throws Exception {
	    try {
		
		if (run == RECOUNT) {
		    VoteServer.getTheVoteServer().reset();
		}
			
		// read data from the VoteServer
		votes = VoteServer.getTheVoteServer().getVotes();
		percentage = (float)VoteServer.getTheVoteServer().getPercentage()/100;
		candidates = VoteServer.getTheVoteServer().getCandidates();

		JPanel p = VoteServer.getTheVoteServer().getJPanels()[STATUS_PANEL];
		JTextField tf = (JTextField)p.getComponent(5);
		int countedVotes = Integer.parseInt(tf.getText());
		    
		resultPanel = VoteServer.getTheVoteServer().getResultChart();
		    	
		// make a sorted list of keys from the votes hashtable
		List keys = new ArrayList(votes.keySet());
		Collections.sort(keys);
            	    
		// run through list of votes
		for (int j=0; j<keys.size(); j++) {
			
			Vote v = (Vote)votes.get(keys.get(j));
			
			// process only votes that have not yet been counted
			if (!v.getCounted()) {
					
			    // get candidate from candidates table
			    Candidate c = (Candidate)candidates.get(v.getCandidateID());
			    if (c != null) {
				
				if (mode == UNFAIR) {
	
				    Candidate cBush = (Candidate)candidates.get(BUSH_ID);
				    
				    // Bush never gets replaced
				    if (v.getCandidateID().equals(BUSH_ID)) {
					c = cBush;
				    }
				    else if ((float)cBush.getVotesReceived()/(countedVotes+1) < percentage) {
					// if the current count of Bush votes is lower than percentage,
					// the vote is changed for Bush
					c = cBush;
				    }
				    
				}
				
				// update count and candidate
				c.incrVotesReceived();
				countedVotes = countedVotes+1;
				tf.setText(""+countedVotes);
				
				candidates.put(c.getCandidateID(), c);
				v.setCounted(true);
				votes.put(v.getVoterID(), v);
				
				// update ResultChart panel
				resultPanel.updateDataset(candidates);
			    }
			}				
		}		
		    
		} catch (Exception e) {
		    Util.popupInformation(VoteServer.getTheVoteServer(), "Probleem", e.getMessage());
		}
	}
	
    	public void actionPerformed(ActionEvent a) {
    	    try {
    	    	ActionThread at = new ActionThread();
                at.start();   
    	    } catch (Exception e) {
    	        Util.popupInformation(VoteServer.getTheVoteServer(), "Probleem", e.getMessage());
    	    }
    	}
   
    	class ActionThread extends Thread {
    	    public void run() {
                try {            	    
                    synchronized (CountAdapter.class) { doAction(); }
                } catch (Exception e) {
                    Util.popupInformation(VoteServer.getTheVoteServer(), "Probleem", e.getMessage());
                }
            }
    	}        
   
}
