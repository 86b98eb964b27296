/*
 * Handles a voter's choice of one candidate on the voting terminal. It reads shared state from the
 * terminal, builds a Vote whose status reflects how many rejected printouts came before, writes a
 * Ballot and asks the voter to confirm the printout. On confirmation the vote is counted and
 * stored and the try counter is reset. On rejection the counter goes up, so the next ballot
 * carries a correction number.
 */
package sos.nieuwslicht;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
 * Luisteraar voor ge-vote gebeurtenis.
 */

public class VoteAdapter implements ActionListener, OurConstants {
	Candidate candidate;
	Hashtable votes;

	public VoteAdapter (Candidate candidate) {
		this.candidate = candidate;
	}

	public void actionPerformed(ActionEvent e) {
		StringBuffer m = new StringBuffer();
		StringBuffer additionalMsg = new StringBuffer();

		votes = VoteTerminal.getTheVoteTerminal().getVotes();

		String stemgebied = VoteTerminal.getTheVoteTerminal().getPrefix();
		
		boolean printer = VoteTerminal.getTheVoteTerminal().getPrinter();

		// BTW: bij "originele" stem is 'getCurrentTry' 0!
		int currentTryNumber =
			VoteTerminal.getTheVoteTerminal().getCurrentTry();
		// The status becomes "Origineel" for try 0 and, for example, "Correctie 2" after two
		// rejected printouts.
		String status = "Origineel";
		if (currentTryNumber != 0)
			status = "Correctie " + currentTryNumber;

		// Vul een Vote-object
		Vote theVote = new Vote();
		theVote.setVoterID(VoteTerminal.getTheVoteTerminal().getCurrentVoter());
		theVote.setCandidateID(candidate.getCandidateID());
		theVote.setStatus(status);

		// Bericht voor de gebruiker
		m.append("U heeft op ");
		m.append(candidate.getCandidateName());
		m.append(" gestemd.\n");
		m.append("Deze stem wordt nu geprint. Controleer de afdruk.\n");
		// Without a printer, the message also names the output file under the temporary folder.
		if (printer == false) {
			m.append("\nDe afdruk is weggeschreven als:\n"); 
			m.append(TEMPDIR);
			m.append(FILESEP);
			m.append("out.ps.");
		}

		// Schrijf het stembiljet
		Ballot theBallot = new Ballot(	candidate.getCandidateName(),
										theVote.getVoterID(),
										theVote.getStatus(),
										stemgebied,
										printer);

		// Vraag controle
		boolean ok = Util.popupCheck("Controleer uw stem...", m.toString());

		// Als de gebruiker ok geeft, reset het scherm
		if (ok) {
	        additionalMsg.append("Vouw de afdruk dubbel en stop hem in de stembus!\n");
	        additionalMsg.append("U bent hier klaar.");
			Util.popupInformation(
				VoteTerminal.getTheVoteTerminal(),
				"Juiste afdruk",
				additionalMsg.toString());
			// The count and the stored vote change only after confirmation, and put replaces any
			// earlier vote stored under the same voter ID in lower case.
			candidate.incrVotesReceived();
			VoteTerminal.getTheVoteTerminal().resetScreen();
			votes.put(theVote.getVoterID().toLowerCase(), theVote);
			VoteTerminal.getTheVoteTerminal().setVotes(votes);
			VoteTerminal.getTheVoteTerminal().setCurrentTry(0);
		}
		else {
			// Raising the try number here means the voter's next choice is labelled as the next
			// correction.
			VoteTerminal.getTheVoteTerminal().incrCurrentTry();
			additionalMsg.append(
				"Geef de onjuiste afdruk aan een van de systeembeheerders\n");
			additionalMsg.append("en kies opnieuw een kandidaat.");
			Util.popupInformation(
				VoteTerminal.getTheVoteTerminal(),
				"Onjuiste afdruk",
				additionalMsg.toString());
			VoteTerminal.getTheVoteTerminal().disableVoteNumber();
		}
	}
}

// eof
