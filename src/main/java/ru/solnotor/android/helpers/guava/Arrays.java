/*
 * List check that treats a null list as empty.
 */
package ru.solnotor.android.helpers.guava;

import java.util.List;

public class Arrays {

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }
}
