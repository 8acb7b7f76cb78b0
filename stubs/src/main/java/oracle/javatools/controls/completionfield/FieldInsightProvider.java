/* Stand-in for the host's FieldInsightProvider: supplies and applies the completions of a CompletionTextField. */
package oracle.javatools.controls.completionfield;

import javax.swing.ListCellRenderer;
import javax.swing.text.Document;

public interface FieldInsightProvider {
    boolean handlesInsight(Document document, int offset);

    boolean isAutoPopupChar(char typedChar);

    Object[] getInsightData(Document document, int offset);

    ListCellRenderer getCellRenderer();

    void completeInsight(Document document, int offset, Object item);
}
