/*
 * Holds presenters by screen tag so a recreated screen can take its presenter back; restoring
 * removes it, so each saved presenter comes back at most once.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.mysalesteam.ru.ordermodule.ui.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PresenterManager {
    private static PresenterManager instance;

    private final Map<String, BasePresenter<?>> presenters;

    private PresenterManager() {
        presenters = new HashMap<>();
    }

    public static PresenterManager getInstance() {
        if (instance == null) {
            instance = new PresenterManager();
        }
        return instance;
    }

    public <P extends BasePresenter<?>> P restorePresenter(String screenTag) {
        // The cast is unchecked; a wrong type fails at the caller.
        P out = (P) presenters.get(screenTag);
        if (out != null) {
            presenters.remove(screenTag);
        }
        return out;
    }

    public void savePresenter(BasePresenter<?> presenter, String screenTag) {
        presenters.put(screenTag, presenter);
    }

    public void exitModule() {
        // Presenters are cleared only when five or more are held; fewer stay saved.
        if (presenters.size() >= 5) {
            presenters.clear();
        }
    }
}
