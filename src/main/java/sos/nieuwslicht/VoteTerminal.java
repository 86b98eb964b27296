/*
 * Runs the voting client window: a voter types a four-character vote number, and the candidate
 * panels are enabled only if that number is in the valid list and has not voted yet. One instance
 * is created when the class loads and reads the candidates and the valid vote numbers while
 * constructing. Every edit of the number field goes through the document listener to
 * enableIfValid, which on success also locks the number field. The collected votes are written by
 * writeVotes to a file in TEMPDIR, one line per vote, and resetScreen returns the window to its
 * empty state for the next voter.
 */
package sos.nieuwslicht;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class VoteTerminal extends JFrame implements DocumentListener, OurConstants
{
  /**
   * Created eagerly during class initialisation, so the candidate and valid-vote files are read
   * when the class is first used.
   */
  private static VoteTerminal theInstance = new VoteTerminal();

  // Members for real work.
  Hashtable candidates;
  /**
   * Votes cast at this terminal, keyed by voter ID in lower case; validDocument rejects a number
   * that is already a key.
   */
  Hashtable votes;
  /**
   * Vote numbers that may be used; they are compared in lower case.
   */
  ArrayList validvotes;
  Document  document;
  /**
   * Set to the typed text whenever validDocument runs, even when the number is rejected.
   */
  String    currentVoter;
  int       currentTry = 0;
  /**
   * Prepended to each line in writeVotes; it and printer still hold their defaults while the
   * constructor runs.
   */
  String    prefix;
  boolean   printer;

  JPanel mainPanel;
  JPanel infoPanel;
  JPanel candidatesPanel;
  JPanel logoPanel;

  JTextField votenumber_fld;

  WindowCloser windowcloser;

  public static VoteTerminal getTheVoteTerminal()
  {
    return theInstance;
  }

  public void setCandidates(Hashtable p_candidates)
  {
    candidates = (Hashtable) p_candidates.clone();
  }
  public void setVotes(Hashtable p_votes)
  {
    votes = (Hashtable) p_votes.clone();
  }
  public Hashtable getCandidates()
  {
    return (Hashtable) candidates.clone();
  }
  public Hashtable getVotes()
  {
    return (Hashtable) votes.clone();
  }

  public void setPrefix(String p_prefix)
  {
    prefix = p_prefix;
  }
  public void setPrinter(boolean p_printer)
  {
    printer = p_printer;
  }

  public String getPrefix()
  {
    return prefix;
  }
  public boolean getPrinter()
  {
    return printer;
  }

  /** Constructor. */
  public VoteTerminal()
  {
    // Initialize screen
    super(CTITLE);

    try
    {
      // Unlike the server, a failing look-and-feel here aborts the rest of the constructor into
      // the outer catch.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());
      windowcloser = new WindowCloser(CLIENT);
      addWindowListener(windowcloser);


      // Initialize data structures.
      CandidateReader cr = new CandidateReader();
      cr.readCandidates(CLIENT);
      candidates = cr.getCandidates();

      ValidVoteReader vr = new ValidVoteReader();
      vr.readValidVotes(CLIENT);
      validvotes = vr.getValidVotes();

      votes = new Hashtable();

      // Initialize layout classes.
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();

      // Set up the candidates panel and it's layout.
      // We do this first so we can fill in the concrete layout
      // values during the creation of the candidates.

      mainPanel       = new JPanel(new BorderLayout());
      candidatesPanel = new JPanel();

      candidatesPanel.setLayout(gbl);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = 2;
      constraints.ipady = 60;
      constraints.anchor = GridBagConstraints.FIRST_LINE_START;
      constraints.gridx = 0;
      // The instruction label sits in row 1 across two columns; the candidate panels go in row 3,
      // one column each.
      constraints.gridy = 1;
      JLabel choose_lbl = new JLabel("En klik daarna op de kandidaat van uw keuze: ");
      choose_lbl.setFont(LBLFONT);
      gbl.setConstraints(choose_lbl, constraints);
      candidatesPanel.add(choose_lbl);

      int i = 0;
      Enumeration e = candidates.elements();
      // Columns follow the Hashtable's enumeration order, which is not the sorted order showReport
      // uses.
      while (e.hasMoreElements())
      {
        Candidate c = (Candidate)e.nextElement();
        // Create a panel representing the candidate.
        CandidatePanel cp = new CandidatePanel(c);
        JPanel cpp = cp.getPanel();
        cpp.setName("can_" + c.getCandidateName());
        constraints.gridwidth = 1;
        constraints.gridy = 3;
        constraints.gridx = i;
        constraints.anchor = GridBagConstraints.LINE_START;
        gbl.setConstraints(cpp, constraints);
        candidatesPanel.add(cpp);
        i++;
      }
      // Candidates stay disabled until a valid vote number is entered.
      enableChildren(candidatesPanel, false);
      candidatesPanel.setBorder(defaultBorder("Kandidaten"));

      // Fix the scroll panel.
      JScrollPane scrollPanel = new JScrollPane(candidatesPanel);
      mainPanel.add(scrollPanel, "Center");

      // Set up the information panel, where the user is asked
      // to identify herselve.
      infoPanel = new JPanel(new FlowLayout());
      infoPanel.setBorder(defaultBorder("Stemnummer"));
      JLabel votenumber_lbl = new JLabel("Voer eerst uw stemnummer in: ");
      votenumber_lbl.setFont(LBLFONT);
      infoPanel.add(votenumber_lbl);
      votenumber_fld = new JTextField("", VOTENUMBER_LENGTH);
      // Kept so the listener methods can check that events come from this field.
      document = votenumber_fld.getDocument();
      document.addDocumentListener(this);
      infoPanel.add(votenumber_fld);
      mainPanel.add(infoPanel, "North");

      contentPane.add(mainPanel,"Center");

      logoPanel = new LogoPanel(CLIENT);
      contentPane.add(logoPanel,"South");

      new Ballot(
        "Stembus geopend",
        "",
        getTimestampNow(),
        prefix,
        printer);

    }
    catch (Exception x)
    {
      Util.popupInformation(getTheVoteTerminal(), "Probleem", x.getMessage());
    }
  }

  /** Preferred screen size. */
  public Dimension getPreferredSize()
  {
    return new Dimension(TERM_WIDTH, TERM_HEIGHT);
  }

  // Document interface members.
  public void changedUpdate(DocumentEvent e)
  {
    if (e.getDocument() == document)
      enableIfValid(document);
  }
  public void insertUpdate(DocumentEvent e)
  {
    if (e.getDocument() == document)
      enableIfValid(document);
  }
  public void removeUpdate(DocumentEvent e)
  {
    if (e.getDocument() == document)
      enableIfValid(document);
  }

  /** Checks the input data. The candidates are only enabled when
   * the input is exactly four characters long and a valid vote
   * number that has not been used yet.
   */
  public void enableIfValid(Document p_document)
  {
    try
    {
      // Only a complete four-character entry is checked; any other length disables the candidates
      // without a popup.
      if (p_document.getLength() == VOTENUMBER_LENGTH)
      {
        boolean valid = validDocument(p_document);
        enableChildren(candidatesPanel, valid);
      }
      else
        enableChildren(candidatesPanel, false);
    }
    catch (Exception x) {}
  }

  /** Enables the set of candidates only when the input is
   * exactly four characters long.
   */
  public void disableIfEmpty(Document p_document)
  {
    // Checks only the length, not whether the number is valid or unused.
    enableChildren(candidatesPanel, p_document.getLength() == VOTENUMBER_LENGTH);
  }

  /** Enables or disables all direct children of the container. */
  private void enableChildren(Container p_container, boolean p_enable)
  {
      // Only direct children change, so the components nested inside each candidate panel keep
      // their own enabled state.
      Component[] cs = p_container.getComponents();
      for (int i=0; i< cs.length; i++)
      {
        cs[i].setEnabled(p_enable);
      }
  }

  /** Tries to determine of the userinput string represents
   * a valid vote number. Helpful text messages are budged into
   * view when trouble occurs so the user knows what's wrong.
   *
   */
  boolean validDocument(Document p_document)
  {
      String title = "Foute invoer...";
      boolean found = false;
      boolean inDatabase = false;
      try
      {
        // Both lookups use lower case; for "AB12" that means key "ab12" and list entry "ab12".
        found = votes.containsKey(
          (currentVoter = p_document.getText(0, p_document.getLength())).toLowerCase());
        if (found)
        {
          Util.popupWarning(
            title,
            "Er is al gestemd met dit stemnummer");
        }
        else
        {
          inDatabase = validvotes.contains(currentVoter.toLowerCase());
          if (!inDatabase)
            Util.popupWarning(title,"Onbekend stemnummer");
          else
          {
            // All systems go.
            disableVoteNumber();
          }
        }
      }
      catch (Exception x)
      {
        x.printStackTrace();
      }

      // True only when the number is unused and listed; a thrown exception leaves inDatabase
      // false, so the result is false.
      return !found && inDatabase;
  }

  /** Disable the fields where the user defines herselve.
   *
   */
  public void disableVoteNumber()
  {
    enableChildren(infoPanel, false);
  }

  public void enableVoteNumber()
  {
    enableChildren(infoPanel, true);
  }

  public void resetScreen()
  {
    try
    {
      // Reset the document data.
      document.remove(0, document.getLength());

      // Reset the panels.
      enableChildren(candidatesPanel, false);
      enableChildren(infoPanel, true);

      // This sets the focus on the vote number textfield.
      infoPanel.getComponent(1).requestFocus();
    }
    catch (Exception x)
    {
      x.printStackTrace();
    }
  }

  /** Returns a report on the number of votes
   * for each candidate and the total.
   */
  public String showReport()
  {
    // Same report as on the server: sorted candidate keys, one line per name with its count, then
    // the total.
    StringBuffer sb = new StringBuffer() ;
    int  total = 0;
    Candidate c;

    ArrayList list =new ArrayList(this.candidates.keySet()) ;
    Collections.sort(list);

    for (int i = 0; i<list.size();i++ )
    {
      c = (Candidate)this.candidates.get(
        list.get(i));
      sb.append( c.getCandidateName());
      sb.append(": ");
      sb.append(c.getVotesReceived());
      sb.append("\n");
      total = total + c.getVotesReceived();
    }
    sb.append( "\nTotaal aantal stemmen in stembus: ");
    sb.append( total);
    return sb.toString();
  }

  public void writeVotes()
  {
    try
    {
      File f = new File(TEMPDIR);
      // The file name includes the current timestamp, so each export goes to a new file unless two
      // exports share the same timestamp text.
      String fname = "votes_" + getTimestampNow() + ".sos";

      // Creates TEMPDIR and any missing parents before the file is opened.
      f.mkdirs();
      File fSOS = new File(f, fname);
      DataOutputStream os =
        new DataOutputStream(
          new FileOutputStream(fSOS));

      Enumeration e = this.votes.elements();
      while (e.hasMoreElements())
      {
        Vote v = (Vote)e.nextElement();
        // Each line is prefix, voter ID, candidate ID and status joined by semicolons, in the
        // Hashtable's enumeration order.
        String output =
          prefix +
          v.getVoterID() + ";" +
          v.getCandidateID() + ";" +
          v.getStatus() + "\n";
        // writeBytes keeps only the low byte of each char, so the file holds single-byte text.
        os.writeBytes(output);
      }
      os.close();
    }
    catch (Exception x)
    {
      // Any failure while writing is reported in a popup with no owner window.
      Util.popupInformation(null, "Probleem", x.getMessage());
    }
  }

  public String getCurrentVoter()
  {
    return currentVoter;
  }

  public int getCurrentTry()
  {
    return currentTry;
  }
  public void setCurrentTry(int p_try)
  {
    currentTry = p_try;
  }

  public void incrCurrentTry()
  {
      currentTry++;
  }

  /** Creates a timestamp of the current date and time.
    *
    * The string is usable as part of the vote file name.
    */
  private String getTimestampNow()
  {
    Date now = new Date();
    // Uses the default locale's short date and time format; slashes, spaces and colons become
    // underscores, and any other characters stay as they are.
    DateFormat df = DateFormat.getInstance();
    return df.format(now)
      .replace( '/','_').
      replace(' ', '_').
      replace(':', '_');
  }

  private CompoundBorder defaultBorder(String p_text)
  {
    return new CompoundBorder(
             new TitledBorder(
               border2,
               p_text,
               TitledBorder.LEFT,
               TitledBorder.TOP,
               LBLFONT),
               border5);
  }

}
