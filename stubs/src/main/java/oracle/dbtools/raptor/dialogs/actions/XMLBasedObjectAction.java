/* Stand-in for the host's XMLBasedObjectAction: records the packages whose XML action lists the host reads. */
package oracle.dbtools.raptor.dialogs.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XMLBasedObjectAction {
    private static final List<String> s_packages = new CopyOnWriteArrayList<>();

    private XMLBasedObjectAction() {
    }

    public static void registerPackage(String packageName) {
        if (!s_packages.contains(packageName)) {
            s_packages.add(packageName);
        }
    }

    public static List<String> getRegisteredPackages() {
        return new ArrayList<>(s_packages);
    }
}
