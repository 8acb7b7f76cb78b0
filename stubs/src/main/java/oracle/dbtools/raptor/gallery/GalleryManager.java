/* Stand-in for the host's object gallery: the object types the stand-in host can offer, by category. */
package oracle.dbtools.raptor.gallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GalleryManager {
    private static final GalleryManager INSTANCE = new GalleryManager();

    private final Map<String, List<GalleryItem>> items = new LinkedHashMap<>();

    private GalleryManager() {
        add("Database Objects", "Table", "View", "Sequence");
        add("PL/SQL", "Procedure", "Function");
    }

    private void add(String category, String... types) {
        List<GalleryItem> list = new ArrayList<>();
        for (String type : types)
            list.add(new GalleryItem(type));
        items.put(category, Collections.unmodifiableList(list));
    }

    public static GalleryManager getInstance() {
        return INSTANCE;
    }

    public List<String> getCategories() {
        return new ArrayList<>(items.keySet());
    }

    public List<GalleryItem> getItems(String category) {
        return items.getOrDefault(category, Collections.emptyList());
    }
}
