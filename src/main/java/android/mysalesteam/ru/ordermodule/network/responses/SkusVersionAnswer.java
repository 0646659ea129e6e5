/*
 * Gson-mapped reply holding only the digest string, exposed as version.
 */
package android.mysalesteam.ru.ordermodule.network.responses;

import com.google.gson.annotations.SerializedName;

public class SkusVersionAnswer {
    @SerializedName("digest")
    public String version;
}
