package sos.nieuwslicht;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class to handle 'reset' button clicks
 *
 */
public class ResetAdapter implements ActionListener, OurConstants {	
        
    public void actionPerformed( ActionEvent event ) { 
        ResultChart p = VoteServer.getTheVoteServer().getResultChart();
        
        // reset the votes in the VoteServer
        VoteServer.getTheVoteServer().reset();        
                       
        // update ResultChart panel
        p.updateDataset(VoteServer.getTheVoteServer().getCandidates());
             
    }           
}
