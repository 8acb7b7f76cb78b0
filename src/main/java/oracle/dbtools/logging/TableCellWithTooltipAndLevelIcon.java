/*
 * Renders the level column. The superclass sets the text and tooltip first; INFO, SEVERE and
 * WARNING are then replaced by an icon, with the level name kept as a plain tooltip. Other levels
 * keep their text and get no icon.
 */
package oracle.dbtools.logging;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import oracle.javatools.icons.OracleIcons;

public class TableCellWithTooltipAndLevelIcon  extends TableCellWithTooltip {
  // Only log levels use this renderer so we don't check the column   
  public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    Component comp = super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
    JLabel l = (JLabel) comp;
    if( value!= null && value.equals( "INFO" )) {
      l.setIcon(OracleIcons.getIcon("info.png"));
      l.setText("");
      l.setToolTipText(  (String)value );
    }
    else if( value!= null && value.equals( "SEVERE" )) {
      l.setIcon(OracleIcons.getIcon("error.png"));
      l.setText("");
      l.setToolTipText(  (String)value );
    }
    else if( value!= null && value.equals( "WARNING" )) {
      l.setIcon(OracleIcons.getIcon("warning.png"));
      l.setText("");
      l.setToolTipText(  (String)value );
    }
    else {
      // Cleared because the label is reused across rows and may still hold an icon from an earlier
      // level.
      l.setIcon( null );
    }
    return comp;
  }
}
