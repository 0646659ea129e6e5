package ru.solnotor.android.helpers.guava;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.solnotor.android.commonslib.util.function.Function;

public class GuavaSubstitute {

    /**
     * Joins the parts' string forms with the separator: [a, b] and ',' give "a,b".
     */
    public static String join(char separator, Iterable<?> parts) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (!first) {
                result.append(separator);
            }
            first = false;
            result.append(part);
        }
        return result.toString();
    }

    /**
     * The same for an array; a null array (an answer without errors) gives "".
     */
    public static String join(char separator, Object[] parts) {
        return parts == null ? "" : join(separator, Arrays.asList(parts));
    }

    /**
     * A new list with the function applied to each item, in the same order.
     */
    public static <F, T> List<T> transform(List<F> from, Function<? super F, ? extends T> function) {
        List<T> result = new ArrayList<>(from.size());
        for (F item : from) {
            result.add(function.apply(item));
        }
        return result;
    }
}
