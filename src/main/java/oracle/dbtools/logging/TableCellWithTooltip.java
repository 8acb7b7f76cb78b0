/*
 * Renders table cells as labels whose tooltip shows the cell text as HTML, cut to 200 characters,
 * and shortens common package names in the class column. Non-null values other than Integer have
 * their icon cleared, because the label is reused for every cell the renderer paints.
 */
package oracle.dbtools.logging;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCellWithTooltip extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component comp = super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
		if (comp instanceof JLabel) {
			JLabel l = (JLabel) comp;
			if (value instanceof Integer) {
				setToolTip(l, value.toString());
			} else {
				if (value != null) {
					l.setIcon(null);
					// The view column is converted to its model index, so the class column is
					// still found after the user reorders columns; its value must be a String.
					if (jtable.convertColumnIndexToModel( column ) == 3) {
						value = scrubClass((String) value);
						l.setText((String) value);
					}
					setToolTip(l, value.toString());
				}
			}
		}
		return comp;
	}

	// Shorten common package name parts for display in the class column
	public String scrubClass(String className){
	    className = className.replaceAll("oracle", "o");
	    className = className.replaceAll("raptor", "r");
	    className = className.replaceAll("javatools", "jt");
	    className = className.replaceAll("java", "j");
	    className = className.replaceAll("dbtools", "d");
	    return className;
	}
	
	private void setToolTip( JLabel l, String toolTipStr ) {
		// Longer text is cut at 200 characters and followed by a line of dots, because the newline
		// becomes a break tag below.
		if( toolTipStr.length() > 200 ) {
			toolTipStr = toolTipStr.substring( 0, 200 ) + "\n..."; //$NON-NLS-1$
		}
		// Render the tooltip as html so line breaks are shown
		toolTipStr = toolTipStr.replaceAll( "<", "&lt;" ); //$NON-NLS-1$ //$NON-NLS-2$
		toolTipStr = toolTipStr.replaceAll( ">", "&gt;" ); //$NON-NLS-1$ //$NON-NLS-2$
		toolTipStr = toolTipStr.replaceAll( "\n", "<br>" ); //$NON-NLS-1$ //$NON-NLS-2$
		l.setToolTipText( "<html>" + toolTipStr + "</html>");
	}
}
