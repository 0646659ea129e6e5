/*
 * Hilt entry-point interface whose one method injects a TabQuestionaryFragment.
 */
package ru.solnotor.android.fragments.customreport;

public interface TabQuestionaryFragment_GeneratedInjector {
  void injectTabQuestionaryFragment(TabQuestionaryFragment tabQuestionaryFragment);
}
