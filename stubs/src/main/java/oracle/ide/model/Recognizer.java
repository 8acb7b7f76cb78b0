/* Stand-in for the host's Recognizer: decides which node class opens a URL; File > Open asks the registered ones. */
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class Recognizer {
    private static final List<Recognizer> s_lowPriority = new ArrayList<>();

    public abstract Class<? extends Node> recognize(URL url);

    public static void registerLowPriorityRecognizer(Recognizer recognizer) {
        s_lowPriority.add(recognizer);
    }

    /** The host's lookup: the first registered recognizer that claims the URL, or null. */
    public static Class<? extends Node> recognizeURL(URL url) {
        for (Recognizer r : s_lowPriority) {
            Class<? extends Node> c = r.recognize(url);
            if (c != null)
                return c;
        }
        return null;
    }
}
