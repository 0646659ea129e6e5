/*
 * Gson model of an audit answer: the audit_report object holds a per-step answers map plus the
 * audited check-in's route and id.
 */
package ru.solnotor.android.models.customreport.json;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class AuditReportAnswerJson extends DefaultMstAnswer {

    @SerializedName("audit_report")
    private AuditSchemeJson auditScheme;

    public AuditSchemeJson getAuditScheme() {
        return auditScheme;
    }

    public class AuditSchemeJson extends SchemaJson {

        /**
         * Keys are step names; values are turned into flat question-to-value maps by
         * StepAuditMerchAnswerDeserializer.
         */
        private Map<String, StepAuditMerchAnswerJson> answers;
        private String audited_checkin_route;
        private int audited_checkin_id;

        public Map<String, StepAuditMerchAnswerJson> getAnswers() {
            return answers;
        }

        public String getAuditedCheckinRoute() {
            return audited_checkin_route;
        }

        public int getAuditedCheckinId() {
            return audited_checkin_id;
        }

        /**
         * The audit scheme is reported as mandatory whatever the optional flag in the JSON says.
         */
        @Override
        public boolean isOptional() {
            return false;
        }
    }
}
