/*
 * Holds a category label paired with a float quantity. The label falls back to a localized
 * "uncategorised" string when the category is null or empty.
 */
package android.mysalesteam.ru.ordermodule.models;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;

public class CategoryCounter {
    
    private String category;
    private float quantity;

    public CategoryCounter(String category, float quantity) {
        this.category = category;
        this.quantity = quantity;
    }
    
    /**
     * An empty or null category yields the string resource when a Context is given. Otherwise it
     * yields the hardcoded Russian literal, so the caller may pass null.
     */
    public String getCategory(Context context) {
        if (!GuavaSubstitute.isNullOrEmpty(category))
            return category;
        else
            return context != null ? context.getString(R.string.order_uncategorised) : "Без категории";
    }

    public float getQuantity() { return quantity; }
}
