/*
 * Groups a product list into per-category lists for the filter screens.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.mysalesteam.ru.ordermodule.models.Sku;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkuCategories {

    /**
     * Разбить список продуктов по категориям
     * @param skus список продуктов
     * @return словарь со списками товаров по категориям
     */
    public static Map<String, List<Sku>> getCategories(List<Sku> skus) {
        // LinkedHashMap keeps categories in first-seen order. Input A1, B1, A2 gives keys A then
        // B, with A holding A1 and A2 in input order.
        Map<String, List<Sku>> filterMap = new LinkedHashMap<>();
        for (Sku sku : skus) {
            String key = sku.getCategory();
            if (filterMap.containsKey(key)) {
                filterMap.get(key).add(sku);
            } else {
                List<Sku> list = new ArrayList<>();
                list.add(sku);
                filterMap.put(key, list);
            }
        }

        return filterMap;
    }
}
