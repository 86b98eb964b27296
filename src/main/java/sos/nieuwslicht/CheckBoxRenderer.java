/*
 * Draws a table cell as a checkbox that is ticked only when the cell value is Boolean.TRUE. The
 * same JCheckBox is reused for every cell.
 */
package sos.nieuwslicht;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Class to render checkboxes in the table
 *
 */
public class CheckBoxRenderer extends DefaultTableCellRenderer implements TableCellRenderer, OurConstants {

    private JCheckBox checkBox;

    public CheckBoxRenderer()  {
	    super();
        checkBox = new JCheckBox();
        checkBox.setEnabled(true);
        this.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Comparing with Boolean.TRUE.equals means null or non-Boolean values show an unticked box
        // instead of throwing.
        checkBox.setSelected(Boolean.TRUE.equals(value));
        // The background is white whatever isSelected says, so this cell does not show row
        // selection.
        checkBox.setBackground(Color.white);
        return checkBox;
    }
    
}
