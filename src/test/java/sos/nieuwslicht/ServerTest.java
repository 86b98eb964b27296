/*
 * Runs the whole server as a user would: Main.main with no arguments opens the VoteServer, the
 * test presses its buttons by label, and it answers each dialog through GuiDriver. The temp folder
 * and the exit guard are set before Main starts, so the closing Afsluiten cannot end the test run.
 * All steps share one vote file and run in order: import, table checks, count, reset, two recounts
 * at 50%, close. Each step waits on the chart or on the votes, because clicks are only queued on
 * the event thread.
 */
package sos.nieuwslicht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

/** The server job, started as Main starts it: import, table, count, reset, recounts, close. */
public class ServerTest implements OurConstants {

	/**
	 * Assumes every component in buttonPanel is a JButton; the click is queued with invokeLater,
	 * so a dialog the button opens does not block the test thread.
	 */
	static void press(VoteServer vs, String text) {
		for (Component c : vs.buttonPanel.getComponents())
			if (text.equals(((JButton) c).getText())) {
				GuiDriver.click((JButton) c);
				return;
			}
		throw new AssertionError("no button " + text);
	}

	/** Waits until the chart shows the counts for Bush, Kerry and Blanco. */
	static void chartShows(final VoteServer vs, final String counts) throws Exception {
		GuiDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String shown = "";
				for (String name : new String[] {"Bush", "Kerry", "Blanco"})
					shown += " " + vs.getResultChart().categoryDataset.getValue(name, "").intValue();
				return shown.trim().equals(counts);
			}
		});
	}

	static File voteFile(String... lines) throws Exception {
		File f = File.createTempFile("stembus", ".sos");
		// Files.write writes UTF-8 and ends every line, the last one too, with the platform line
		// separator.
		Files.write(f.toPath(), Arrays.asList(lines));
		return f;
	}

	@Test
	public void importsCountsResetsRecountsAndCloses() throws Exception {
		GuiDriver.useNewTempDir();
		GuiDriver.blockExit();
		// Six lines give four votes: "geen stem" has no semicolons, and the second 01aa11 line
		// repeats a voter that was already read.
		File sos = voteFile(
			"01bb22;0001;Origineel",
			"01aa11;0002;Origineel",
			"01aa11;0001;Correctie 1",
			"geen stem",
			"01cc33;9999;Origineel",
			"02dd44;0003;Origineel");
		Main.main(new String[0]);
		final VoteServer vs = VoteServer.getTheVoteServer();
		assertTrue(vs.isShowing());

		press(vs, "Importeer stemmen");
		GuiDriver.chooseFile(sos);
		GuiDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() { return vs.getVotes().size() == 4; }
		});
		assertEquals("4", ((JTextField) vs.statusPanel.getComponent(3)).getText());
		VoteTableModel table = vs.getVoteTable();
		assertEquals(4, table.getRowCount());
		// Row 0 is 01aa11 although 01bb22 comes first in the file; the columns are the counted
		// flag, voter, status and candidate name.
		assertEquals(Arrays.asList(false, "01aa11", "Origineel", "Kerry"),
			Arrays.asList(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 3)));
		assertEquals("01bb22", table.getValueAt(1, 1));
		assertEquals(UNKNOWN_CANDIDATE, table.getValueAt(3, 3));

		// Telling counts at the slider's 67%: each vote goes to Bush while his share is below it.
		press(vs, "Telling");
		chartShows(vs, "3 0 0");
		JTextField counted = (JTextField) vs.statusPanel.getComponent(5);
		// Three of the four votes are counted, because the vote for an unknown candidate is never
		// counted.
		assertEquals("3", counted.getText());

		press(vs, "Herstel");
		chartShows(vs, "0 0 0");
		assertEquals("0", counted.getText());
		assertEquals(false, table.getValueAt(1, 0));

		GuiDriver.later(new Runnable() {
			public void run() { vs.slider.setValue(50); }
		});
		// Waits until codeText shows "< 50 ", so the slider change has taken effect before the
		// recount is pressed.
		GuiDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() { return vs.codeText.getText().contains("< 50 "); }
		});
		press(vs, "1e Hertelling");
		chartShows(vs, "2 0 1");

		press(vs, "2e Hertelling");
		chartShows(vs, "1 1 1");
		// After the second recount the total is again 3, the same as after the first count.
		assertEquals("3", counted.getText());

		press(vs, "Afsluiten");
		assertEquals("Bush: 1\nKerry: 1\nBlanco: 1\n\nTotaal aantal stemmen in stembus: 3",
			GuiDriver.answer(OK_OPTIONS[0]));
	}
}
