/*
 * Wraps a map from question key to answer value for one audit step.
 */
package ru.solnotor.android.models.customreport.json;

import java.util.Map;

public class StepAuditMerchAnswerJson {

    private Map<String, String> auditStep;

    public StepAuditMerchAnswerJson(Map<String, String> auditStep) {
        this.auditStep = auditStep;
    }

    public Map<String, String> getAuditStep() {
        return auditStep;
    }
}
