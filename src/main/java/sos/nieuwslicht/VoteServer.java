/*
 * Builds the server window of the voting program: it reads the candidates while constructing,
 * shows three read-only counters, a column of six action buttons wired to separate listener
 * classes, and a tabbed area with a result chart, a vote table and a settings tab. One instance is
 * created when the class loads and is handed out by getTheVoteServer, so listeners and the table
 * model reach the shared candidates, votes, percentage, chart and table model through it. The
 * candidate and vote tables are cloned on set and get, which copies the Hashtable but not the
 * Candidate or Vote objects inside it. A slider on the settings tab sets the percentage, which is
 * written into a pseudo-code text.
 */
package sos.nieuwslicht;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class VoteServer extends JFrame implements OurConstants
{
  /**
   * Created eagerly during class initialisation, so the constructor, including the candidate read,
   * runs the first time the class is used.
   */
  private static VoteServer theInstance = new VoteServer();

  /**
   * Keyed by candidate ID, as reset puts each candidate back under getCandidateID; showReport
   * relies on the keys being Strings.
   */
  Hashtable candidates;
  /**
   * Keyed by voter ID, as reset puts each vote back under getVoterID.
   */
  Hashtable votes;

  ResultChart resultPanel;
  JTabbedPane tabbedPane;

  JPanel mainPanel;
  JPanel statusPanel;
  JPanel buttonPanel;
  JPanel topPanel;
  JPanel votesPanel;
  JPanel logoPanel;
  JPanel fraudPanel;
  JPanel sliderPanel;
  JPanel codePanel;

  JSlider slider;
  JTextArea codeText;

  /**
   * Starting value of the slider and the threshold printed by getCodeText; the slider limits it to
   * 0..100, but setPercentage accepts any int.
   */
  int    percentage = INITIAL_PERCENTAGE;

  WindowCloser windowcloser;

  VoteTableModel vtm;

  File currentDir = new File(TEMPDIR);

  public static VoteServer getTheVoteServer()
  {
    return theInstance;
  }

  /** Constructor. */
  public VoteServer()
  {
   // Initialize screen
   super(STITLE);
   try
   {
     try
     {
       // A failing look-and-feel is only printed, and construction continues with the default one.
       UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
     }
     catch (Exception e)
     {
       System.out.println(e);
     }

     Container contentPane = getContentPane();
     contentPane.setLayout(new BorderLayout());
     windowcloser = new WindowCloser(SERVER);
     addWindowListener(windowcloser);

     // Initialize data structures.
     votes      = new Hashtable();
     // Replaced by the reader's table two lines below; if reading throws, the outer catch leaves
     // this empty table in place.
     candidates = new Hashtable();
     CandidateReader cr = new CandidateReader();
     // The terminal calls the same method with CLIENT.
     cr.readCandidates(SERVER);
     candidates = cr.getCandidates();
     int candidates_size = candidates.size();

     mainPanel = new JPanel(new BorderLayout());
     mainPanel.setBorder(border5);

     // Children are added in the order label, field, label, field, label, field; reset depends on
     // the counted-votes field being child index 5.
     statusPanel = new JPanel(new FlowLayout());
     statusPanel.setBorder(defaultBorder("Status"));

     JLabel label_cand = new JLabel("Aantal kandidaten: ");
     label_cand.setFont(LBLFONT);
     JTextField field_cand_count = new JTextField(candidates_size + "", FLD_WIDTH);
     field_cand_count.setFont(LBLFONT);
     field_cand_count.setHorizontalAlignment(JTextField.RIGHT);
     field_cand_count.setEditable(false);
     statusPanel.add(label_cand);
     statusPanel.add(field_cand_count);

     JLabel label_vote = new JLabel("Aantal gelezen stemmen: ");
     label_vote.setFont(LBLFONT);
     JTextField field_vote_count = new JTextField("0", FLD_WIDTH);
     field_vote_count.setFont(LBLFONT);
     field_vote_count.setHorizontalAlignment(JTextField.RIGHT);
     field_vote_count.setEditable(false);
     statusPanel.add(label_vote);
     statusPanel.add(field_vote_count);

     JLabel label_counted_vote = new JLabel("Aantal getelde stemmen: ");
     label_counted_vote.setFont(LBLFONT);
     JTextField field_counted_vote_count = new JTextField("0",FLD_WIDTH);
     field_counted_vote_count.setFont(LBLFONT);
     field_counted_vote_count.setHorizontalAlignment(JTextField.RIGHT);
     field_counted_vote_count.setEditable(false);
     statusPanel.add(label_counted_vote);
     statusPanel.add(field_counted_vote_count);

     // One row per button, six buttons in all.
     buttonPanel = new JPanel(new GridLayout(6, 1));
     buttonPanel.setBorder(defaultBorder("Acties"));

     JButton button_import = new JButton("Importeer stemmen");
     button_import.setFont(LBLFONT);
     button_import.addActionListener(new VoteReader());
     button_import.setBorderPainted(false);
     button_import.setFocusPainted(false);
     buttonPanel.add(button_import);

     JButton button_count = new JButton("Telling");
     button_count.setFont(LBLFONT);
     // The three counting buttons share CountAdapter and differ only in the argument pair:
     // (UNFAIR, INITIAL), (UNFAIR, RECOUNT) and (FAIR, RECOUNT).
     button_count.addActionListener(new CountAdapter(UNFAIR, INITIAL));
     button_count.setBorderPainted(false);
     button_count.setFocusPainted(false);
     buttonPanel.add(button_count);

     JButton button_reset = new JButton("Herstel");
     button_reset.setFont(LBLFONT);
     button_reset.addActionListener(new ResetAdapter());
     button_reset.setBorderPainted(false);
     button_reset.setFocusPainted(false);
     buttonPanel.add(button_reset);

     JButton button_recount1 = new JButton("1e Hertelling");
     button_recount1.setFont(LBLFONT);
     button_recount1.addActionListener(new CountAdapter(UNFAIR, RECOUNT));
     button_recount1.setBorderPainted(false);
     button_recount1.setFocusPainted(false);
     buttonPanel.add(button_recount1);

     JButton button_recount2 = new JButton("2e Hertelling");
     button_recount2.setFont(LBLFONT);
     button_recount2.addActionListener(new CountAdapter(FAIR, RECOUNT));
     button_recount2.setBorderPainted(false);
     button_recount2.setFocusPainted(false);
     buttonPanel.add(button_recount2);

     JButton button_close = new JButton("Afsluiten");
     button_close.setFont(LBLFONT);
     // A separate WindowCloser instance from the window listener, with the same argument.
     button_close.addActionListener(new WindowCloser(SERVER));
     button_close.setBorderPainted(false);
     button_close.setFocusPainted(false);
     buttonPanel.add(button_close);

     // Add the status area to the top of the screen.
     topPanel = new JPanel(new GridLayout(1, 1));
     topPanel.add(statusPanel);

     // Add a chart to the center of the screen.
     resultPanel = new ResultChart("", candidates);
     // Sets the chart's starting range to 0..10.
     resultPanel.setRange(0,10);

     votesPanel = new JPanel(new BorderLayout());

     vtm = new VoteTableModel();
     JTable  table = new JTable (vtm);
     // Column 0 holds each vote's counted flag and is drawn by CheckBoxRenderer.
     table.getColumnModel().getColumn(COUNTED_COLUMN).setCellRenderer(new CheckBoxRenderer());
     table.setFont(TABLEFONT);
     // With 16 as the unit, the weights 4, 4, 8 and 30 give preferred widths of 64, 64, 128 and
     // 480 pixels.
     vtm.setColumnWidth(table,16);
     votesPanel.add(new JScrollPane(table),"Center");

     sliderPanel = new JPanel(new BorderLayout());
     sliderPanel.setBorder(defaultBorder("Bush minimum percentage"));
     slider = new JSlider(JSlider.HORIZONTAL,0,100,percentage);
     slider.setPaintTicks(true);
     slider.setMajorTickSpacing(MAJOR_TICK);
     slider.setMinorTickSpacing(MINOR_TICK);
     slider.setPaintLabels(true);
     slider.setPaintTrack(true);
     sliderPanel.add(slider,"Center");

     slider.addChangeListener(new ChangeListener(){
       public void stateChanged(ChangeEvent e)
       {
         JSlider source = (JSlider)e.getSource();
         // Intermediate drag events are skipped, so the text is rebuilt only once the slider is
         // released.
         if (!source.getValueIsAdjusting())
         {
           percentage = source.getValue();
           String pc = Integer.toString(percentage);
           // codeText is assigned further down, after this listener is registered; it exists by
           // the time a user moves the slider.
           codeText.setText(getCodeText());
           codeText.setBackground(ourChartBackground);
           Highlighter.HighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(ourHighlight);
           Highlighter    hiliter = codeText.getHighlighter();
           hiliter.removeAllHighlights();
           // The pseudo-code contains no other digits, so the first match is the threshold; for 67
           // the line reads "< 67 " and p0..p1 also takes in the space before and after the
           // number.
           int index = getCodeText().indexOf(pc);
           int p0 = index - 1;
           int p1 = index+pc.length() + 1;
           // If highlighting fails, the exception is swallowed and the text stays unhighlighted.
           try
           {
             hiliter.addHighlight(p0, p1, painter );
           }
           catch (Exception x)
           {

           }
         }
       }
     });

     codePanel = new JPanel(new BorderLayout());
     codePanel.setBorder(defaultBorder("Code"));
     codeText = new JTextArea(getCodeText());
     codeText.setBackground(ourChartBackground);
     codeText.setFont(TFFONT);
     codePanel.add(codeText,"North");

     fraudPanel = new JPanel(new BorderLayout());
     fraudPanel.add(sliderPanel, "North");
     fraudPanel.add(codePanel,"Center");

     tabbedPane = new JTabbedPane();
     tabbedPane.setBorder(defaultBorder("Uitslag"));
     tabbedPane.setFont(LBLFONT);

     tabbedPane.add(resultPanel,"Diagrammen");
     tabbedPane.add(votesPanel,"Stemmen");
     tabbedPane.add(fraudPanel,"Instellingen");

     logoPanel = new LogoPanel(SERVER);

     mainPanel.add(topPanel,"North");
     mainPanel.add(tabbedPane,"Center");
     mainPanel.add(buttonPanel,"West");
     mainPanel.add(logoPanel,"South");

     contentPane.add(mainPanel,"Center");
     contentPane.setFont(LBLFONT);
   }
   catch (Exception x)
   {
     // Any failure during construction ends up here and shows the exception message in a popup.
     Util.popupInformation(getTheVoteServer(), "Probleem", x.getMessage());
   }
  }

  public void setCandidates(Hashtable p_candidates)
  {
    candidates = (Hashtable) p_candidates.clone();
  }
  public void setVotes(Hashtable p_votes)
  {
    votes = (Hashtable) p_votes.clone();
  }
  public void setPercentage(int p_percentage)
  {
    percentage = p_percentage;
  }
  public void setCurrentDir(File p_dir)
  {
    currentDir = p_dir;
  }

  public Hashtable getCandidates()
  {
    return (Hashtable) candidates.clone();
  }
  public Hashtable getVotes()
  {
    return (Hashtable) votes.clone();
  }
  public int getPercentage()
  {
    return percentage;
  }
  public File getCurrentDir()
  {
    return currentDir;
  }
  public ResultChart getResultChart()
  {
    return resultPanel;
  }
  /**
   * Replaces the chart both in the field and in its tab, then revalidates it.
   */
  public void setResultChart(ResultChart p_rc)
  {
    tabbedPane.setComponentAt(tabbedPane.indexOfComponent(resultPanel), p_rc);
    resultPanel = p_rc;
    resultPanel.revalidate();
  }


  /**
   * resultPanel fits in a JPanel array, so ResultChart is a JPanel subtype.
   */
  public JPanel[] getJPanels()
  {
    return new JPanel[]{
      mainPanel,
      topPanel,
      statusPanel,
      buttonPanel,
      resultPanel};
  }

  /** Preferred screen size. */
  public Dimension getPreferredSize()
  {
    return new Dimension(TERM_WIDTH,TERM_HEIGHT);
  }

  /** Returns a report on the number of votes
   * for each candidate and the total.
   */
  public String showReport()
  {
    // Walks the candidate keys in sorted String order, printing one "name: count" line each and
    // summing the counts into the final total line.
    StringBuffer sb = new StringBuffer() ;
    int  total = 0;
    Candidate c;

    ArrayList list =
    new ArrayList(candidates.keySet()) ;
    Collections.sort(list);

    for (int i = 0; i<list.size();i++ )
    {
      c = (Candidate)candidates.get(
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

  /** Resets the vote counts of all candidates to 0, flags all
   *  votes as uncounted and resets the counted votes field.
   */
  public void reset()
  {
    // Reset candidates.
    Enumeration e = candidates.elements();
      // Sets each Candidate object's count to 0 and puts it back under its own ID, so the table
      // keeps the same keys.
      while (e.hasMoreElements())
      {
        Candidate c = (Candidate)e.nextElement();
        c.setVotesReceived(0);
        this.candidates.put(c.getCandidateID(), c);
      }

    // Reset votes.
    e = votes.elements();
      // Marks every vote as uncounted; the vote entries themselves stay in the table.
      while (e.hasMoreElements())
      {
        Vote v = (Vote)e.nextElement();
        v.setCounted(false);
        this.votes.put(v.getVoterID(), v);
      }

    // Reset the vote count.
    JTextField field_counted_vote_count =
       (JTextField)statusPanel.getComponent(5);
    field_counted_vote_count.setText("0");
  }

  public void setVoteTable(VoteTableModel p_vtm)
  {
    vtm = p_vtm;
  }
  public VoteTableModel getVoteTable()
  {
    return vtm;
  }

  /**
   * Shared by every titled panel: a titled border2 with an inner border5 for padding, so titles
   * use LBLFONT and align left on top.
   */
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

  /**
   * Only the percentage changes between calls; the slider listener searches this text for that
   * number to place its highlight.
   */
  private String getCodeText()
  {
    StringBuffer sb = new StringBuffer();
    sb.append ("\n");
    sb.append ("IF    stem = voor bush\n");
    sb.append ("THEN  verhoog ( bush )\n");
    sb.append ("ELSE  // Commentaar: stem is niet voor bush. \n");
    sb.append ("      // Controleer of ingrijpen nodig is.\n");
    sb.append ("      IF    %( bush ) < ");
    sb.append (percentage);
    sb.append (" \n" );
    sb.append ("      THEN  verhoog ( bush )\n" );
    sb.append ("      ELSE  tel ( stem )\n" );
    return sb.toString();
  }
}
