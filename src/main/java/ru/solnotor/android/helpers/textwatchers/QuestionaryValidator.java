/*
 * Validates questionnaire answers and throws an exception at the first rule a question or report
 * breaks. validateReportOrThrow checks the whole report, then walks the screens;
 * validateScreenOrThrow may skip some optional photo questions and passes every other question to
 * validateQuestion. validateQuestion checks, in order, the task requirement, whether the value is
 * empty, the bounds for the answer type and the photo count. Numeric values are parsed through a
 * shared TextWatcherUtils. When an EditText was supplied, numeric checks also recolor it if the
 * value misses the question's plan value. The has* predicates summarise a questionary without
 * throwing.
 */
package ru.solnotor.android.helpers.textwatchers;

import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.ArraysHelper;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.AnswerData;
import ru.solnotor.android.models.baseReport.IllegalPhotoCountException;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.baseReport.TaskRequiredException;
import ru.solnotor.android.models.baseReport.VisitUtils;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.legacy.CustomReport;

public final class QuestionaryValidator {
  /**
   * Stays null with the no-argument constructor; changeTextColor then never recolors anything.
   */
  private EditText editText;
  /**
   * Parses with the "0.00" pattern and default-locale symbols; both the bounds checks and
   * changeTextColor use it.
   */
  private final TextWatcherUtils utils;

  public QuestionaryValidator() {
    utils = new TextWatcherUtils(
      new DecimalFormatSymbols(),
      TextWatcherUtils.HUNDREDTH_FORMAT
    );
  }

  public QuestionaryValidator(EditText mEditText) {
    this();
    this.editText = mEditText;
  }

  private boolean hasCreateTaskAbility() {
    return FeatureManager
      .getInstance()
      .isFeatureEnabled(Feature.CREATE_QUESTIONARY_TASK_ABILITY);
  }

  /**
   * The task check runs before the emptiness check, so an optional question with no value can
   * still fail with TaskRequiredException. An empty optional non-photo question returns before the
   * bounds and photo-count checks. Photo questions always reach validatePhotoCount.
   */
  public void validateQuestion(CustomQuestion question) throws IllegalArgumentException {
    if (hasCreateTaskAbility()) {
      validateTasks(question);
    }

    boolean isPhotoQuestion = question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO);

    if (Strings.isNullOrEmpty(question.getValue()) && !isPhotoQuestion) {
      if (question.isOptional()) {
        return;
      }

      throw new IllegalArgumentException(question + " value should not be null");
    }

