/*
 * Abstraction over Questionary creation, implemented by Questionary.FACTORY. createDefault builds
 * a photo-only survey from a name, and createRegular takes the full schema and report metadata,
 * including a type stored as given.
 */
package ru.solnotor.android.models.baseReport;

public interface QuestionaryFactory {
    Questionary createDefault(String name, boolean isOptional);

    Questionary createRegular(String schemaName,
                              int schemaId,
                              boolean isOptional,
                              String validityStart,
                              String validityEnd,
                              String reportAnswersDate,
                              String reportRoute,
                              long auditedReportId,
                              String type,
                              String user_name,
                              String user_rank);
}
