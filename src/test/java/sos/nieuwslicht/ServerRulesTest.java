/*
 * Checks two server jobs against the shared VoteServer singleton without going through its
 * buttons. The import test calls VoteReader directly, answers its file chooser and its message
 * dialog through GuiDriver, and polls the server's votes for the last voter of each file before
 * asserting. The count test installs its own vote table with setVotes, runs CountAdapter twice,
 * and reads tallies from the candidates and the counted total from the status panel.
 */
package sos.nieuwslicht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.junit.Test;

/** Rules the server's jobs rest on: VoteReader's parsing across imports, and the counting branches. */
public class ServerRulesTest implements OurConstants {

	static Vote vote(String voter, String candidate) {
		Vote v = new Vote();
		v.setVoterID(voter);
		v.setCandidateID(candidate);
		v.setStatus("Origineel");
		return v;
	}

	static int votesFor(VoteServer vs, String id) {
		return ((Candidate) vs.getCandidates().get(id)).getVotesReceived();
	}

	@Test
	public void importSplitsOnTheLastTwoSemicolonsKeepsTheFirstVoteAndReportsACancel() throws Exception {
		final VoteServer vs = VoteServer.getTheVoteServer();
		final VoteReader reader = new VoteReader();
		// actionPerformed returns before the chooser is answered, so chooseFile can then find and
		// approve it; a null event is accepted.
		reader.actionPerformed(null);
		GuiDriver.chooseFile(ServerTest.voteFile("01;bb22;0001;Origineel", "01aa11;0002;Origineel"));
		GuiDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() { return vs.getVotes().containsKey("01aa11"); }
		});
		// The voter "01;bb22" keeps its inner semicolon, because only the last two fields are
		// split off as candidate and status.
		assertEquals("0001", ((Vote) vs.getVotes().get("01;bb22")).getCandidateID());

		// A voter already imported keeps the first vote read.
		reader.actionPerformed(null);
		GuiDriver.chooseFile(ServerTest.voteFile("01aa11;0001;Correctie 1", "01ee55;0002;Origineel"));
		GuiDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() { return vs.getVotes().containsKey("01ee55"); }
		});
		assertEquals("0002", ((Vote) vs.getVotes().get("01aa11")).getCandidateID());
		// Status field 3 holds the number of imported votes: 01;bb22, 01aa11 and 01ee55 make 3,
		// since the repeated 01aa11 adds nothing.
		assertEquals("3", ((JTextField) vs.statusPanel.getComponent(3)).getText());

		reader.actionPerformed(null);
		// Cancelling the chooser imports nothing and opens a message dialog, which answer closes
		// and returns.
		GuiDriver.chooseFile(null);
		assertEquals("File selecteren geannuleerd!", GuiDriver.answer(OK_OPTIONS[0]));
	}

	@Test
	public void countSkipsUnknownAndCountedVotesAndKeepsAVoteAtThePercentage() throws Exception {
		VoteServer vs = VoteServer.getTheVoteServer();
		Hashtable votes = new Hashtable();
		for (Vote v : new Vote[] {vote("a", BUSH_ID), vote("b", KERRY_ID), vote("d", "0003")})
			votes.put(v.getVoterID(), v);
		vs.setVotes(votes);
		vs.setPercentage(50);

		// a: Bush 1 of 1; b: Bush's 1 of 2 is not below 50%, so Kerry keeps it; d: no such candidate.
		new CountAdapter(UNFAIR, INITIAL).doAction();
		assertEquals(1, votesFor(vs, BUSH_ID));
		assertEquals(1, votesFor(vs, KERRY_ID));
		assertFalse(((Vote) vs.getVotes().get("d")).getCounted());
		assertTrue(((Vote) vs.getVotes().get("b")).getCounted());

		// A second run over the same votes adds nothing to Bush, and status field 5 still shows 2
		// counted, because votes already marked counted are skipped.
		new CountAdapter(UNFAIR, INITIAL).doAction();
		assertEquals(1, votesFor(vs, BUSH_ID));
		assertEquals("2", ((JTextField) vs.statusPanel.getComponent(5)).getText());
	}
}
