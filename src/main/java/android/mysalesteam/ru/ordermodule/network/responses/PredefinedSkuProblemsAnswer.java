/*
 * Gson-mapped reply listing per-sku alerts, each with its own issue texts and available problems,
 * plus two flags telling whether a comment and a photo are required.
 */
package android.mysalesteam.ru.ordermodule.network.responses;

import android.mysalesteam.ru.ordermodule.models.skuproblems.NetworkProblem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PredefinedSkuProblemsAnswer {
    /**
     * Gson leaves this null when the JSON has no alerts key, so callers should not assume a list.
     */
    @SerializedName("alerts")
    private List<Alert> alerts;
    @SerializedName("comment_required")
    private boolean commentRequired;
    @SerializedName("photo_required")
    private boolean photoRequired;

    public List<Alert> getAlerts() {
        return alerts;
    }

    public boolean isCommentRequired() {
        return commentRequired;
    }

    public boolean isPhotoRequired() {
        return photoRequired;
    }

    /**
     * One alert ties its issues and problem choices to a sku through skuExternalId.
     */
    public static class Alert {
        @SerializedName("id")
        private String id;
        @SerializedName("issues")
        private List<String> issues;
        @SerializedName("available_problems")
        private List<NetworkProblem> problems;
        @SerializedName("sku_external_id")
        private String skuExternalId;

        public List<NetworkProblem> getProblems() {
            return problems;
        }

        public String getId() {
            return id;
        }

        public String getSkuExternalId() {
            return skuExternalId;
        }

        public List<String> getIssues() {
            return issues;
        }
    }
}
