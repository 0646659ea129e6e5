/*
 * Hilt component interface whose one method injects dependencies into a ReportUploadActivity
 * instance.
 */
package ru.solnotor.android.activities;

public interface ReportUploadActivity_GeneratedInjector {
  void injectReportUploadActivity(ReportUploadActivity reportUploadActivity);
}
