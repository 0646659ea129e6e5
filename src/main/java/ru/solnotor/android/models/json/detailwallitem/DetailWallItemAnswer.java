/*
 * Exposes the lenta_item object of a reply as a DetailWallItem, on top of what DefaultMstAnswer
 * carries; the item is null when the key is absent.
 */
package ru.solnotor.android.models.json.detailwallitem;

import com.google.gson.annotations.SerializedName;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class DetailWallItemAnswer extends DefaultMstAnswer {
    @SerializedName("lenta_item")
    private DetailWallItem item;

    public DetailWallItem getItem() {
        return item;
    }
}
