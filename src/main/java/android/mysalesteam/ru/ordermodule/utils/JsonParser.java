/*
 * Lazily builds and shares one Gson that maps camelCase fields to lower_case_with_underscores JSON
 * names and reads Joda DateTime values through DateTimeDeserializer.
 */
package android.mysalesteam.ru.ordermodule.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

import ru.solnotor.android.commonslib.util.datetime.DateTimeDeserializer;

public class JsonParser {

    private static Gson sGson;

    /**
     * Synchronized so concurrent first calls still create only one Gson.
     */
    public static synchronized Gson getParser() {
        if (sGson == null) {
            sGson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                    .create();
        }
        return sGson;
    }
}
