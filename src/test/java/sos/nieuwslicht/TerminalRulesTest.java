/*
 * Checks the terminal's input rules on their own: the candidate and valid-number readers for the
 * CLIENT side, and how VoteTerminal reacts to a typed number. java.io.tmpdir is pointed at a new
 * folder once, before the first test.
 */
package sos.nieuwslicht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules the terminal's job rests on: reading candidates and valid numbers, and checking a number. */
public class TerminalRulesTest implements OurConstants {

	@BeforeClass
	public static void tempDir() throws Exception {
		GuiDriver.useNewTempDir();
	}

	@Test
	public void readsCandidatesWithPicturesAndTrimmedValidNumbers() throws Exception {
		CandidateReader cr = new CandidateReader();
		cr.readCandidates(CLIENT);
		Hashtable candidates = cr.getCandidates();
		assertEquals(3, candidates.size());
		Candidate kerry = (Candidate) candidates.get(KERRY_ID);
		assertEquals("Kerry", kerry.getCandidateName());
		assertEquals("Democraten", kerry.getPartyName());
		// A positive icon width shows that the picture was actually loaded.
		assertTrue(kerry.getPicture().getIconWidth() > 0);
		assertEquals("Blanco", ((Candidate) candidates.get(BLANCO_ID)).getCandidateName());

		ValidVoteReader vr = new ValidVoteReader();
		vr.readValidVotes(CLIENT);
		// The valid numbers come back as plain strings in this order, with no surrounding spaces.
		assertEquals(Arrays.asList("aa11", "bb22", "cc33", "dd44", "ee55"), vr.getValidVotes());
	}

	@Test
	public void checksOnlyFourCharactersAndIgnoresCase() throws Exception {
		final VoteTerminal vt = VoteTerminal.getTheVoteTerminal();
		final JButton bush = TerminalTest.voteButton(vt, "Bush");
		// Three characters are not checked at all. After half a second there is still no dialog
		// and the buttons stay disabled; the sleep is needed because the absence of a dialog
		// cannot be polled.
		TerminalTest.type(vt, "BB2");
		Thread.sleep(500);
		assertNull(GuiDriver.find(JOptionPane.class));
		assertFalse(bush.isEnabled());

		TerminalTest.type(vt, "BB22");
		GuiDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() { return bush.isEnabled(); }
		});
		// The number is accepted in upper case and stored unchanged as the current voter.
		assertEquals("BB22", vt.getCurrentVoter());
	}
}
