/*
 * Holds the locations list for one user and decides what LocationsView shows. GetLocationsTask
 * results arrive through the DownloadCallback methods; they are stored in mLocations, checked
 * against the current search result and pushed to the view by updateView. Search works only on the
 * stored list: onSearchApply rebuilds mFiltredLocations from the phrase, and getLocations picks
 * the filtered or the full list depending on whether a phrase is set. Row actions copy the chosen
 * location into the shared TargetInfo and navigate forward with it. View and navigation calls are
 * guarded, so with neither attached those calls are skipped while list and search state still
 * change.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetLocationHistoryParams;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetLocationHistoryTask;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetLocationsTask;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.navigation.Screen;
import android.mysalesteam.ru.ordermodule.ui.BasePresenter;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationsPresenter extends BasePresenter<LocationsView>
        implements AsyncTasker.DownloadCallback<List<Location>> {
    /**
     * Null until a load succeeds; updateView treats null as a load error, and setupDone reports
     * false until it is set.
     */
    private List<Location> mLocations;
    /**
     * Never null; holds the matches for mSearchPhrase, trimmed after each reload but recomputed
     * only in onSearchApply.
     */
    private List<Location> mFiltredLocations = new ArrayList<>(); // Список найденых адресов
    private String mSearchPhrase; // Поисковая фраза

    private TargetInfo mTargetInfo;

    private GetLocationsTask mGetLocationsTask;
    private GetLocationHistoryTask mGetLocationHistoryTask;

    public LocationsPresenter(GetLocationsTask getLocationsTask,
                              GetLocationHistoryTask getLocationHistoryTask,
                              TargetInfo targetInfo) {
        mTargetInfo = targetInfo;

        mGetLocationsTask = getLocationsTask;
        mGetLocationHistoryTask = getLocationHistoryTask;
    }

    /**
     * Hides the keyboard if a view is attached, then starts the locations task with this presenter
     * as its callback.
     */
    @Override
    public void loadData() {
        if(viewIsNotNull()) {
            getView().hideKeyboard();
        }

        mGetLocationsTask.execute(this);
    }

    /**
     * The list comes from getLocations, so with a phrase set an empty search result shows the
     * empty state. Filter visibility follows the full mLocations, not the filtered list: with 5
     * loaded locations and a phrase matching none, the view gets showEmpty and still showFilter. A
     * non-empty phrase is pushed back so the search box matches the list shown.
     */
    @Override
    protected void updateView() {
        if (viewIsNotNull()) {
            List<Location> locations = getLocations();

            if (locations != null){
                if (!locations.isEmpty()){
                    getView().showLocations(locations);
                } else {
                    getView().showEmpty();
                }

                // Показываем фильтр, если запрос выполнился и вернул данные
                if(mLocations != null && !mLocations.isEmpty()){
                    getView().showFilter();
                } else {
                    getView().hideFilter();
                }

                if (!GuavaSubstitute.isNullOrEmpty(mSearchPhrase)) {
                    getView().setSearchPhrase(mSearchPhrase);
                }
            } else {
                // Reached only when no phrase is set and mLocations is null, so there is nothing
                // to filter and the filter is hidden.
                getView().showError();
                getView().hideFilter();
            }
        }
    }

    /**
     * Used after a search: shows the list or the empty state, but leaves filter visibility and the
     * view's search phrase unchanged.
     */
    private void updateViewBySearch(){
        if (viewIsNotNull()) {
            List<Location> locations = getLocations();

            if (!locations.isEmpty()){
                getView().showLocations(locations);
            } else {
                getView().showEmpty();
            }

        }
    }

    /**
     * True once a view is attached and a location list has been received.
     */
    @Override
    protected boolean setupDone() {
        return getView() != null && mLocations != null;
    }

    private boolean hasFilter() {
        return !GuavaSubstitute.isNullOrEmpty(mSearchPhrase);
    }

    /**
     * A null or empty phrase counts as no filter, so clearing the search shows the full list
     * again.
     */
    private List<Location> getLocations() {
       if (hasFilter()){
           return mFiltredLocations;
       } else {
           return mLocations;
       }
    }

    /**
     * The location is copied into mTargetInfo only when navigation exists; the catalog screen is
     * then opened with it.
     */
    public void onStartOrderingClick(Location location) {
        if(viewIsNotNull()) {
            getView().hideKeyboard();
        }

        if (navigationIsNotNull()) {
            addInfoFromLocation(location);

            getNavigation().createTransaction()
                    .forward(Screen.CATALOG)
                    .targetInfo(mTargetInfo)
                    .apply();
        }
    }

    /**
     * Requests this location's history by external id, with the fixed value 3 as the second
     * parameter; the result goes to the caller's callback, not to this presenter.
     */
    public void loadHistoryForShortList(Location location,
                                        AsyncTasker.DownloadCallback<List<HistoricalOrder>> listCallback) {
        if(viewIsNotNull()) {
            getView().hideKeyboard();
        }

        mGetLocationHistoryTask.execute(listCallback,
                new GetLocationHistoryParams(location.getExternalId(), 3));
    }

    public void onOpenFullOrderHistoryClick(Location location) {
        if (navigationIsNotNull()) {
            addInfoFromLocation(location);

            getNavigation().createTransaction()
                    .forward(Screen.ORDERS_HISTORY)
                    .targetInfo(mTargetInfo)
                    .apply();
        }
    }

    /**
     * Besides the TargetInfo, the order's id is passed as the transaction's data.
     */
    public void onOrderHistoryClick(Location location, HistoricalOrder historicalOrder) {
        if (navigationIsNotNull()) {
            addInfoFromLocation(location);

            getNavigation().createTransaction()
                    .forward(Screen.ORDER_DETAIL)
                    .targetInfo(mTargetInfo)
                    .data(historicalOrder.getId())
                    .apply();
        }
    }

    public void onBackPressed() {
        if(viewIsNotNull()) {
            getView().hideKeyboard();
        }

        if (navigationIsNotNull()) {
            getNavigation().createTransaction()
                    .backward(Screen.LOCATIONS)
                    .apply();
        }
    }

    /**
     * Reads the user from mTargetInfo; addInfoFromLocation never changes it.
     */
    public String getUser() {
        return mTargetInfo.getUser();
    }


    /**
     * Overwrites three fields of the single TargetInfo instance used by every forward navigation,
     * so each navigation carries the most recently chosen location together with the unchanged
     * user.
     */
    private void addInfoFromLocation(Location location) {
        mTargetInfo.setSignboard(location.getSignboard());
        mTargetInfo.setAddress(location.getAddress());
        mTargetInfo.setExternalId(location.getExternalId());
    }

    /**
     * The filtered list is cleared first, so an empty phrase leaves it empty and getLocations
     * falls back to the full list. Example: the phrase "ma" over signboards "Market" and "Shop"
     * keeps only the first, unless the second's address or external id contains "ma".
     */
    public void onSearchApply(String phrase) {
        mSearchPhrase = phrase;

        // Очищаем список для использования для поиска
        mFiltredLocations.clear();

        if(!GuavaSubstitute.isNullOrEmpty(phrase)){
            for (Location location : mLocations) {
                if (searchByParams(phrase, location)) {
                    // Если найден хоть один параметр с искомой фразой, добавляем в итоговый список
                    mFiltredLocations.add(location);
                }
            }
        }

        updateViewBySearch();
    }

    /**
     * A location matches when its signboard, address or external id contains the phrase; the test
     * is a substring check after lower-casing both sides in the default locale.
     */
    private boolean searchByParams(String phrase, Location location){
        return containsIgnoreCase(location.getSignboard(), phrase)
                || containsIgnoreCase(location.getAddress(), phrase)
                || containsIgnoreCase(location.getExternalId(), phrase);
    }

    private boolean containsIgnoreCase(String value, String phrase){
        return value.toLowerCase().contains(phrase.toLowerCase());
    }

    private void checkDeletedLocations(Location location){
    }

    @Override
    public void onStartAsyncTask() {
        if(viewIsNotNull()) {
            getView().showProgress();
        }
    }

    @Override
    public void onFinishAsyncTask() {
        if(viewIsNotNull()) {
            getView().hideProgress();
        }
    }

    /**
     * Keeps the previous search result but drops entries whose external id is missing from the new
     * list. With filtered [A, B] and new list [A, C], B is removed, and C is not added even if it
     * matches until onSearchApply runs again. The Iterator makes removal during the loop legal.
     */
    @Override
    public void onAsyncTaskSuccess(List<Location> locations) {
        mLocations = locations;

        // Проверяем есть ли в новом списке контакты  из успешно отфильтрованных
        // Если найден совпадающий контакт то оставляем его в списке, если нет, то удаляем
        // Так, если список был отфильтрован, а на сервере были удалены, то он не будет отображаться
        // Но и имеинно убранные контакты, а не все
        boolean locationExixt = false;
        Iterator<Location> iterator = mFiltredLocations.iterator();
        while (iterator.hasNext()) {
            Location filteredLocation = iterator.next();

            locationExixt = false;
            for (Location locationNew: mLocations) {
                if(filteredLocation.getExternalId().equals(locationNew.getExternalId())) {
                    locationExixt = true;
                    break;
                }
            }

            if(!locationExixt){
                iterator.remove();
            }
        }

        updateView();
    }

    /**
     * Codes 0 and 2 each show a floating message when a non-empty list is already loaded, and a
     * full-screen one otherwise; code 2 picks the session variants, and any other code shows
     * nothing.
     */
    @Override
    public void onAsyncTaskError(int taskResult) {
        if(viewIsNotNull()) {
            switch (taskResult) {
                case 0:
                    if (mLocations != null && !mLocations.isEmpty()) {
                        getView().showFloatingError();
                    }else {
                        getView().showError();
                    }
                    break;
                case 2:
                    if (mLocations != null && !mLocations.isEmpty()) {
                        getView().showFloatingSessionError();
                    }else {
                        getView().showSessionError();
                    }
            }
        }
    }
}
