/* Stand-in for the host's ChildFilter: supplies and updates the children of one navigator tree node. */
package oracle.ide.explorer;

import java.util.Comparator;
import java.util.Iterator;

import oracle.ide.model.Element;
import oracle.ide.model.UpdateMessage;

public interface ChildFilter {
    void setOwner(TNode owner);

    TNode getOwner();

    Iterator<? extends Element> getChildren();

    void closeChildren();

    TNode update(TNode node, UpdateMessage message);

    Comparator<?> getComparator();
}
