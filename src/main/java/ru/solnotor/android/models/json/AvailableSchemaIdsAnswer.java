/*
 * Response model adding to DefaultMstAnswer the SchemaInfo list found under the JSON key
 * "checkin_types".
 */
package ru.solnotor.android.models.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvailableSchemaIdsAnswer extends DefaultMstAnswer {

    @SerializedName("checkin_types")
    public ArrayList<SchemaInfo> schemas;

}
