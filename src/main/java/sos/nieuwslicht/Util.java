/*
 * Groups the dialogs and resource lookups shared by the voting terminal and the counting server.
 * The confirmation dialogs return true only when the first of their option labels is chosen, and
 * they turn any exception into false, so callers treat errors as a refusal. popupGetFile remembers
 * the chosen folder on the server. The two resource loaders search the class path first and a file
 * path last, and they report a failure in a dialog on the terminal or server window.
 */
package sos.nieuwslicht;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Algemene hulpmethoden
 */

public class Util implements OurConstants {

	/* Popup informatie scherm */
	static boolean popupInformation(JFrame theparent, String title, String msg) {
		try {
			JOptionPane p = new JOptionPane();
			p.requestFocus();
			int selectedOption = JOptionPane.showOptionDialog(
										theparent,
										msg,
										title,
										JOptionPane.YES_NO_OPTION,
										JOptionPane.INFORMATION_MESSAGE,
										null,
										OK_OPTIONS,
										OK_OPTIONS[0]
								);
        	// The first entry of the option array has index 0, equal to YES_OPTION, so only that
        	// button gives true; closing the dialog returns CLOSED_OPTION and gives false.
        	return selectedOption == JOptionPane.YES_OPTION;
		} catch (Exception e) {
			return false;
		}
	}
 
	/* Popup bevestigingsvenster met optie OK */
	static boolean popupWarning(String title, String msg) {
		try {
			JOptionPane p = new JOptionPane();
			p.requestFocus();
			int selectedOption = JOptionPane.showOptionDialog(
										VoteTerminal.getTheVoteTerminal(),
										msg,
										title,
										JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE,
										null,
										OK_OPTIONS,
										OK_OPTIONS[0]
								);
        	return selectedOption == JOptionPane.YES_OPTION;
		} catch (Exception e) {
			return false;
		}
	}
 
	/* Popup bevestigingsvenster met opties OK/NOTOK */
	static boolean popupCheck(String title, String msg) {
		try {
			JOptionPane p = new JOptionPane();
			p.requestFocus();
			// Two labels are offered here, so picking the second one or closing the window yields
			// false.
			int selectedOption = JOptionPane.showOptionDialog(
										VoteTerminal.getTheVoteTerminal(),
										msg,
										title,
										JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE,
										null,
										OK_NOTOK_OPTIONS,
										OK_NOTOK_OPTIONS[0]
								);
        	return selectedOption == JOptionPane.YES_OPTION;
		} catch (Exception e) {
			return false;
		}
	}

	/* Verkrijg een bestandsnaam via een filedialoog */
	static File popupGetFile(String mask, String description) throws Exception {
		try {
			// Starts in the folder remembered by the server and, on approval, stores the chosen
			// file's folder there so the next dialog opens in it.
			File currentDirectory =
				VoteServer.getTheVoteServer().getCurrentDir();
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle("Title");
			fc.setCurrentDirectory(currentDirectory);
			fc.setFileHidingEnabled(false);
			FileFilter sosFilter = new FileNameFilter(mask, description);
			fc.setFileFilter(sosFilter);
			int returnVal = fc.showOpenDialog(VoteServer.getTheVoteServer());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File theSelectedFile = fc.getSelectedFile();
				VoteServer.getTheVoteServer().setCurrentDir(
					theSelectedFile.getParentFile()
				);
				return theSelectedFile;
			}
			else
				throw new Exception("File selecteren geannuleerd!");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/* Vraag wachtwoord via popup */
	static String popupGetPassword() {
		try {
			JOptionPane p = new JOptionPane();
			p.requestFocus();
			String password = 
				JOptionPane.showInputDialog(
					VoteTerminal.getTheVoteTerminal(),
					"Afsluiten mag alleen na invoer van het wachtwoord"  
			);
			// Cancelling and an empty entry both give the empty string, and so does any exception.
			if (password != null)
				return password;	// Annuleren levert null op
			else
				return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	* Zoek een plaatje. Als het niet in de jar wordt gevonden,
	* probeer het dan met een URL of als laatste als bestandsnaam.
	*/

	static ImageIcon getInputResource(Class theClass,
						   			  String resourceName,
						   			  int whichScreen)
	{
		ClassLoader theClassLoader = null;
		URL url = null;
		ImageIcon imageIcon = null;

		// Search order: first the system class path by name, then a path relative to theClass with
		// "../../" prefixed, and last the name as a file path handed to ImageIcon.
		try {
			// Probeer het eerst als resource uit de jar
			if (theClass != null)
				theClassLoader = theClass.getClassLoader();
			if (theClassLoader == null)
				theClassLoader = ClassLoader.getSystemClassLoader();
			if (theClassLoader != null)
				url = ClassLoader.getSystemResource(resourceName);
			// Niet in jar
			// Probeer het nu relatief aan de klasse
			if (url == null)
				url = theClass.getResource("../../" + resourceName);
			// Nu nog de URL naar een imageIcon converteren. Beetje omslachtig
			if (url != null)
				imageIcon = new ImageIcon(
								Toolkit.getDefaultToolkit().getImage(url)
							);
			else
				imageIcon = new ImageIcon(resourceName);
		} catch (Exception e) {
            // whichScreen CLIENT reports on the terminal window and any other value on the server
            // window. imageIcon is still null here, so null is returned; this includes a null
            // theClass whose system lookup found nothing.
            if (whichScreen == CLIENT) {
				Util.popupInformation(
					VoteTerminal.getTheVoteTerminal(),
					"Probleem",
					e.getMessage()
				);
            }
            else {
				Util.popupInformation(
					VoteServer.getTheVoteServer(),
					"Probleem",
					e.getMessage()
				);
            }
		}

		return imageIcon;
	}

	/**
	 * Finds a stream the same way as getInputResource, but falls back to opening the name as a
	 * file, and the caller owns the returned stream and must close it. When that file is missing,
	 * FileInputStream throws, the problem is shown and null is returned.
	 */
	static InputStream getInputResourceAsStream(Class theClass,
						   			  String resourceName,
						   			  int whichScreen)
	{
		ClassLoader theClassLoader = null;
		Object theObject = null;
		InputStream theInputStream = null;

		try {
			// Probeer het eerst als resource uit de jar
			if (theClass != null)
				theClassLoader = theClass.getClassLoader();
			if (theClassLoader == null)
				theClassLoader = ClassLoader.getSystemClassLoader();
			if (theClassLoader != null) 
				theInputStream = ClassLoader.getSystemResourceAsStream(
					resourceName
				);
			// Niet in jar
			// Probeer het nu als filenaam
			if (theInputStream == null) {
				theInputStream = new FileInputStream(resourceName);
			}
		} catch (Exception e) {
            if (whichScreen == CLIENT) {
				Util.popupInformation(
					VoteTerminal.getTheVoteTerminal(),
					"Probleem",
					e.getMessage()
				);
            }
            else {
				Util.popupInformation(
					VoteServer.getTheVoteServer(),
					"Probleem",
					e.getMessage()
				);
            }
		}

		return theInputStream;
	}
}

// eof
