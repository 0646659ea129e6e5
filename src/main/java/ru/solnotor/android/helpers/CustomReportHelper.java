/*
 * Converts report schema JSON into in-app report models. A plain schema becomes a Questionary of
 * screens, and an audit scheme becomes a CustomReport wrapped in an AuditReport. Both paths share
 * generateReportScreensInternal, which turns each screen description into a CustomScreen and each
 * step description into a CustomQuestion with bounds, an optional flag and a planogram value. The
 * audit path then copies stored merchandiser answers onto the built questions, matched by screen
 * key and question key.
 */
package ru.solnotor.android.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.AuditReport;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.customreport.json.AnswerTypeJson;
import ru.solnotor.android.models.customreport.json.AuditReportAnswerJson;
import ru.solnotor.android.models.customreport.json.CustomReportSchemaJson;
import ru.solnotor.android.models.customreport.json.SchemaJson;
import ru.solnotor.android.models.customreport.json.ScreenDescJson;
import ru.solnotor.android.models.customreport.json.StepAuditMerchAnswerJson;
import ru.solnotor.android.models.customreport.json.StepDescJson;
import ru.solnotor.android.models.customreport.json.StepPlanogramJson;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.legacy.CustomReport;
import ru.solnotor.android.models.legacy.CustomReportOnlyPhoto;

@Deprecated
public class CustomReportHelper {

    public static Questionary generateQuestionary(SchemaJson schemaJson) {
        // A null schema still yields a questionary: a default one with a fixed title, and no
        // screens are built for it here.
        if (schemaJson == null) {
            return Questionary.FACTORY.createDefault("Фото-отчет", false);
        }

        // Only the name, id and optional flag come from the schema. The other arguments are null
        // or zero, and the type is fixed to the basic report type.
        Questionary questionary = Questionary.FACTORY.createRegular(
                schemaJson.getName(),
                schemaJson.getId(),
                schemaJson.isOptional(),
                null,
                null,
                null,
                null,
                0L,
                Session.BASIC_REPORT_TYPE,
                null,
                null);

        List<CustomScreen> screens = generateReportScreensInternal(schemaJson);
        questionary.setScreens(screens);
        return questionary;
    }

    public static List<CustomScreen> generateReportScreensInternal(SchemaJson schemaJson) {
        CustomReportSchemaJson schemaJsonScheme = schemaJson.getSchema();
        // A missing schema body or screen map gives an empty list rather than null, so callers can
        // iterate the result directly.
        if (schemaJsonScheme == null || schemaJsonScheme.getScreenDesc() == null) {
            return new ArrayList<>();
        }

        List<CustomScreen> screens = new ArrayList<>();
        Set<Map.Entry<String,ScreenDescJson>> screensDesc = schemaJsonScheme.getScreenDesc().entrySet();
        // Screens and steps come out in the iteration order of the parsed JSON maps, so their
        // order depends on the map type the parser produced.
        for (Map.Entry<String, ScreenDescJson> screenKeyDescJsonEntry : screensDesc) {
            // For each screen
            if (screenKeyDescJsonEntry != null) {
                CustomScreen screen = new CustomScreen(screenKeyDescJsonEntry.getKey());
                String key = screenKeyDescJsonEntry.getKey();
                ScreenDescJson screenDesc = screenKeyDescJsonEntry.getValue();
                screen.setTitle(screenDesc.getTitle());
                screen.setSubtitle(screenDesc.getSubtitle());
                if (screenDesc.getStepsDesc() != null) {
                    List<CustomQuestion> questions = new ArrayList<>();
                    Set<String> stepsNames = screenDesc.getStepsDesc().keySet();
                    for (String stepName : stepsNames) {
                        StepDescJson stepDesc = screenDesc.getStepsDesc().get(stepName);
                        if (stepDesc != null) {
                            CustomQuestion question = new CustomQuestion(0, stepName, stepDesc.getAnswerType(), stepDesc.getTaskStatus());
                            question.setPhotoRequired(stepDesc.isPhotoRequired());
                            question.setQuestionText(stepDesc.getTitle());
                            // Only the values-type entry keyed "value" supplies the bounds. Other
                            // entries are ignored, and without that entry the question keeps
                            // CustomQuestion's own limits.
                            if (stepDesc.getValuesTypes() != null && stepDesc.getValuesTypes().size() > 0) {
                                AnswerTypeJson answerType = stepDesc.getValuesTypes().get("value");
                                if (answerType != null) {
                                    question.setMaximum(answerType.getMaximum());
                                    question.setMinimum(answerType.getMinimum());
                                }
                            }
                            // A step that has a description but is missing from the screen's list
                            // of step names becomes optional. For example, names [a] with
                            // descriptions {a, b} make b optional and leave a as it is.
                            if (!screenDesc.getStepsNames().contains(stepName)) {
                                question.setOptional(true);
                            }
                            // The planogram is keyed first by screen key, then by step name:
                            // planogram["s1"]["q2"] becomes the planogram value of question q2 on
                            // screen s1.
                            Map<String, StepPlanogramJson> planogramm = schemaJson.getPlanogram();
                            if (planogramm != null) {
                                StepPlanogramJson stepPlanogram = planogramm.get(key);
                                if (stepPlanogram != null && stepPlanogram.getPlanogramStep() != null && !stepPlanogram.getPlanogramStep().isEmpty()) {
                                    question.setPlanogramValue(stepPlanogram.getPlanogramStep().get(stepName));
                                }
                            }
                            questions.add(question);
                        }
                    }
                    screen.setQuestions(questions);
                }
                screens.add(screen);
            }
        }
        return screens;
    }

    @Deprecated
    public static CustomReport generateAuditReport(AuditReportAnswerJson.AuditSchemeJson auditSchemeJson, ITarget target, long userId) {
        if (auditSchemeJson == null) {
            // Without a scheme the result is a photo-only report for the same target and user, so
            // callers always receive a report.
            return new CustomReportOnlyPhoto(target, userId);
        }

        // The audit scheme is passed in as a SchemaJson here, so its screens are built by the same
        // rules as a regular questionary.
        List<CustomScreen> screens = generateReportScreensInternal(auditSchemeJson);
        CustomReport customReport = new CustomReport(
                auditSchemeJson.getId(),
                auditSchemeJson.getName(),
                target,
                false, userId
        );
        customReport.setScreens(screens);
        // The audit report carries the audited check-in id and route from the scheme, and the
        // answer loop below reads the screens back through it.
        AuditReport auditReport = AuditReport.create(customReport, auditSchemeJson.getAuditedCheckinId(), auditSchemeJson.getAuditedCheckinRoute());

        Map<String, StepAuditMerchAnswerJson> answers = auditSchemeJson.getAnswers();
        // Without stored answers, the audit report is returned with no merchandiser answers set.
        if (answers == null) {
            return auditReport;
        }

        List<CustomScreen> customScreens = auditReport.getScreens();
        for (CustomScreen screen : customScreens) {
            List<CustomQuestion> customQuestions = screen.getQuestions();
            for (CustomQuestion question : customQuestions) {
                // This lookup depends only on the screen, so every question on a screen reads the
                // same answer map. A question whose key has no entry in that map gets null.
                StepAuditMerchAnswerJson jsonAuditAnswers = answers.get(screen.getKey());
                if (jsonAuditAnswers != null && jsonAuditAnswers.getAuditStep() != null && !jsonAuditAnswers.getAuditStep().isEmpty()) {
                    question.setMerchAnswerValue(jsonAuditAnswers.getAuditStep().get(question.getKey()));
                }
            }
        }
        return auditReport;
    }
}
