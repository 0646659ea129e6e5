/*
 * Gson-mapped reply turning the digests object into a string-to-string map.
 */
package android.mysalesteam.ru.ordermodule.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SkusVersionsAnswer {
    @SerializedName("digests")
    public Map<String, String> versions;
}
