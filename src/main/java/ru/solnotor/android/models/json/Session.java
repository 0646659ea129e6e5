/*
 * Holds the signed-in user's session as parsed from JSON: identity, business, role, feature map,
 * tokens, and settings such as the pin requirement and the encryption key version. There are no
 * setters, so instances are read through getters only. The static role helpers take a bare role
 * string, so callers can classify a role without a Session instance.
 */
package ru.solnotor.android.models.json;

import java.util.List;
import java.util.Map;

public class Session {

    /**
     * Report and item type names. Their case differs: PHOTO_REPORT_TYPE is upper case while the
     * others are lower case.
     */
    public static final String AUDIT_REPORT_TYPE = "audit_report";
    public static final String BASIC_REPORT_TYPE = "custom_report";
    public static final String PHOTO_REPORT_TYPE = "CUSTOM_REPORT_PHOTO";
    public static final String TASK_TYPE = "task_type";
    public static final String VISIT_TYPE = "visit";
    public static final String SKU_REPORT_TYPE = "sku_report";
    public static final int ONLY_PHOTO_SCHEME_ID = 3;
    private static final String ROLE_MERCH = "merch";
    /**
     * Exposed under a different name by getAgreementVersions.
     */
    private List<String> confirmedVersions;
    private long id;
    private String status;
    private String name;
    private boolean isCustomer;
    /**
     * Read only through getMaxNearbyRadius, which replaces values below 0.1.
     */
    private float maximumNearbyRadius;
    private long businessId;
    private String businessName;
    private String role;
    private String canonicalBusinessName;
    private boolean pinRequired;
    private long encryptionKeyVersion;
    /**
     * Keyed by feature name, such as Feature.AUDIT; the Feature values hold no state of their own.
     */
    private Map<String, Feature> features;
    private List<ChekinType> checkinTypes;
    private String accessToken;
    private String refreshToken;
    private long userId;
    private Organization organization;

    /**
     * Exact, case-sensitive match on "merch". Null is rejected first, so both "Merch" and null
     * give false.
     */
    private static boolean isMerch(final String role) {
        return role != null && ROLE_MERCH.equals(role);
    }

    /**
     * Only a null role counts here; an empty string is not null, so "" gives false.
     */
    private static boolean isCustomHierarchyUser(final String role) {
        return role == null;
    }

    /**
     * True for null or "merch"; "manager", for example, gives false.
     */
    public static boolean isMerchOrCustomHierarchyUser(String role) {
        return isCustomHierarchyUser(role) || isMerch(role);
    }

    public String getRole() {
        return role;
    }

    public boolean isCustomer() {
        return isCustomer;
    }

    public float getMaxNearbyRadius() {
        // Any value below 0.1 becomes 1, which covers 0 from an absent JSON field and negative
        // values. For example, 0.05 returns 1 while 2.5 returns 2.5.
        return maximumNearbyRadius < 0.1 ? 1 : maximumNearbyRadius;
    }

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public long getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCanonicalBusinessName() {
        return canonicalBusinessName;
    }

    @Override
    public String toString() {
        // Prints only id, status, role and features; the tokens and all other fields are left out.
        return ("Session{"
                + "id=" + id
                + ", status='" + status + '\''
                + ", role='" + role + '\''
                + ", features='" + features + '\''
                + '}');
    }

    public List<String> getAgreementVersions() {
        return confirmedVersions;
    }

    private boolean checkinTypesHas(String typeName) {
        for (ChekinType type : checkinTypes) if (type.getName().equals(typeName)) return true;
        return false;
    }

    public Map<String, Feature> getFeatures() {
        return features;
    }

    public boolean isPinRequired() {
        return pinRequired;
    }

    public long getEncryptionKeyVersion() {
        return encryptionKeyVersion;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
