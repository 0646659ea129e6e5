/*
 * Plain pair of critical and total SKU counts, with a debug string.
 */
package ru.solnotor.android.models.json.wallitem;

public class Skus {
    public int critical;

    public int total;

    @Override
    public String toString() {
        return "Skus{" +
                ", total='" + total + '\'' +
                ", critical='" + critical + '\'' +
                '}';
    }

}
