// Stand-in for androidx.lifecycle.ViewModelStore (served only as an AAR): the view models of one owner.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {
    private final Map<String, ViewModel> models = new HashMap<>();

    public ViewModel get(String key) {
        return models.get(key);
    }

    public void put(String key, ViewModel model) {
        models.put(key, model);
    }

    public void clear() {
        models.clear();
    }
}