    validateQuestionBounds(question);
    validatePhotoCount(question);
  }

  private void validateTasks(CustomQuestion question) {
    if (needTaskRequired(question)) {
      throw new TaskRequiredException(question + " task should not be empty");
    }
  }

  /**
   * Returns true when a missing task must block the answer; every true path also requires
   * !hasTask(). Other types use only the taskRequired flag. Enum answers use the selected answer's
   * flag or the REQUIRED status, and yes/no answers use a status matching the value or the flag.
   */
  private boolean needTaskRequired(CustomQuestion question) {
    if (question.taskRequired() && !question.hasTask() &&
        !question.getAnswerType().equals(CustomQuestion.TYPE_ENUM) &&
        !question.getAnswerType().equals(CustomQuestion.TYPE_YESNO)) {
      return true;
    } else if (question.getAnswerType().equals(CustomQuestion.TYPE_ENUM)) {
      // Null when no answer matches the current value; then only the second, status-based clause
      // can yield true.
      final AnswerData answerData = ArraysHelper.INSTANCE.findAnswer(question.getAnswers(), question.getValue());
      // The second clause covers REQUIRED status when no single answer carries its own task
      // requirement, so the requirement falls on the question as a whole.
      return (answerData != null && answerData.getTaskRequired() &&
        !question.hasTask() && question.getTaskStatus() != null &&
        !question.getTaskStatus().equals(CustomQuestion.TASK_STATUS_ALLOWED)) || (question.getTaskStatus() != null &&
        question.getTaskStatus().equals(CustomQuestion.TASK_STATUS_REQUIRED) && !ArraysHelper.INSTANCE.hasRequiredTasksInAnswers(question.getAnswers()) &&
        !question.hasTask());
    } else if (question.getAnswerType().equals(CustomQuestion.TYPE_YESNO)) {
      return (question.getValue() != null && question.getValue().equals(CustomQuestion.ANSWER_YES) && question.getTaskStatus() != null &&
        question.getTaskStatus().equals(CustomQuestion.TASK_STATUS_REQUIRED_YES) && !question.hasTask()) ||
        (question.getValue() != null && question.getValue().equals(CustomQuestion.ANSWER_NO) &&
          question.getTaskStatus() != null && question.getTaskStatus().equals(CustomQuestion.TASK_STATUS_REQUIRED_NO) && !question.hasTask()) ||
        (question.taskRequired() && !question.hasTask());
    }

    return false;
  }

  private void validateQuestionBounds(CustomQuestion question) throws
      IllegalArgumentException
  {
    // Reached only with a non-empty value or a photo question, so the value-based cases below do
    // not see null or empty text. Date and time parse errors propagate from DateHelper.
    switch (question.getAnswerType()) {
      case CustomQuestion.TYPE_DATE:{
        DateHelper.parseDateTypeQuestionAnswer ( question.getValue() );
        break;
      }
      case CustomQuestion.TYPE_TIME:{
        DateHelper.parseTimeTypeQuestionAnswer ( question.getValue() );
        break;
      }
      case CustomQuestion.TYPE_COMMENT:{
        // Length limits are inclusive; the second constructor argument is 1 for too long and 0 for
        // too short.
        if(question.getValue().length() > question.getMaxCommentLength())
          throw new CommentSymbolCountException("превышена длина комментария: " + question.getValue().length(), 1, question.getMaxCommentLength());
        if(question.getValue().length() < question.getMinCommentLength())
          throw new CommentSymbolCountException("комментарий слишком короткий: " + question.getValue().length(), 0, question.getMinCommentLength());
        break;
      }
      case CustomQuestion.TYPE_QR_CODE: {
        break;
      }
      case CustomQuestion.TYPE_PHOTO: {
        break;
      }
      case CustomQuestion.TYPE_YESNO: {

        // Only the exact ANSWER_YES or ANSWER_NO strings pass.
        if(!CustomQuestion.ANSWER_NO.equals ( question.getValue () ) && !CustomQuestion.ANSWER_YES.equals ( question.getValue () ))
          throw new IllegalArgumentException ( "вопрос не относится к да/нет: " + question.getValue () );
        break;
      }
      case CustomQuestion.TYPE_ENUM: {

        // The value must equal one of the preset answer values.
        if(question.getValue() != null && !ArraysHelper.INSTANCE.getAnswerValues ( question.getAnswers () ).contains ( question.getValue () ))
          throw new IllegalArgumentException ( "Пользовательский ответ не совпадает с предустановленными ответами" );
        break;
      }
      default:
        try {
          // Numeric types are parsed here first; text that does not start with a number raises
          // ParseException, which becomes NumberFormatException below. DecimalFormat.parse stops
          // at the first character it cannot use, so "12abc" parses as 12.
          Number value = this.utils.toDecimal(question.getValue());
          int pointsSize;
          switch (question.getAnswerType()) {
            case CustomQuestion.TYPE_NUMBER:
            case CustomQuestion.TYPE_NUMBER_NEGATIVE: {
              // With isFloat false the raw value goes to Float.parseFloat, so "1,5" throws
              // NumberFormatException from there rather than failing the range check.
              changeTextColor(question, false);
              // longValue drops the fraction, so "7.9" is checked as 7.
              validateMinMax(
                question.getMinimum(),
                question.getMaximum(),
                value.longValue(),
                question.toString()
              );
              break;
            }
            case CustomQuestion.TYPE_FLOAT:
            case CustomQuestion.TYPE_FLOAT_NEGATIVE: {
              changeTextColor(question, true);
              // The decimal places come from the type params and default to 2 when there are none;
              // getFloatFormat maps 1 to 3 onto patterns.
              pointsSize = question.getTypeParams() != null ? question.getTypeParams().getPointSize() : 2;
              TextWatcherUtils utils = new TextWatcherUtils(
                new DecimalFormatSymbols(),
                TextWatcherUtils.getFloatFormat(pointsSize)
              );
              // The value is reparsed with the per-question pattern, and the bounds are compared
              // as doubles.
              value = utils.toDecimal(question.getValue());
              validateMinMax((double) question.getMinimum(), (double) question.getMaximum(), value.doubleValue(), question.toString());
              break;
            }
            case CustomQuestion.TYPE_PERCENT: {
              changeTextColor(question, false);
              // The range is fixed at 0 to 100 inclusive. intValue truncates first, so 100.7
              // becomes 100 and passes.
              validateMinMax(0, 100, Math.round(value.intValue()), question.toString());
              break;
            }
            case CustomQuestion.TYPE_PRICE: {
              changeTextColor(question, true);
              validateMinMax((double) question.getMinimum(), (double) question.getMaximum(), value.doubleValue(), question.toString());
              break;
            }
            default:
              // Any numeric-looking type not listed is rejected outright.
              throw new IllegalArgumentException("неизвестный тип вопроса: " + question.getAnswerType());
          }
        }
        catch (ParseException ex)
        {
          throw new NumberFormatException(question.getValue());
        }
    }
  }

  /**
   * Only sets the out-of-plan color and never restores the normal one. It needs both an EditText
   * and a plan value.
   */
  private void changeTextColor(CustomQuestion question, boolean isFloat) throws ParseException {
    float value = isFloat ? this.utils.toDecimal(question.getValue()).floatValue()
      : Float.parseFloat(question.getValue());

    if (this.editText != null && question.getPlanValue() != null && this.utils.isOutOfPlanValue(value, question.getPlanValue())) {
      this.editText.setTextColor(ContextCompat.getColor(this.editText.getContext(), R.color.answer_out_of_plan_color2));
    }

  }

  private void validatePhotoCount(CustomQuestion question) throws
      IllegalArgumentException {
    int requiredCount = question.getRequiredPhotoCount();
    int actualCount = question.getPhotoListNew().size();

    // A required count of 0 means no minimum. For example, with 3 photos required and 2 attached,
    // the check throws.
    if (requiredCount != 0 && actualCount < requiredCount) {
      throw new IllegalPhotoCountException("некорректное количество фотографий: " + actualCount);
    }
  }

  /**
   * Both bounds are inclusive: with min 1 and max 10, a value of 10 passes and 11 throws.
   */
  private <U extends Number, T extends Comparable<U>> void validateMinMax(
      U min,
      U max,
      T value,
      String question
  ) {
    if (value.compareTo(min) < 0 || value.compareTo(max) > 0) {
      throw new IllegalArgumentException(
          String.format(
              "Answer is [%s : %s]. Should be in the interval [%s : %s]",
              question,
              value,
              min,
              max
          )
      );
    }
  }

  /**
   * For CustomReport only the per-screen checks run; there is no answer-presence, task or
   * photo-only check.
   */
  public void validateReportOrThrow(CustomReport report) throws
      IllegalArgumentException {
    for (CustomScreen screen : report.getScreens()) {
      validateScreenOrThrow(screen);
    }
  }

  /**
   * The order matters. Empty questionaries fail first, then missing required tasks; photo-only
   * questionaries need at least 5 photos and skip the per-question checks.
   */
  public void validateReportOrThrow(Questionary questionary) throws
      IllegalArgumentException
  {
    if (!hasAnyAnswer(questionary)) {
      throw new IllegalArgumentException("questionary has no answers");
    }

    // hasRequiredTask calls needTaskRequired whatever the feature flag, unlike validateQuestion.
    if (!hasRequiredTask(questionary)) {
      throw new TaskRequiredException("questionary has no required task");
    }

    if (VisitUtils.isPhotoOnlyQuestionary(questionary)) {
      int photoCount = questionary.getPhotoCount();

      if (photoCount < 5) {
        throw new IllegalArgumentException(
          "insufficient photos: " + photoCount +
          ". should be at least 5"
        );
      }

      return;
    }

    for (CustomScreen screen : questionary.getScreens()) {
      validateScreenOrThrow(screen);
    }
  }

  private boolean hasRequiredTask(Questionary questionary) {
    for (CustomScreen screen : questionary.getScreens()) {
      for (CustomQuestion question : screen.getQuestions()) {
        if (needTaskRequired(question)) {
          return false;
        }
      }
    }

    return true;
  }

  public void validateScreenOrThrow(CustomScreen screen) throws
      IllegalArgumentException {
    for (CustomQuestion question : screen.getQuestions()) {
      // An optional photo question is skipped when it has no photos or enough photos. With 3
      // required and 1 attached it is validated, and validatePhotoCount throws.
      if (question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO)
          && question.isOptional()
          && (question.getPhotoListNew().size() >= question.getRequiredPhotoCount()
            || question.getPhotoListNew().size() == 0))
      {
        continue;
      }
      validateQuestion(question);
    }
  }

  /**
   * Always false for photo-only questionaries. Otherwise true when any non-photo question has
   * photos attached but no value.
   */
  public boolean hasOnlyPhotos(Questionary questionary) {
    if (VisitUtils.isPhotoOnlyQuestionary(questionary)) {
      return false;
    }

    boolean result = false;

    for (CustomScreen screen : questionary.getScreens()) {
      for (CustomQuestion question : screen.getQuestions()) {
        if (!question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO)
          && question.getPhotoListNew().size() > 0
          && Strings.isNullOrEmpty(question.getValue())) {
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Returns true at the first question that has a task but an empty value.
   */
  public boolean hasOnlyTask(Questionary questionary) {
    for (CustomScreen screen : questionary.getScreens()) {
      for (CustomQuestion question : screen.getQuestions()) {
        if (question.hasTask() && Strings.isNullOrEmpty(question.getValue())) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * For photo-only questionaries this counts photos. Otherwise a non-photo question needs a
   * non-empty value, and a photo question needs at least one photo.
   */
  public boolean hasAnyAnswer(Questionary questionary) {
    if (VisitUtils.isPhotoOnlyQuestionary(questionary)) {
      return questionary.getPhotoCount() > 0;
    }

    boolean result = false;

    for (CustomScreen screen : questionary.getScreens()) {
      for (CustomQuestion question : screen.getQuestions()) {
        if ((!Strings.isNullOrEmpty(question.getValue()) && !question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO)) ||
            (question.getAnswerType().equals(CustomQuestion.TYPE_PHOTO) && question.getPhotoListNew().size() > 0)) {
          result = true;
        }
      }
    }
    return result;
  }
}
