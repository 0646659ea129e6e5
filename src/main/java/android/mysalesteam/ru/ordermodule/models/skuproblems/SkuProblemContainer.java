/*
 * Pairs an SKU with the problem case filed for it, if any; the one-argument constructor leaves the
 * case null, which hasSkuProblem then reports as false.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import android.mysalesteam.ru.ordermodule.models.Sku;

public class SkuProblemContainer {

    private final Sku sku;
    private final SkuProblem skuProblem;

    public SkuProblemContainer(Sku sku, SkuProblem skuProblem) {
        this.sku = sku;
        this.skuProblem = skuProblem;
    }

    public SkuProblemContainer(Sku sku) {
        this.sku = sku;
        this.skuProblem = null;
    }

    /**
     * sku is dereferenced with no null check here and in hashCode, so containers being compared or
     * hashed need a non-null sku; skuProblem may be null, and two containers match only when both
     * cases are null or equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SkuProblemContainer that = (SkuProblemContainer) o;

        if (!sku.equals(that.sku)) return false;
        return skuProblem != null ? skuProblem.equals(that.skuProblem) : that.skuProblem == null;

    }

    @Override
    public int hashCode() {
        int result = sku.hashCode();
        result = 31 * result + (skuProblem != null ? skuProblem.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SkuProblemContainer{" +
                "sku=" + sku +
                ", skuProblem=" + skuProblem +
                '}';
    }

    public Sku getSku() {
        return sku;
    }

    public SkuProblem getSkuProblem() {
        return skuProblem;
    }

    public boolean hasSkuProblem() {
        return skuProblem != null;
    }
}
