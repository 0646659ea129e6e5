/*
 * Models one product line: identity, name, category, brand, price, quantity, unit, step, stock,
 * availability flags, barcode and a list of past history entries. Order sorts these lines by name,
 * finds them by external id and removes those with zero quantity, while getValue derives the line
 * total from price and quantity. equals and hashCode cover every field except id, including the
 * nested SkuHistory list. Gson annotations tie the decimal-quantity flag to the JSON key "float".
 * Category and unit getters replace null or empty values with fallbacks instead of returning them.
 */
package android.mysalesteam.ru.ordermodule.models;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class Sku {
    /**
     * Neither constructor assigns id, so a Sku built in code reports 0 from getId.
     */
    private long id;
    private String externalId;
    private String name;
    private String category;
    private String brand;
    private float price;
    private float quantity;
    /**
     * Gson maps this flag to and from the JSON key "float". Both constructors set it from their
     * boolean argument.
     */
    @SerializedName("float")
    private boolean decimalQuantity;
    private String unit;
    private float step;
    private String face;
    private int stock;
    /**
     * May be null. getHistory lazily swaps null for an empty list, while equals and hashCode read
     * the field directly.
     */
    private List<SkuHistory> history;
    /**
     * available, matrixId and required are not set by either constructor, so they start as false,
     * 0 and false until their setters run.
     */
    private boolean available;
    private long matrixId;
    private boolean required;

    private String barcode;


    /**
     * Same as the other constructor but without a brand argument. It stores an empty brand rather
     * than null, which matters for equals and hashCode.
     */
    public Sku(String externalId, String name, String category, float price, float quantity, boolean isDecimal, String unit, float step, String face, int stock, String stockDate, String barcode) {
        this.externalId = externalId;
        this.name = name;
        this.category = category;
        this.price = price;
        this.quantity = quantity;
        this.decimalQuantity = isDecimal;
        this.unit = unit;
        this.face = face;
        this.stock = stock;
        this.stockDate = stockDate;
        this.step = step;
        this.brand = "";
        this.barcode = barcode;
    }

    public Sku(String externalId, String name, String category, String brand, float price, float quantity, boolean decimalQuantity, String unit, float step, String face, int stock, String stockDate, String barcode) {
        this.externalId = externalId;
        this.name = name;
        this.category = category;
        this.price = price;
        this.quantity = quantity;
        this.decimalQuantity = decimalQuantity;
        this.unit = unit;
        this.face = face;
        this.stock = stock;
        this.stockDate = stockDate;
        this.step = step;
        this.brand = brand;
        this.barcode = barcode;
    }

    /**
     * Declared after the constructors but has no initializer, so the values they assign are kept.
     */
    private String stockDate;

    /**
     * Immutable history entry holding date, quantity and price as strings. Its field-by-field
     * equals and hashCode let List.equals in Sku.equals compare histories by content.
     */
    public static class SkuHistory {
        private String date;
        private String quantity;
        private String price;

        public SkuHistory(String date, String quantity, String price) {
            this.date = date;
            this.quantity = quantity;
            this.price = price;
        }

        public String getDate() {
            return date;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getPrice() {
            return price;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SkuHistory that = (SkuHistory) o;

            // A null field matches only another null field; otherwise String.equals decides.
            if (date != null ? !date.equals(that.date) : that.date != null) return false;
            if (quantity != null ? !quantity.equals(that.quantity) : that.quantity != null)
                return false;
            return price != null ? price.equals(that.price) : that.price == null;
        }

        @Override
        public int hashCode() {
            // Combines the three string hashes with the usual multiplier 31, counting a null field
            // as 0.
            int result = date != null ? date.hashCode() : 0;
            result = 31 * result + (quantity != null ? quantity.hashCode() : 0);
            result = 31 * result + (price != null ? price.hashCode() : 0);
            return result;
        }
    }

    /**
     * Every field except id takes part. Price and quantity use Float.compare, so NaN equals NaN
     * and 0.0f differs from -0.0f. Step uses !=, so there 0.0f and -0.0f count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Sku sku = (Sku) o;

        if (Float.compare(sku.price, price) != 0) return false;
        if (Float.compare(sku.quantity, quantity) != 0) return false;
        if (decimalQuantity != sku.decimalQuantity) return false;
        if (step != sku.step) return false;
        if (stock != sku.stock) return false;
        if (available != sku.available) return false;
        if (matrixId != sku.matrixId) return false;
        if (externalId != null ? !externalId.equals(sku.externalId) : sku.externalId != null)
            return false;
        if (name != null ? !name.equals(sku.name) : sku.name != null) return false;
        if (category != null ? !category.equals(sku.category) : sku.category != null) return false;
        if (brand != null ? !brand.equals(sku.brand) : sku.brand != null) return false;
        if (unit != null ? !unit.equals(sku.unit) : sku.unit != null) return false;
        if (face != null ? !face.equals(sku.face) : sku.face != null) return false;
        if (stockDate != null ? !stockDate.equals(sku.stockDate) : sku.stockDate != null)
            return false;
        if (required != sku.required) return false;
        if (barcode != null ? !barcode.equals(sku.barcode) : sku.barcode != null) return false;
        // A null history and an empty list are unequal, so calling getHistory on one side can
        // change the result.
        return history != null ? history.equals(sku.history) : sku.history == null;
    }


    /**
     * Hashes the same fields equals compares. Each zero test maps both +0.0f and -0.0f to 0,
     * because -0.0f != +0.0f is false. Objects that equals treats as equal therefore still share a
     * hash.
     */
    @Override
    public int hashCode() {
        int result = externalId != null ? externalId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (price != +0.0f ? Float.floatToIntBits(price) : 0);
        result = 31 * result + (quantity != +0.0f ? Float.floatToIntBits(quantity) : 0);
        result = 31 * result + (decimalQuantity ? 1 : 0);
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        result = 31 * result + (step != +0.0f ? Float.floatToIntBits(step) : 0);
        result = 31 * result + (face != null ? face.hashCode() : 0);
        result = 31 * result + stock;
        result = 31 * result + (stockDate != null ? stockDate.hashCode() : 0);
        result = 31 * result + (history != null ? history.hashCode() : 0);
        result = 31 * result + (available ? 1 : 0);
        result = 31 * result + (required ? 1 : 0);
        result = 31 * result + (int) (matrixId ^ (matrixId >>> 32));
        result = 31 * result + (barcode != null ? barcode.hashCode() : 0);
        return result;
    }

    /**
     * id is left out of the text, matching its exclusion from equals.
     */
    @Override
    public String toString() {

        return "Sku{" +
                "externalId='" + externalId + '\'' +
                ", name='" + name + '\'' +
                ", category='" + category + '\'' +
                ", brand='" + brand + '\'' +
                ", price=" + price +
                ", quantity=" + quantity +
                ", decimalQuantity=" + decimalQuantity +
                ", unit='" + unit + '\'' +
                ", step=" + step +
                ", face='" + face + '\'' +
                ", stock=" + stock +
                ", stockDate='" + stockDate + '\'' +
                ", history=" + history +
                ", available=" + available +
                ", matrixId=" + matrixId +
                ", barcode=" + barcode +
                '}';
    }

    public String getExternalId() {
        return externalId;
    }

    public String getName() {
        return name;

    }

    /**
     * A null or empty category falls back to the uncategorised string resource via the OrderKit
     * singleton's Context. It falls back to the hardcoded literal when that Context is null.
     */
    public String getCategory() {
        if (!GuavaSubstitute.isNullOrEmpty(category))
            return category;
        else {
            Context context = OrderKit.getInstance().getContext();
            return context != null ? context.getString(R.string.order_uncategorised) : "Без категории";
        }
    }

    public String getBrand() {return brand;}

    public float getPrice() {
        return price;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    /**
     * Building each BigDecimal from String.valueOf uses the float's short decimal form, so 0.1f
     * becomes exactly 0.1 rather than its binary expansion. A NaN or infinite price or quantity
     * makes the constructor throw NumberFormatException.
     */
    public float getValue() {
        BigDecimal priceBigDecimal = new BigDecimal(String.valueOf(price));
        BigDecimal quantityBigDecimal = new BigDecimal(String.valueOf(quantity));
        // CEILING rounds toward positive infinity at two decimals. For example, 10.5 × 0.333 =
        // 3.4965 becomes 3.50, while -3.4965 would become -3.49.
        float value = priceBigDecimal.multiply(quantityBigDecimal).setScale(2, RoundingMode.CEILING).floatValue();
        return value;
    }

    public String getFace() {
        return face;
    }

    public int getStock() {
        return stock;
    }

    public String getStockDate() {
        return stockDate;
    }

    public long getId() {
        return id;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isDecimalQuantity() {
        return decimalQuantity;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * A null or empty unit yields the caller's defaultUnit; otherwise the stored unit is returned
     * unchanged.
     */
    public String getUnit(String defaultUnit) {
        if (GuavaSubstitute.isNullOrEmpty(unit)) {
            return defaultUnit;
        } else {
            return unit;
        }
    }

    public void setDecimalQuantity(boolean decimalQuantity) {
        this.decimalQuantity = decimalQuantity;
    }

    public float getStep() {
        return step;
    }

    /**
     * Replaces a null history with a new empty list and keeps it, so callers can add entries to
     * the returned list directly.
     */
    public List<SkuHistory> getHistory() {
        if (null == history)
            history = new ArrayList<>();
        return history;
    }
    /**
     * Accepts null, which the next getHistory call turns into an empty list.
     */
    public void setHistory(List<SkuHistory> value) { history = value; }

    public long getMatrixId() { return matrixId; }

    public void setMatrixId(long value) { matrixId = value; }

    public boolean isRequired() { return required; }

    public void setRequired(boolean value) { required = value; }

    public String getBarcode() {return barcode;}

}
