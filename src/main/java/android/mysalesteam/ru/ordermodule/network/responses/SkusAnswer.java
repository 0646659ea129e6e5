/*
 * Gson-mapped sku list for a store, with its digest string and matrix id.
 */
package android.mysalesteam.ru.ordermodule.network.responses;

import android.mysalesteam.ru.ordermodule.models.Sku;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkusAnswer {
    public List<Sku> skus;
    @SerializedName("digest")
    public String version;
    @SerializedName("store_ext_id")
    public String storeId;
    @SerializedName("arch_matrix_id")
    public long matrixId;

    /**
     * Copies the shared matrixId onto every sku; skus must be non-null or the loop throws
     * NullPointerException.
     */
    public void fillSkuMatrices() {
        for (Sku sku : skus) {
            sku.setMatrixId(matrixId);
        }
    }
}
