/*
 * Imports votes into the server's vote table from a ballot box file chosen by the operator. A
 * button press runs doAction on its own thread. doAction reads the running total from a text field
 * and adds each line's vote unless its voter ID is already known, updating the field and the table
 * for each new vote. At the end it sets the chart's value axis to run from zero to the new total.
 */
package sos.nieuwslicht;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextField;

/**
 * Lees stemmen uit een stembusbestand.
 */

public class VoteReader implements ActionListener, OurConstants {
    Hashtable votes;
    VoteTableModel voteTable;

    /**
     * Methode om stemmen te lezen
     */
    public void doAction() throws Exception {  
        votes = VoteServer.getTheVoteServer().getVotes();
        voteTable = VoteServer.getTheVoteServer().getVoteTable();

        // Huidig aantal ingelezen stemmen
        JTextField f =
            (JTextField) VoteServer.getTheVoteServer().getJPanels()[STATUS_PANEL].getComponent(3);
        // The total field is component 3 of server panel STATUS_PANEL, and panel RESULT_PANEL is the
        // ResultChart; both positions must match the server's layout. Text that is not a number
        // makes parseInt throw before any file is chosen.
        int totaalStemmen = Integer.parseInt(f.getText());
        ResultChart chart =
            (ResultChart) VoteServer.getTheVoteServer().getJPanels()[RESULT_PANEL];
        File file =
            Util.popupGetFile(".sos", "Stembusbestanden (*.sos)");
        BufferedReader bin = new BufferedReader(new FileReader(file));
        try {
            String theLine = null;
			Pattern pattern = null;
			Matcher matcher = null;
			Vote vote = null;
			while((theLine = bin.readLine()) != null)
    		{
                // Greedy groups split on the last two semicolons: "a;b;c;d" gives voter "a;b",
                // candidate "c" and status "d". Lines with fewer than two semicolons are skipped.
                pattern = Pattern.compile("^(.*);(.*);(.*)$");
	    		matcher = pattern.matcher(theLine);
                if (matcher.matches()) {
                    vote = new Vote();
                    vote.setVoterID(matcher.group(1));
                    vote.setCandidateID(matcher.group(2));
                    vote.setStatus(matcher.group(3));
                    // Stem niet dubbel lezen
                    if (!votes.containsKey(vote.getVoterID())) {
                        // A voter ID already present, from this file or an earlier import, is
                        // ignored, so the first vote read for each voter wins.
                        votes.put(vote.getVoterID(), vote);
                        totaalStemmen++;
                        // Stem totaal updaten
                        f.setText("" + totaalStemmen);
                        voteTable.update(vote);
                    }
                }
            }
            chart.setRange(0.0, totaalStemmen);
            VoteServer.getTheVoteServer().setVotes(votes);
        }
        catch (Exception e) {
            Util.popupInformation(
                null,
                "Probleem",
                e.getMessage());
            return;
        }
        finally {
            bin.close();
        }
    }

    /**
     * Verkrijg stemmen
     */
    public Hashtable getVotes() {
		// Hashtable.clone copies the table but not the Vote objects, so callers share those
		// objects.
		return (Hashtable) votes.clone();
    }

    /**
     * Luisteraar voor gebeurtenis 'Stemmen lezen' 
     */
    public void actionPerformed(ActionEvent e) {
        // Reading runs off the event thread, so the file dialog and the import do not block this
        // handler; failures inside the thread are reported by ActionThread.
        try {
            (new ActionThread()).start();
        } catch (Exception exc) {
            Util.popupInformation(
                null,
                "Probleem",
                exc.getMessage());
        }
    }
    
    /**
     * Aparte thread voor ophalen stemmen
     */
    class ActionThread extends Thread {
        public void run() {
            try {
                VoteReader.this.doAction();
            }
            catch(Exception e) {
                Util.popupInformation(
                        null,
                        "Probleem",
                        e.getMessage());
            }
        }
    }

}

// eof
