/*
 * Lists what the locations screen must offer its presenter: the list or empty state, progress,
 * plain and session errors in full-screen and floating forms, the search phrase, filter visibility
 * and keyboard hiding.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.ui.BaseView;

import java.util.List;

public interface LocationsView extends BaseView {
    void showLocations(List<Location> locations);
    void hideKeyboard();
    void showFloatingError();
    void showSessionError();
    void showFloatingSessionError();
    void showEmpty();
    void showProgress();
    void hideProgress();
    void showError();

    void setSearchPhrase(String searchPhrase);

    void showFilter();
    void hideFilter();
}
