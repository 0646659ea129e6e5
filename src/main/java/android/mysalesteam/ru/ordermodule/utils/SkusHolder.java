/*
 * Serves a product list filtered by category and search phrase. Filter results are cached in one
 * map under the key category plus phrase. setSkus rebuilds that map from the category grouping, so
 * a category with an empty phrase finds its group directly. filterCategory and filterSearch each
 * change one criterion, then reuse a cached list or compute and store a new one. When both
 * criteria are at their defaults, the full list is returned.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkusHolder {
    private List<Sku> mSkusFull;
    /**
     * Keys are plain concatenations: category "Drinks" with phrase "co" is stored as "Drinksco".
     * Category groups sit under the bare category name.
     */
    private Map<String, List<Sku>> mFilters = new HashMap<>();
    private List<String> mAllCategories;
    private String mDefaultCategoryFilter;
    private String mDefaultSearchPhrase;
    private String mCurrentCategory;
    private String mSearchPhrase;

    public SkusHolder(Context context) {
        mDefaultCategoryFilter = context.getString(R.string.order_default_category_filter);
        mCurrentCategory = mDefaultCategoryFilter;

        mDefaultSearchPhrase = "";
        mSearchPhrase = mDefaultSearchPhrase;
    }

    /**
     * skuList must not be null, because the grouping iterates it. Replacing the map drops all
     * earlier search results.
     */
    public void setSkus(List<Sku> skuList) {
        mSkusFull = skuList;
        mFilters = SkuCategories.getCategories(skuList);
        mAllCategories = new ArrayList<>(mFilters.keySet());

        updateSavedFilters();
    }

    /**
     * Актуализировать ранее выбранные фильтры в случае обновления списка продуктов
     */
    private void updateSavedFilters() {
        // A category missing from the new list falls back to the default. The current search
        // result is then recomputed, because the new map no longer has it.
        if (!mAllCategories.contains(mCurrentCategory)) mCurrentCategory = mDefaultCategoryFilter;
        if (!mSearchPhrase.equals(mDefaultSearchPhrase)) {
            List<Sku> filteredSkus = getNewFilter();
            mFilters.put(mCurrentCategory + mSearchPhrase, filteredSkus);
        }
    }

    public List<Sku> getSkus() {
        return getSavedFilter();
    }

    public List<String> getAllCategories() {
        return mAllCategories;
    }

    public boolean isEmpty() {
        return mSkusFull == null || mSkusFull.isEmpty();
    }

    public boolean hasFilter() {
        return !mCurrentCategory.equals(mDefaultCategoryFilter)
                || !mSearchPhrase.equals(mDefaultSearchPhrase);
    }

    public boolean hasFilterCategory() {
        return !mCurrentCategory.equals(mDefaultCategoryFilter);
    }

    public boolean hasFilterSearch() {
        return !mSearchPhrase.equals(mDefaultSearchPhrase);
    }

    public String getCurrentCategory() {
        return mCurrentCategory;
    }

    public String getCurrentSearchPhrase() {
        return mSearchPhrase;
    }

    /**
     * Получить список товаров, отфильтрованный по категории
     * @param category выбрання категория
     * @return список продуктов
     */
    public List<Sku> filterCategory(String category) {
        mCurrentCategory = category;
        List<Sku> filteredSkus = getSavedFilter();

        if (filteredSkus == null) {
            filteredSkus = getNewFilter();

            // Сохранить результат фильтрации по категории
            mFilters.put(mCurrentCategory + mSearchPhrase, filteredSkus);
        }

        return filteredSkus;
    }

    /**
     * Получить список продуктов, отфильтрованный по строке поиска
     * @param phrase введенный текст
     * @return список продуктов
     */
    public List<Sku> filterSearch(String phrase) {
        // A null phrase counts as no search.
        mSearchPhrase = phrase == null ? mDefaultSearchPhrase : phrase;
        List<Sku> filteredSkus = getSavedFilter();

        if (filteredSkus == null) {
            filteredSkus = getNewFilter();

            // Сохранить результат фильтрации по категории и строке поиска
            mFilters.put(mCurrentCategory + mSearchPhrase, filteredSkus);
        }

        return filteredSkus;
    }

    /**
     * Получить сохраненные данные о фильтрации по категории и строке поиска
     * @return список продуктов
     */
    private List<Sku> getSavedFilter() {
        // For a non-default category with an empty phrase, the key is the category name, so the
        // grouped list is returned without filtering.
        if (mCurrentCategory.equals(mDefaultCategoryFilter)
                && mSearchPhrase.equals(mDefaultSearchPhrase)) {
            return mSkusFull;

        } else if (mFilters.containsKey(mCurrentCategory + mSearchPhrase)) {
            return mFilters.get(mCurrentCategory + mSearchPhrase);

        } else return null;
    }

    /**
     * Получить список отфильтрованных данных
     * @return список товаров, удовлетворяющий условию фильтра
     */
    private List<Sku> getNewFilter() {
        List<Sku> category;
        List<Sku> filtered;

        // The search runs on the chosen category group, or on the whole list for the default
        // category. It is a case-insensitive substring match on the name: phrase "co" keeps "Cola"
        // and "Cocoa".
        if (mCurrentCategory.equals(mDefaultCategoryFilter)) {
            category = mSkusFull;
        } else {
            category = mFilters.get(mCurrentCategory);
        }

        filtered = new ArrayList<>();
        // Before setSkus, or for an unknown category, the source is null and the result is an
        // empty list.
        if (category != null)
            for (Sku sku : category)
                if (sku.getName().toLowerCase().contains(mSearchPhrase.toLowerCase()))
                    filtered.add(sku);

        return filtered;
    }
}
