/*
 * Shared string keys, with NO_ID as a -1 marker for an absent id; NotificationHelper, for example,
 * uses VISIT as an Intent extra key.
 */
package ru.solnotor.android.helpers;

public interface MstConstants {
    int NO_ID = -1;

    String USER_ID = "USER_ID";
    String TRADE_POINT_ID = "TRADE_POINT_ID";
    String VISIT = "VISIT";
    String CONTENT = "CONTENT";
    String COUNT = "COUNT";
    String OFFSET = "OFFSET";
    /**
     * The value is "ANCHOR", not the constant's own name as with most keys here.
     */
    String ANCHOR_IDX = "ANCHOR";

    String EXTERNAL_ID = "EXTERNAL_ID";
    String DATA = "DATA";
    String ADDRESS = "ADDRESS";
    String NAME = "NAME";
    String POSITION = "POSITION";
    String LIST = "LIST";
    String TARGET = "TARGET";
    String DESC = "DESC";
    String EVENT = "EVENT";
    String VISIT_INFO = "VISIT_INFO";

    /**
     * A charset name rather than a key.
     */
    String UTF_8 = "UTF-8";
    String IMAGES = "IMAGES";
    /**
     * Lower-case, unlike the other values.
     */
    String FEED_FILTER_DATA = "feed_filter_data";

    String AUTO_CAPTURE_IMAGE = "AUTO_CAPTURE_IMAGE";

    String VISIT_DATABASE_ID = "VISIT_DATABASE_ID";

    String TRADE_POINT_STAMP_ATTRS = "TRADE_POINT_STAMP_ATTRS";
}
