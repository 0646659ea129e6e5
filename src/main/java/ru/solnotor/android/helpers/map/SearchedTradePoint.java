package ru.solnotor.android.helpers.map;

/**
 * A trade point found by the manager's search. distance is in metres, NaN when the user's place
 * is unknown; status is the planned visual status (0 shows red).
 */
public class SearchedTradePoint implements Comparable<SearchedTradePoint> {

    public final long tradePointId;
    public final String externalId;
    public final String name;
    public final String address;
    public final float distance;
    public final int status;

    public SearchedTradePoint(long tradePointId, String externalId, String name, String address, float distance, int status) {
        this.tradePointId = tradePointId;
        this.externalId = externalId;
        this.name = name;
        this.address = address;
        this.distance = distance;
        this.status = status;
    }

    /**
     * The better match is the greater one (results are listed in reverse order): the nearer
     * point, one with a known distance before one without, then by name and id in alphabetical
     * and ascending order. Only the same point compares equal.
     */
    @Override
    public int compareTo(SearchedTradePoint other) {
        int result = Float.compare(other.distance, distance);
        if (result == 0) {
            result = compareNames(other.name, name);
        }
        if (result == 0) {
            result = Long.compare(other.tradePointId, tradePointId);
        }
        return result;
    }

    private static int compareNames(String one, String two) {
        if (one == null || two == null) {
            return one == null ? (two == null ? 0 : -1) : 1;
        }
        return one.compareToIgnoreCase(two);
    }
}
