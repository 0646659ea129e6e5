/*
 * Gives typed access to the views of the layout_create_task_by_question layout. Both inflate
 * overloads end in bind, and a caller holding an already inflated tree can call bind directly.
 * bind looks up seven required children by ID and stops at the first one that is absent. If all
 * seven are found it passes them, along with the root, to the private constructor, so a built
 * instance never has a null field.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LayoutCreateTaskByQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnCreateTask;

  @NonNull
  public final LinearLayoutCompat createTaskContainer;

  @NonNull
  public final ImageView createTaskRedDot;

  @NonNull
  public final View createTaskSeparator;

  @NonNull
  public final AppCompatImageButton removeTaskBtn;

  @NonNull
  public final AppCompatTextView taskDescription;

  @NonNull
  public final LinearLayoutCompat taskInfoContainer;

  @NonNull
  public final LinearLayoutCompat taskMainContainer;

  /**
   * Private, so bind is the only caller and the non-null fields always come from successful
   * lookups.
   */
  private LayoutCreateTaskByQuestionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnCreateTask, @NonNull LinearLayoutCompat createTaskContainer,
      @NonNull ImageView createTaskRedDot, @NonNull View createTaskSeparator,
      @NonNull AppCompatImageButton removeTaskBtn, @NonNull AppCompatTextView taskDescription,
      @NonNull LinearLayoutCompat taskInfoContainer, @NonNull LinearLayoutCompat taskMainContainer) {
    this.rootView = rootView;
    this.btnCreateTask = btnCreateTask;
    this.createTaskContainer = createTaskContainer;
    this.createTaskRedDot = createTaskRedDot;
    this.createTaskSeparator = createTaskSeparator;
    this.removeTaskBtn = removeTaskBtn;
    this.taskDescription = taskDescription;
    this.taskInfoContainer = taskInfoContainer;
    this.taskMainContainer = taskMainContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateTaskByQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateTaskByQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is always done by hand below;
    // attachToParent true with a null parent therefore fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_create_task_by_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateTaskByQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it holding the ID that failed. For
    // example, with only create_task_red_dot absent, the first two lookups pass, id ends as
    // R.id.create_task_red_dot and the later lookups never run.
    missingId: {
      id = R.id.btn_create_task;
      Button btnCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTask == null) {
        break missingId;
      }

      id = R.id.create_task_container;
      LinearLayoutCompat createTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (createTaskContainer == null) {
        break missingId;
      }

      id = R.id.create_task_red_dot;
      ImageView createTaskRedDot = ViewBindings.findChildViewById(rootView, id);
      if (createTaskRedDot == null) {
        break missingId;
      }

      id = R.id.create_task_separator;
      View createTaskSeparator = ViewBindings.findChildViewById(rootView, id);
      if (createTaskSeparator == null) {
        break missingId;
      }

      id = R.id.remove_task_btn;
      AppCompatImageButton removeTaskBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeTaskBtn == null) {
        break missingId;
      }

      id = R.id.task_description;
      AppCompatTextView taskDescription = ViewBindings.findChildViewById(rootView, id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.task_info_container;
      LinearLayoutCompat taskInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskInfoContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so taskMainContainer and getRoot() return the same
      // view. A root of another type throws ClassCastException here.
      LinearLayoutCompat taskMainContainer = (LinearLayoutCompat) rootView;

      return new LayoutCreateTaskByQuestionBinding((LinearLayoutCompat) rootView, btnCreateTask,
          createTaskContainer, createTaskRedDot, createTaskSeparator, removeTaskBtn,
          taskDescription, taskInfoContainer, taskMainContainer);
    }
    // Reached only through a break; it turns the numeric ID into its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
