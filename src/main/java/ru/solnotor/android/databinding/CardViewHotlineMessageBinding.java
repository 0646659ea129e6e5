/*
 * Binds the card_view_hotline_message layout to fifteen typed fields. Its LinearLayout root holds
 * a nested CardView, author and executor text, time and error-icon views, a task button and status
 * icons. inflate creates the tree and always passes it to bind, which looks up each child by id in
 * a fixed order. bind either builds the binding with all fifteen views or throws naming the first
 * absent id. The private constructor is called only from bind, so a caller holding an instance can
 * use every field without null checks.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class CardViewHotlineMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDoTask;

  /**
   * Typed as plain View, so the layout may use any widget for btn_do_task_line; only its presence
   * is checked.
   */
  @NonNull
  public final View btnDoTaskLine;

  /**
   * A child CardView found by id, not the root. getRoot returns the enclosing LinearLayout.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout executorLayout;

  @NonNull
  public final LinearLayout executorLayoutLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconTaskStatus;

  @NonNull
  public final ImageView imgAuthorError;

  @NonNull
  public final ImageView imgExecutorError;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textAuthorMessage;

  @NonNull
  public final TextView textAuthorTime;

  @NonNull
  public final TextView textExecutor;

  @NonNull
  public final TextView textExecutorMessage;

  @NonNull
  public final TextView textExecutorTime;

  /**
   * All sixteen parameters arrive already resolved and non-null from bind. A new view therefore
   * needs a parameter here, a field, and a lookup in bind passed in the matching position.
   */
  private CardViewHotlineMessageBinding(@NonNull LinearLayout rootView, @NonNull Button btnDoTask,
      @NonNull View btnDoTaskLine, @NonNull CardView cardView,
      @NonNull LinearLayout executorLayout, @NonNull LinearLayout executorLayoutLine,
      @NonNull ImageView icon, @NonNull ImageView iconTaskStatus,
      @NonNull ImageView imgAuthorError, @NonNull ImageView imgExecutorError,
      @NonNull TextView textAuthor, @NonNull TextView textAuthorMessage,
      @NonNull TextView textAuthorTime, @NonNull TextView textExecutor,
      @NonNull TextView textExecutorMessage, @NonNull TextView textExecutorTime) {
    this.rootView = rootView;
    this.btnDoTask = btnDoTask;
    this.btnDoTaskLine = btnDoTaskLine;
    this.cardView = cardView;
    this.executorLayout = executorLayout;
    this.executorLayoutLine = executorLayoutLine;
    this.icon = icon;
    this.iconTaskStatus = iconTaskStatus;
    this.imgAuthorError = imgAuthorError;
    this.imgExecutorError = imgExecutorError;
    this.textAuthor = textAuthor;
    this.textAuthorMessage = textAuthorMessage;
    this.textAuthorTime = textAuthorTime;
    this.textExecutor = textExecutor;
    this.textExecutorMessage = textExecutorMessage;
    this.textExecutorTime = textExecutorTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewHotlineMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewHotlineMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachment is left to addView below.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.card_view_hotline_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewHotlineMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every lookup assigns id first, so a break leaves id pointing at the failing view. A layout
    // lacking both icon and text_author reports only icon, because the search stops there.
    missingId: {
      id = R.id.btn_do_task;
      // findChildViewById returns a generic type that is cast to the declared type of the
      // variable. A view with the right id but a class other than Button fails with
      // ClassCastException, not with the missing-id error.
      Button btnDoTask = ViewBindings.findChildViewById(rootView, id);
      if (btnDoTask == null) {
        break missingId;
      }

      id = R.id.btn_do_task_line;
      View btnDoTaskLine = ViewBindings.findChildViewById(rootView, id);
      if (btnDoTaskLine == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.executor_layout;
      LinearLayout executorLayout = ViewBindings.findChildViewById(rootView, id);
      if (executorLayout == null) {
        break missingId;
      }

      id = R.id.executor_layout_line;
      LinearLayout executorLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (executorLayoutLine == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconTaskStatus;
      ImageView iconTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconTaskStatus == null) {
        break missingId;
      }

      id = R.id.img_author_error;
      ImageView imgAuthorError = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthorError == null) {
        break missingId;
      }

      id = R.id.img_executor_error;
      ImageView imgExecutorError = ViewBindings.findChildViewById(rootView, id);
      if (imgExecutorError == null) {
        break missingId;
      }

      id = R.id.text_author;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.text_author_message;
      TextView textAuthorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textAuthorMessage == null) {
        break missingId;
      }

      id = R.id.text_author_time;
      TextView textAuthorTime = ViewBindings.findChildViewById(rootView, id);
      if (textAuthorTime == null) {
        break missingId;
      }

      id = R.id.text_executor;
      TextView textExecutor = ViewBindings.findChildViewById(rootView, id);
      if (textExecutor == null) {
        break missingId;
      }

      id = R.id.text_executor_message;
      TextView textExecutorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textExecutorMessage == null) {
        break missingId;
      }

      id = R.id.text_executor_time;
      TextView textExecutorTime = ViewBindings.findChildViewById(rootView, id);
      if (textExecutorTime == null) {
        break missingId;
      }

      return new CardViewHotlineMessageBinding((LinearLayout) rootView, btnDoTask, btnDoTaskLine,
          cardView, executorLayout, executorLayoutLine, icon, iconTaskStatus, imgAuthorError,
          imgExecutorError, textAuthor, textAuthorMessage, textAuthorTime, textExecutor,
          textExecutorMessage, textExecutorTime);
    }
    // Reached only through break. The resource name gives the readable package:type/name form of
    // the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
