/*
 * Checks SearchedTradePoint's ordering as a reverse-ordered TreeSet applies it; order() returns
 * the trade point ids in the set's iteration order.
 */
package ru.solnotor.android.helpers.map;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

/** The manager's search keeps its results in a reversed TreeSet of SearchedTradePoint. */
public class SearchedTradePointTest {

    private static List<Long> order(SearchedTradePoint... points) {
        // A TreeSet keeps only one of any elements that compare as equal, so a tie in the
        // comparison would lose a trade point.
        TreeSet<SearchedTradePoint> set = new TreeSet<>(Collections.reverseOrder());
        set.addAll(Arrays.asList(points));
        List<Long> ids = new ArrayList<>();
        for (SearchedTradePoint point : set) ids.add(point.tradePointId);
        return ids;
    }

    @Test
    public void nearestFirstThenUnknownDistances() {
        // 120 comes before 900, and the unknown (NaN) distance comes after both.
        assertEquals(Arrays.asList(2L, 1L, 3L), order(
                new SearchedTradePoint(1, "A1", "Alpha", "x", 900f, 1),
                new SearchedTradePoint(2, "B2", "Beta", "y", 120f, 0),
                new SearchedTradePoint(3, "C3", "Gamma", "z", Float.NaN, 1)));
    }

    @Test
    public void withoutPositionNoPointIsLostAndNamesOrderThem() {
        // With every distance unknown the names decide: Alpha first, then both beta points, ids 4
        // and 6, with neither dropped.
        assertEquals(Arrays.asList(5L, 4L, 6L), order(
                new SearchedTradePoint(4, "D", "beta", "x", Float.NaN, 1),
                new SearchedTradePoint(5, "E", "Alpha", "y", Float.NaN, 1),
                new SearchedTradePoint(6, "F", "beta", "z", Float.NaN, 1)));
    }
}
