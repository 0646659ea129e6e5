/*
 * Dagger entry point that injects dependencies into ReportsUploadFragment.
 */
package ru.solnotor.android.fragments;

public interface ReportsUploadFragment_GeneratedInjector {
  void injectReportsUploadFragment(ReportsUploadFragment reportsUploadFragment);
}
