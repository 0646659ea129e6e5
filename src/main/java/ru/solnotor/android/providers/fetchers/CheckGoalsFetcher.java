/*
 * Points at the orders list filtered by location, e.g. id 7 gives /api/orders.json?location_id=7.
 */
package ru.solnotor.android.providers.fetchers;

/**
 * Проверка задач
 */

class CheckGoalsFetcher extends NetworkGet {
    private long tradePointId;

    CheckGoalsFetcher(long id){
        this.tradePointId = id;
    }

    @Override
    public String getUriSuffix() {
        return "/api/orders.json?location_id=" + this.tradePointId;
    }
}
