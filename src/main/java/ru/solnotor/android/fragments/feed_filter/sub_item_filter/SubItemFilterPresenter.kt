/*
 * Loads the selectable options for one filter category, marks the ones already chosen, and drives
 * the view's loading, empty and network-error states. getFeedFilterItems asks the interactor for
 * options, sending a request that holds only the categories in which the previous page had checked
 * items. getTaskFilterItems instead builds a fixed task-state list locally or fetches a location's
 * executors, then narrows either list by the search text. Both methods mark selections through
 * updateCheckedItems and getSelectedItem unless hasNoItems is true. Every subscription, including
 * the debounced search input, goes into one CompositeDisposable that detachView clears.
 */
package ru.solnotor.android.fragments.feed_filter.sub_item_filter

import android.content.Context
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.solnotor.android.fragments.feed_filter.IFeedFilterInteractor
import ru.solnotor.android.fragments.tasks.task.TaskFragment
import ru.solnotor.android.helpers.guava.Strings
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.tasks.TaskStatusHelper
import ru.solnotor.android.models.feed_filter.FeedFilterData
import ru.solnotor.android.models.feed_filter.FeedFilterItem
import ru.solnotor.android.models.feed_filter.FilterItem
import ru.solnotor.android.models.tasks.Executors
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class SubItemFilterPresenter(
        private val interactor: IFeedFilterInteractor,
        private val schedulerProvider: SchedulerProvider
) : MvpPresenter<SubItemFilterView>() {
    /**
     * Holds the load and text-change subscriptions; clearing it in detachView disposes them, so
     * pending results stop reaching the view.
     */
    private val compositeDisposable = CompositeDisposable()

    fun getFeedFilterItems(endpoint: String, feedFilterData: FeedFilterData, searchQuery: String,
                           hasNoItems: Boolean, previousPageFilterItems: java.util.ArrayList<FeedFilterItem>) {
        viewState.showLoading()

        // Starts from an empty request and copies over only the categories that had checked items.
        // For example, if only "cities" had checkedItemsCount 2, just the cities field comes from
        // feedFilterData, and every other field keeps its FeedFilterData default.
        val data = FeedFilterData()

        for (item in previousPageFilterItems) {
            if (item.checkedItemsCount > 0) {
                setFilterItemDataByEndpoint(item.filterEndpoint, feedFilterData, data)
            }
        }

        val disposable = interactor.getFilterItems(endpoint, data, searchQuery)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe({ answer ->
                    viewState.hideLoading()
                    // A successful answer hides any error or empty view left from an earlier call
                    // before the result is shown.
                    viewState.hideEmptyView()
                    viewState.hideNetworkError()
                    if (!(answer.isEmpty())) {
                        // The cast requires the interactor's answer to be an ArrayList of
                        // FilterItem at runtime.
                        var list = answer as ArrayList<FilterItem>
                        // With hasNoItems true, checked flags are left as the answer delivered
                        // them.
                        if (!hasNoItems) {
                            list = updateCheckedItems(endpoint, list, feedFilterData)
                        }
                        viewState.showFilterItems(list)
                        viewState.checkAndSetEnableClearButton()
                    } else {
                        viewState.showEmptyView()
                    }
                }, { e ->
                    viewState.hideLoading()
                    // On failure the empty view is hidden, so only the network error is shown.
                    viewState.hideEmptyView()
                    viewState.showNetworkError()
                    Logger.info(javaClass, "error get feed filter items: " + e.localizedMessage)
                })
        compositeDisposable.add(disposable)
    }

    fun subscribeTextChanges(textInputEditText: TextInputEditText) {
        // skipInitialValue ignores the text already present at subscription. debounce emits only
        // after 500 ms without a change, and by RxJava default it runs on the computation
        // scheduler, which is why observeOn switches back to the UI scheduler before the view is
        // called.
        val disposable = RxTextView.textChanges(textInputEditText)
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .map { s -> Strings.shieldSpecialCharacters(s.toString()) }
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.ui())
                .subscribe({ s ->
                    viewState.checkAndSetEnableClearButton()
                    // The view receives the query after Strings.shieldSpecialCharacters has
                    // processed it, not the raw text.
                    viewState.catchSearchRequest(s)
                }, { e -> Logger.info(javaClass, e.localizedMessage) })
        compositeDisposable.add(disposable)
    }

    /**
     * Mutates the items in place and returns the same list. Each item is checked only if its id
     * appears in the selected list for the endpoint; with cities ["5"], the item with id "5" is
     * checked and all others are cleared.
     */
    private fun updateCheckedItems(endpoint: String, feedFilterAnswer: java.util.ArrayList<FilterItem>, feedFilterData: FeedFilterData): java.util.ArrayList<FilterItem> {
        val selectedItem = getSelectedItem(endpoint, feedFilterData)
        for (item in feedFilterAnswer) {
            item.isChecked = selectedItem.contains((item.id))
        }
        return feedFilterAnswer
    }

    /**
     * Maps an endpoint name to the stored selection list. Any other name, including "date_from"
     * and "date_to", gets an empty list, so every item ends up unchecked.
     */
    private fun getSelectedItem(endpoint: String, filterData: FeedFilterData): List<String> {
        when (endpoint) {
            "territories" -> return filterData.territories
            "external_ids" -> return filterData.externalIds
            "cities" -> return filterData.cities
            "signboards" -> return filterData.signboardNames
            "owners" -> return filterData.taskOwners
            "user_groups" -> return filterData.userGroupIds
            "ranks" -> return filterData.performerRoles
            "regions" -> return filterData.regions
            "task_state" -> return filterData.taskStates
            "additional_fields_one" -> return filterData.additionalFields1
            "additional_fields_two" -> return filterData.additionalFields2
            "task_performers" -> return filterData.taskExecutors
            "performers" -> return filterData.performerIds
        }
        return ArrayList()
    }

    /**
     * Copies only the field named by the endpoint, and unknown names copy nothing. A null target
     * is skipped, while a null source with a matching endpoint throws a NullPointerException
     * through !!.
     */
    private fun setFilterItemDataByEndpoint(endpoint: String, filterDataFrom: FeedFilterData?, filterDataTo: FeedFilterData?) {
        when (endpoint) {
            "territories" -> filterDataTo?.territories = filterDataFrom!!.territories
            "external_ids" -> filterDataTo?.externalIds = filterDataFrom!!.externalIds
            "cities" -> filterDataTo?.cities = filterDataFrom!!.cities
            "signboards" -> filterDataTo?.signboardNames = filterDataFrom!!.signboardNames
            "owners" -> filterDataTo?.taskOwners = filterDataFrom!!.taskOwners
            "user_groups" -> filterDataTo?.userGroupIds = filterDataFrom!!.userGroupIds
            "date_from" -> filterDataTo?.startAt = filterDataFrom!!.startAt
            "ranks" -> filterDataTo?.performerRoles = filterDataFrom!!.performerRoles
            "regions" -> filterDataTo?.regions = filterDataFrom!!.regions
            "task_state" -> filterDataTo?.taskStates = filterDataFrom!!.taskStates
            "additional_fields_one" -> filterDataTo?.additionalFields1 = filterDataFrom!!.additionalFields1
            "additional_fields_two" -> filterDataTo?.additionalFields2 = filterDataFrom!!.additionalFields2
            "date_to" -> filterDataTo?.endAt = filterDataFrom!!.endAt
            "task_performers" -> filterDataTo?.taskExecutors = filterDataFrom!!.taskExecutors
            "performers" -> filterDataTo?.performerIds = filterDataFrom!!.performerIds
        }
    }

    override fun detachView(view: SubItemFilterView?) {
        super.detachView(view)
        // Disposes every subscription on detach, but clear keeps the container usable, so loads
        // started after reattaching still register.
        compositeDisposable.clear()
    }

    fun getTaskFilterItems(
            endpoint: String?, feedFilterData: FeedFilterData,
            searchQuery: String, hasNoItems: Boolean,
            previousPageFilterItems: ArrayList<FeedFilterItem>,
            locationId: Long?,
            context: Context
    ) {
        viewState.showLoading()


        val data = FeedFilterData()

        for (item in previousPageFilterItems) {
            if (item.checkedItemsCount > 0) {
                setFilterItemDataByEndpoint(item.filterEndpoint, feedFilterData, data)
            }
        }

        // Task states are a fixed local list; other endpoints load the executors of the location
        if (endpoint == "task_state") {

            // The list is built synchronously, so the overlays are hidden immediately instead of
            // in a subscriber callback.
            viewState.hideLoading()
            viewState.hideEmptyView()
            viewState.hideNetworkError()

            // Six fixed statuses, each labelled by TaskStatusHelper using the given context.
            var list = arrayListOf(
                    FilterItem(TaskFragment.CREATED, TaskStatusHelper.getStatusText(TaskFragment.CREATED, context)),
                    FilterItem(TaskFragment.SUCCESS, TaskStatusHelper.getStatusText(TaskFragment.SUCCESS, context)),
                    FilterItem(TaskFragment.APPROVED, TaskStatusHelper.getStatusText(TaskFragment.APPROVED, context)),
                    FilterItem(TaskFragment.REJECTED, TaskStatusHelper.getStatusText(TaskFragment.REJECTED, context)),
                    FilterItem(TaskFragment.CANCELLED, TaskStatusHelper.getStatusText(TaskFragment.CANCELLED, context)),
                    FilterItem(TaskFragment.NOT_POSSIBLE, TaskStatusHelper.getStatusText(TaskFragment.NOT_POSSIBLE, context))
            )

            if (!hasNoItems) {
                // Marking happens before the search filter, so items that survive the filter keep
                // their checked state.
                list = updateCheckedItems(endpoint, list, feedFilterData)
            }

            val q = searchQuery

            if (q.isNotEmpty()) {
                // Keeps items whose name contains the query, ignoring case; an empty query keeps
                // all six. For example, "can" keeps an item named "Cancelled".
                list = ArrayList(list.filter { it -> it.name.lowercase().contains(q.lowercase()) })
            }

            viewState.showFilterItems(list)
            viewState.checkAndSetEnableClearButton()

        } else if (locationId != null) {
            // Any endpoint other than "task_state" loads the executors of the given location.
            compositeDisposable.add(interactor.fetchExecutors(locationId)
                    .observeOn(schedulerProvider.ui())
                    .subscribeOn(schedulerProvider.io())
                    .subscribe(
                            {
                                viewState.hideLoading()
                                viewState.hideEmptyView()
                                viewState.hideNetworkError()

                                val executors = it.executors

                                // Every executor starts unchecked; selections come only from
                                // updateCheckedItems.
                                var list = ArrayList(executors.map { it.toFilterItem() })

                                if (!hasNoItems) {
                                    // endpoint must be non-null here whenever hasNoItems is false.
                                    list = updateCheckedItems(endpoint!!, list, feedFilterData)
                                }

                                val q = searchQuery

                                if (q.isNotEmpty()) {
                                    list = ArrayList(list.filter { it -> it.name.lowercase().contains(q.lowercase()) })
                                }

                                viewState.showFilterItems(list)
                                viewState.checkAndSetEnableClearButton()
                                // The empty view appears when no executors came back or none
                                // matched the query, after the empty list has been passed to
                                // showFilterItems.
                                if (list.isEmpty()) {
                                    viewState.showEmptyView()
                                }

                            },

                            {
                                // On a failed fetch the list is not updated; only the loading and
                                // empty views are hidden and the error view is shown.
                                viewState.hideLoading()
                                viewState.hideEmptyView()
                                viewState.showNetworkError()
                                Logger.info(javaClass, "Error with getting executors: ${it.localizedMessage}")

                            }
                    )
            )
        } else {
            // Without a location id there is nothing to fetch, so the empty view is shown at once.
            viewState.hideLoading()
            viewState.hideNetworkError()
            viewState.showEmptyView()
        }
    }

    /**
     * Turns the executor id into a String so it can match the string ids in FeedFilterData's
     * selection lists.
     */
    private fun Executors.Executor.toFilterItem() = FilterItem("$id", name, false)

}
