/*
 * Gson model that wraps only the planogram_files list and, unlike its neighbours, does not extend
 * DefaultMstAnswer.
 */
package ru.solnotor.android.models.json.visit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.solnotor.android.models.PlanogramFile;

public class PlanogramFilesJson {
    @SerializedName("planogram_files")
    public List<PlanogramFile> planogram_files;
}
