/*
 * Declares the single method that injects dependencies into a QuestionaryScreenFragment.
 */
package ru.solnotor.android.fragments.customreport;

public interface QuestionaryScreenFragment_GeneratedInjector {
  void injectQuestionaryScreenFragment(QuestionaryScreenFragment questionaryScreenFragment);
}
