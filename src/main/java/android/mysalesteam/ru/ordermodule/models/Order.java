/*
 * Builds one outgoing order: customer, store, comment, address, signboard, a delivery Calendar and
 * a list of Sku lines. Lines are added through addSku or setSkus, and each call re-sorts the whole
 * list by name. Lines are looked up and removed by external id, and removeNulls drops
 * zero-quantity lines. toJsonString first turns the Calendar into the server's delivery-date text
 * and then serializes the whole object.
 */
package android.mysalesteam.ru.ordermodule.models;

import android.mysalesteam.ru.ordermodule.utils.DeliveryDateFormatter;
import android.mysalesteam.ru.ordermodule.utils.JsonParser;

import com.google.gson.annotations.SerializedName;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Order {

    /**
     * Gson writes the user value under the JSON key "phone".
     */
    @SerializedName("phone")
    private String userName = "";
    private String storeExtId = "";
    private String commentary = "";
    private String address = "";
    private String signboard = "";
    /**
     * Stays empty until toJsonString fills it from date, so serializing the object any other way
     * sends an empty delivery date.
     */
    private String deliveryDate = "";
    private Calendar date;
    private List<Sku> skus = new ArrayList<>();

    /**
     * Does a linear scan and returns the first line whose external id equals skuId, or null when
     * none matches. A line with a null external id in the list throws NullPointerException when it
     * is reached.
     */
    public Sku getSkuById(String skuId){
        for (Sku currentSku : skus) {
            if (currentSku.getExternalId().equals(skuId)){
                return currentSku;
            }
        }
        return null;
    }

    public void addSku(Sku sku) {
        skus.add(sku);
        sortOrder(skus);
    }

    /**
     * Appends to the existing lines instead of replacing them, so calling it twice with the same
     * list duplicates every line.
     */
    public void setSkus(List<Sku> skus) {
        this.skus.addAll(skus);
        sortOrder(this.skus);
    }

    /**
     * Uses a ru_RU Collator so Cyrillic names follow Russian alphabetical rules instead of raw
     * UTF-16 order. Collections.sort is stable, so lines with equal names keep their insertion
     * order.
     */
    private void sortOrder(List<Sku> skus) {
        final Collator collator = Collator.getInstance(new Locale("ru", "RU"));
        Collections.sort(skus, new Comparator<Sku>() {
            @Override
            public int compare(Sku s1, Sku s2) {
                return collator.compare(s1.getName(), s2.getName());
            }
        });
    }

    /**
     * Removes only the first line with that external id. Any duplicates added earlier stay in the
     * list.
     */
    public void removeSkuById(String skuId){
        Iterator<Sku> iterator = skus.listIterator();
        while (iterator.hasNext()) {
            Sku currentSku = iterator.next();
            if (currentSku.getExternalId().equals(skuId)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Drops every line whose quantity is exactly zero, including -0.0f. Fractional leftovers such
     * as 0.001 are kept.
     */
    public void removeNulls() {
        Iterator<Sku> iterator = skus.listIterator();
        while (iterator.hasNext()) {
            Sku currentSku = iterator.next();
            if (currentSku.getQuantity() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the live list, so lines added through it bypass the name sort that addSku and
     * setSkus apply.
     */
    public List<Sku> getSkus() {
        return skus;
    }

    public String getStoreId() {
        return storeExtId;
    }

    public void setStoreId(String storeId) {
        this.storeExtId = storeId;
    }

    /**
     * Uses the default locale and must run before toJson so the JSON carries the freshly formatted
     * date. Calling it also leaves deliveryDate changed on this object.
     */
    public String toJsonString() {
        deliveryDate = new DeliveryDateFormatter().formatForServer(date, Locale.getDefault());
        return JsonParser.getParser().toJson(this);
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public String getCommentary() {
        return commentary;
    }

    public void setAddress(String address) { this.address = address; }

    public void setSignboard(String signboard) { this.signboard = signboard; }

    public void setUser(String userName) { this.userName = userName; }

    public Calendar getDate() { return date; }

    public void setDate(Calendar date) { this.date = date; }
}
