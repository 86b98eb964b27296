/*
 * Runs one voter through a terminal that Main.main starts with the prefix "01". The voter types an
 * unknown number, then a valid one, rejects the first printed ballot, corrects the vote, tries the
 * number again, and leaves twice by the logo. Each step waits on a dialog or a button state,
 * because typing and clicking are only queued on the event thread. The password property and the
 * exit guard are set before Main starts, so the final exit does not end the test run.
 */
package sos.nieuwslicht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.Test;

/** The terminal job, started as Main starts it: check numbers, vote, correct, close by the logo. */
public class TerminalTest implements OurConstants {

	/**
	 * Candidate panels are found by the component name "can_" plus the name, e.g. "can_Kerry"; the
	 * button returned is that panel's butVote.
	 */
	static JButton voteButton(VoteTerminal vt, String name) {
		for (Component c : vt.candidatesPanel.getComponents())
			if (("can_" + name).equals(c.getName()))
				return ((CandidatePanel) c).butVote;
		throw new AssertionError("no candidate " + name);
	}

	static void type(final VoteTerminal vt, final String text) {
		GuiDriver.later(new Runnable() {
			// Setting the text on the event thread is enough to start the terminal's check; no
			// Enter is pressed.
			public void run() { vt.votenumber_fld.setText(text); }
		});
	}

	@Test
	public void votesWithCorrectionPrintsBallotsAndWritesVoteFile() throws Exception {
		final File tmp = GuiDriver.useNewTempDir();
		System.setProperty("stemmachine.password", "geheim");
		GuiDriver.blockExit();
		Main.main(new String[] {"01"});
		final VoteTerminal vt = VoteTerminal.getTheVoteTerminal();
		final JButton kerry = voteButton(vt, "Kerry");
		final JButton bush = voteButton(vt, "Bush");
		assertTrue(vt.isShowing());
		assertFalse(kerry.isEnabled());

		type(vt, "zz99");
		assertEquals("Onbekend stemnummer", GuiDriver.answer(OK_OPTIONS[0]));
		assertFalse(kerry.isEnabled());

		type(vt, "aa11");
		GuiDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() { return kerry.isEnabled(); }
		});
		// Once a number is accepted, the field is disabled, so no second number can be typed
		// during a vote.
		assertFalse(vt.votenumber_fld.isEnabled());

		// First choice is printed, the voter rejects the print: the next ballot is "Correctie 1".
		File ballot = new File(tmp, "out.ps");
		ballot.delete();
		GuiDriver.click(kerry);
		// OK_NOTOK_OPTIONS[1] rejects the print; the PostScript ballot out.ps in the temp folder
		// already exists when the question is answered.
		assertTrue(GuiDriver.answer(OK_NOTOK_OPTIONS[1]).startsWith("U heeft op Kerry gestemd."));
		assertTrue(new String(Files.readAllBytes(ballot.toPath()), "ISO-8859-1").startsWith("%!PS"));
		GuiDriver.answer(OK_OPTIONS[0]);
		assertEquals(1, vt.getCurrentTry());
		// A rejected print stores no vote and leaves currentTry at 1, which becomes the status of
		// the next vote.
		assertTrue(vt.getVotes().isEmpty());

		ballot.delete();
		GuiDriver.click(bush);
		assertTrue(GuiDriver.answer(OK_NOTOK_OPTIONS[0]).startsWith("U heeft op Bush gestemd."));
		assertTrue(ballot.length() > 0);
		GuiDriver.answer(OK_OPTIONS[0]);
		GuiDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() { return vt.getVotes().containsKey("aa11"); }
		});
		Vote vote = (Vote) vt.getVotes().get("aa11");
		assertEquals("0001", vote.getCandidateID());
		assertEquals("Correctie 1", vote.getStatus());
		// Accepting the print stores the vote under the typed number and sets the try back to 0.
		assertEquals(0, vt.getCurrentTry());

		type(vt, "AA11");
		// AA11 is refused in the same way as aa11 because the check ignores case, and the buttons
		// stay disabled.
		assertEquals("Er is al gestemd met dit stemnummer", GuiDriver.answer(OK_OPTIONS[0]));
		assertFalse(bush.isEnabled());

		// The logo writes the vote file first; a wrong password (here the default, as another is set) keeps the terminal open.
		JButton logo = (JButton) vt.logoPanel.getComponent(0);
		GuiDriver.click(logo);
		GuiDriver.answer("exit");
		File[] files = tmp.listFiles((d, n) -> n.startsWith("votes_") && n.endsWith(".sos"));
		assertEquals(1, files.length);
		// The vote file votes_*.sos in the temp folder is ISO-8859-1 with "\n" line endings; each
		// line is the prefix 01 joined to the number, then the candidate and the status.
		assertEquals("01aa11;0001;Correctie 1\n", new String(Files.readAllBytes(files[0].toPath()), "ISO-8859-1"));
		Thread.sleep(300);
		assertTrue(vt.isShowing());
		// The wrong password closes its dialog without opening another, and the terminal stays
		// open.
		assertNull(GuiDriver.find(JOptionPane.class));

		GuiDriver.click(logo);
		GuiDriver.answer(EXIT_WORD);
		// The accepted word opens the closing report of the tallies, which answer returns, and the
		// blocked exit lets the test go on after it.
		String report = GuiDriver.answer(OK_OPTIONS[0]);
		assertEquals("Bush: 1\nKerry: 0\nBlanco: 0\n\nTotaal aantal stemmen in stembus: 1", report);
	}
}
