package android.mysalesteam.ru.ordermodule.utils;

import android.mysalesteam.ru.ordermodule.models.Sku;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A SKU's past orders, newest first, in a new list the caller may add to. Entries whose date
 * can't be read go last.
 */
public class ListSorter {

    public List<Sku.SkuHistory> sortByDate(List<Sku.SkuHistory> history) {
        List<Sku.SkuHistory> out = new ArrayList<>(history);
        Collections.sort(out, (h1, h2) -> Long.compare(millis(h2), millis(h1)));
        return out;
    }

    private long millis(Sku.SkuHistory history) {
        try {
            return DateTime.parse(history.getDate()).getMillis();
        } catch (RuntimeException e) {
            return Long.MIN_VALUE;
        }
    }
}
