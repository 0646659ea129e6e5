/*
 * Checks how far a Questionary has been answered by walking its screens and their questions in
 * order and asking QuestionaryValidator, which reports a failed check by throwing
 * IllegalArgumentException. Positions come back as (screenIndex, questionIndex) pairs, or null
 * when nothing fails. Counts add local checks on empty values and photo counts before falling back
 * to the validator.
 */
package ru.solnotor.android.models.customreport;

import android.util.Pair;

import java.util.Arrays;
import java.util.Iterator;

import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.textwatchers.QuestionaryValidator;
import ru.solnotor.android.models.baseReport.Questionary;

public class CustomScreenUtils {

  private QuestionaryValidator validator;

  public CustomScreenUtils(QuestionaryValidator validator) {
    this.validator = validator;
  }

  /**
   * Читаем все вопросы с экрана, чтобы узнать, завершен ли он
   */
  public boolean isScreenCompleted(CustomScreen screen) {
    // Only IllegalArgumentException means incomplete; any other exception from the validator
    // propagates to the caller.
    try {
      validator.validateScreenOrThrow(screen);
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  /**
   * Поиск позиции первого неверного вопроса
   */
  public Pair<Integer, Integer> getFirstRequiredUnansweredQuestion(Questionary questionary) {
    int screenCount = questionary.getScreens().size();
    // Relies on the validator alone, so the result is the first failing question in
    // screen-then-question order.
    for (int screenIndex = 0; screenIndex < screenCount; screenIndex++) {
      CustomScreen screen = questionary.getScreens().get(screenIndex);
      int questionCount = screen.getQuestions().size();
      for (int questionIndex = 0; questionIndex < questionCount; questionIndex++) {
        CustomQuestion question = screen.getQuestions().get(questionIndex);
        try {
          validator.validateQuestion(question);
        } catch (IllegalArgumentException e) {
          return Pair.create(screenIndex, questionIndex);
        }
      }
    }
    return null;
  }

  public Pair<Integer, Integer> getFirstUnansweredQuestion(Questionary questionary) {
    int screenCount = questionary.getScreens().size();
    for (int screenIndex = 0; screenIndex < screenCount; screenIndex++) {
      CustomScreen screen = questionary.getScreens().get(screenIndex);
      int questionCount = screen.getQuestions().size();
      for (int questionIndex = 0; questionIndex < questionCount; questionIndex++) {
        CustomQuestion question = screen.getQuestions().get(questionIndex);
        // Unlike the method above, an empty value on a non-photo question counts as unanswered
        // here, whether or not the question is optional; photo questions go straight to the
        // validator.
        if (Strings.isNullOrEmpty(question.getValue()) && !question.getAnswerType()
                .equals(CustomQuestion.TYPE_PHOTO)) {
          return Pair.create(screenIndex, questionIndex);
        }
        try {
          validator.validateQuestion(question);
        } catch (IllegalArgumentException e) {
          return Pair.create(screenIndex, questionIndex);
        }
      }
    }
    return null;
  }

  public int getUnansweredQuestionCount(Questionary questionary) {
    int counter = 0;
    for (CustomScreen screen : questionary.getScreens()) {
      for (CustomQuestion question : screen.getQuestions()) {
        boolean isRequire = question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO);
        boolean minPhotos = question.getPhotoListNew().size() < question.getRequiredPhotoCount();
        // A photo question counts when it has fewer photos than required, e.g. 1 of 3; a non-photo
        // question counts when its value is empty; every other question counts only if the
        // validator rejects it.
        if ((minPhotos && isRequire) || (Strings.isNullOrEmpty(question.getValue())
                && !isRequire)) {
          counter++;
        } else {
          try {
            validator.validateQuestion(question);
          } catch (IllegalArgumentException e) {
            counter++;
          }
        }
      }
    }
    return counter;
  }

  public int getUnansweredRequiredQuestionCount(Questionary questionary) {
    int counter = 0;
    for (CustomScreen screen : questionary.getScreens()) {
      for (CustomQuestion question : screen.getQuestions()) {

        boolean isRequire = question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO);
        // True for a photo question that has at least one photo but fewer than required, e.g. 1 of
        // 2; this is counted even when the question is optional.
        boolean someButNotEnough = isRequire && question.getPhotoListNew().size() > 0
                && question.getPhotoListNew().size() < question.getRequiredPhotoCount();
        boolean minPhotos =
                question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO) && question.getPhotoListNew().size() == 0;

        if ((Strings.isNullOrEmpty(question.getValue())
                && !question.isOptional() && !question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO))
                || someButNotEnough) {
          counter++;
        } else if (question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO)) {
          if (!question.isOptional() && minPhotos) {
            counter++;
          }
        } else {
          // Reached by non-photo questions that have a value, or that are optional with an empty
          // value.
          try {
            validator.validateQuestion(question);
          } catch (IllegalArgumentException e) {
            counter++;
          }
        }
      }
    }
    return counter;
  }

  public boolean[] getAnswerScreenArray(Questionary questionary) {
    // One entry per screen, true only when that screen passes validation; an empty questionary
    // gives an empty array.
    boolean[] result = new boolean[questionary.getScreens().size()];
    Arrays.fill(result, true);
    for (int i = 0; i < questionary.getScreens().size(); i++) {
      CustomScreen screen = questionary.getScreens().get(i);
      if (!isScreenCompleted(screen)) {
        result[i] = false;
      }
    }
    return result;
  }
}
