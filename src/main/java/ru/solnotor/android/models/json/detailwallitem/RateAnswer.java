package ru.solnotor.android.models.json.detailwallitem;

import ru.solnotor.android.models.json.wallitem.RateReport;

/**
 * The answer to rating a feed item: the stored rate and the server's time.
 */
public class RateAnswer {

    private RateReport rate;
    private String current_time;

    public RateReport getRate() {
        return rate;
    }

    public String getCurrent_time() {
        return current_time;
    }
}
