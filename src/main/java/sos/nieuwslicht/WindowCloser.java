/*
 * Closes the vote application from either a window close or a bound action, choosing by the
 * constructor's type between a server report and exit or a terminal shutdown.
 */
package sos.nieuwslicht;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowCloser extends WindowAdapter implements ActionListener, OurConstants

{
	int type;

	public WindowCloser(int type)
	{
		this.type = type;
	}

	public void closeClient()
	{
		// Votes are written before the password prompt, so they are saved even when the answer is
		// not the password and the terminal stays open.
		VoteTerminal.getTheVoteTerminal().writeVotes();
		String password = Util.popupGetPassword();
		if (password.equals(EXIT_WORD))
		{
			Util.popupInformation(VoteTerminal.getTheVoteTerminal(), "Stembus gesloten", VoteTerminal.getTheVoteTerminal().showReport());
			System.exit(0);
		}
	}

	public void closeServer()
	{
		Util.popupInformation(VoteServer.getTheVoteServer(), "Afsluiten", VoteServer.getTheVoteServer().showReport());
		System.exit(0);
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		// SERVER is the server window, anything else a voting terminal
		if (type == SERVER)
		{
			closeServer();
		}
		else
		{
			closeClient();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Same dispatch as windowClosing, so an action closes exactly like the window frame.
		if (type == SERVER)
		{
			closeServer();
		}
		else
		{
			closeClient();
		}
	}

}
