/* Stand-in for the host's ExplorerContext: reads the tree nodes that the navigator put into a Context. */
package oracle.ide.explorer;

import oracle.ide.Context;

public final class ExplorerContext {
    /** Context property under which the navigator puts the selected TNode[]. */
    public static final String TNODES = "TNodes";

    public static TNode getFirstTNode(Context context) {
        Object nodes = context == null ? null : context.getProperty(TNODES);
        if (nodes instanceof TNode[] && ((TNode[])nodes).length > 0) {
            return ((TNode[])nodes)[0];
        }
        return null;
    }
}
