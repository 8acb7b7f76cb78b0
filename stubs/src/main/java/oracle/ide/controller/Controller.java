/* Stand-in for the host's Controller: updates and handles the IdeActions it is added to. */
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller {
    boolean handleEvent(IdeAction action, Context context);

    boolean update(IdeAction action, Context context);
}
