/*
 * Backs the vote table on the server's "Stemmen" tab. It keeps votes in an array sorted by voter
 * ID with String.compareTo, building a new array one slot longer for each new vote and replacing
 * in place when the voter ID already exists. The four columns show the counted flag, voter ID,
 * status and candidate name. Names are looked up in a copy of the server's candidates that
 * addEntry refreshes; because rows exist only after an addEntry, getValueAt always has that copy.
 */
package sos.nieuwslicht;

import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class VoteTableModel extends AbstractTableModel implements OurConstants
{
  Vote[] entries;
  // Default column width can be overridden via the setColumnWidth() method.

  Hashtable candidates;

  /** Constructor. */
  public VoteTableModel()
  {
    // Starts with an empty array, so getRowCount is 0 and getValueAt is not called before the
    // first addEntry.
    clear();
  }

  public void clear()
  {
    entries = new Vote[0];
    update();
  }

  public void update()
  {
    fireTableDataChanged();
  }

  /**
   * Adds or replaces the vote and then tells the table to repaint.
   */
  public void update(Vote p_vote)
  {
    addEntry(p_vote);
    fireTableDataChanged();
  }

  /** Adds an entry to the model data, ordered by voter ID.
    *
    * An existing entry with the same voter ID is replaced
    * in place instead.
    */
    public void addEntry(Vote p_vote)
    {
    // already_in is set only when an existing voter ID is found; the new array is then thrown away
    // and the old one, updated in place, is kept.
    boolean already_in = false;
    boolean inserted   = false;

    // Get the candidates.
    candidates  = VoteServer.getTheVoteServer().getCandidates();

    String cVoterID     = p_vote.getVoterID();
    String cCandidateID = p_vote.getCandidateID();
    String cCandidateName = UNKNOWN_CANDIDATE;
    if (candidates.get(cCandidateID) != null)
      cCandidateName
        = ((Candidate)candidates.get(cCandidateID)).getCandidateName();
    String cStatus      = p_vote.getStatus();

    // Create a new vote table and copy entries into it
    // until finds it's place. Continue until the end of
    // the vote table.
    Vote[] new_entries = new Vote[entries.length + 1];
    // Example: entries [A, C] plus B: A is copied to slot 0; at C, B sorts lower, so slot 1 gets B
    // and slot 2 gets C, and later entries shift one slot right. Adding C again instead replaces
    // entries[1] and stops the loop.
    for (int i = 0; i < entries.length; i++)
    {
      String vote_nr = entries[i].getVoterID();

      if (inserted)
        new_entries[i+1] = entries[i];
      else
      {
        if (cVoterID.equals(vote_nr))
        {
          // Just put vote in place.
          entries[i] = p_vote;
          inserted = true;
          already_in = true;
          break;
        }
        else
        if (cVoterID.compareTo(vote_nr) < 0)
        {
          // New one is "less", insert it.
          new_entries[i] = p_vote;
          new_entries[i+1] = entries[i];
          inserted = true;
        }
        else
          new_entries[i] = entries[i];
      }
    }

    // If the yet unmatched new vote element has not been found,
    // insert it at the end.
    if (!inserted)
    {
      // Reached when the new ID is greater than all existing ones or the array was empty; it takes
      // the extra last slot.
      new_entries[entries.length] = p_vote;
      inserted = true;
    }

    if (!already_in)
      entries = new_entries;
  }

  /** Returns the number of columns. */
  public int getColumnCount()
  {
    return 4;
  }

  /** Returns the number of rows. */
  public int getRowCount()
  {
    return entries.length;
  }

  /** Returns the name of a column by index. */
  public String getColumnName(int p_col_index)
  {
    switch (p_col_index)
    {
    case COUNTED_COLUMN: return "Geteld";
    case VOTER_ID_COLUMN: return "Stemnummer";
    case STATUS_COLUMN: return "Biljet";
    case CANDIDATE_NAME_COLUMN: return "Kandidaat";
    default: return null;
    }
  }

  /** Defines if a column is editable or not. */
  public boolean isCellEditable(int p_row_index, int p_col_index)
  {
    return false;
  }

  /** Sets the preferred column withs. */
  public void setColumnWidth(
    JTable p_table,
    int p_min_width)
  {
    TableColumnModel tcm = p_table.getColumnModel();
    int columns = getColumnCount();

    // Each column's preferred width is p_min_width times its weight from getPreferredColumnWidth.
    for (int i = 0; i < columns; i++)
      tcm.getColumn(i).setPreferredWidth(
        p_min_width * getPreferredColumnWidth(i));
  }

  public int getPreferredColumnWidth(int p_col_index)
  {
    switch (p_col_index)
    {
    case COUNTED_COLUMN: return 4;
    case VOTER_ID_COLUMN: return 4;
    case STATUS_COLUMN: return 8;
    case CANDIDATE_NAME_COLUMN: return 30;
    default: return 0;
    }
  }

  /** Returns the value of a row and column for the display table. */
  public Object getValueAt(int p_row_index, int p_col_index)
  {
    // Entries are never null after addEntry, so this check only guards the array contents.
    Vote     result = entries[p_row_index];
    if (result == null)
      return null;

    switch(p_col_index)
    {
    case COUNTED_COLUMN: return result.getCounted();
    case VOTER_ID_COLUMN: return result.getVoterID();
    case STATUS_COLUMN: return result.getStatus();
    case CANDIDATE_NAME_COLUMN:
      // Votes whose candidate ID is not in the candidate table are shown with this fallback name.
      String cCandidateName = UNKNOWN_CANDIDATE;
      Candidate c
        = (Candidate)candidates.get(result.getCandidateID());
      if (c != null)
        cCandidateName = c.getCandidateName();
      return cCandidateName;
    default: return null;
    }
  }
}
