/* Stand-in for the host's ArrayResourceBundle: a resource bundle whose keys are the indexes of its contents array. */
package oracle.ide.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public abstract class ArrayResourceBundle extends ResourceBundle {

    protected abstract Object[] getContents();

    @Override
    protected Object handleGetObject(String key) {
        try {
            int index = Integer.parseInt(key);
            Object[] contents = getContents();
            return index >= 0 && index < contents.length ? contents[index] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Enumeration<String> getKeys() {
        return Collections.enumeration(IntStream.range(0, getContents().length)
                .mapToObj(Integer::toString).collect(Collectors.toList()));
    }
}
