/*
 * RecyclerView adapter for hotline event cards, which are either problem messages or tasks. The
 * owner supplies the list through updateDataSet, and EventsViewHolder.bind picks a presentation
 * from the event's type and status. Tapping a card whose send state allows it opens a bottom sheet
 * that either restarts sending through NetworkService or deletes the local copy. The execute
 * button opens an answer fragment instead. With the demo-mode feature on, both taps show a
 * restriction message. Manager mode hides the execute button and blocks resending answers.
 */
package ru.solnotor.android.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.joda.time.format.DateTimeFormatter;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.database.EventsDataBase;
import ru.solnotor.android.fragments.HotlineAnswerToTaskFragment;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.DemoClickListener;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.events.EventContent;
import ru.solnotor.android.models.json.events.EventSubject;
import ru.solnotor.android.models.json.events.UnknownEventTypeException;
import ru.solnotor.android.service.NetworkService;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.BaseViewHolder> {

    private final FragmentActivity activity;
    /**
     * In manager mode, new tasks never show the execute button, and retry does not resend an
     * answer for an order that has a subject id.
     */
    private boolean isManagerMode;

    /**
     * Stays null until updateDataSet is called, which getItemCount treats as empty. The delete
     * action removes entries from this list directly.
     */
    private List<EventContent> dataset;


    public EventsAdapter(FragmentActivity activity, boolean isManagerMode) {
        this.activity = activity;
        this.isManagerMode = isManagerMode;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives 1 for orders, 0 for location problems and -1 otherwise. A null event type makes
        // the string switch throw NullPointerException.
        String type = dataset.get(position).getEventType();
        switch (type) {
            case EventSubject.ORDER:
                return 1;
            case EventSubject.LOCATION_PROBLEM:
                return 0;
            default:
                return -1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored: every card uses the same layout and EventsViewHolder, so the
        // types only keep the recycling pools apart.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_hotline_message, parent, false);
        return new EventsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(dataset.get(position));
    }

    public void updateDataSet(List<EventContent> dataset) {
        // Only the reference is replaced and nothing is notified here, so the caller must notify
        // the adapter for the change to show.
        this.dataset = dataset;
    }

    @Override
    public int getItemCount() {
        return dataset == null ? 0 : dataset.size();
    }

    private void showBottomSheetDialog(int position) {
        // Both sheet actions reuse this event and this position for notifying and removing, as
        // captured when the sheet opened.
        EventContent data = dataset.get(position);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.sheet_event_action, null);

        // With a positive subject id the sheet is titled with the executor text, otherwise with
        // the author text.
        String title = data.getSubjectId() > 0 ? data.getExecutorText() : data.getAuthorText();
        ((TextView) sheetView.findViewById(R.id.text_title)).setText(title);
        sheetView.findViewById(R.id.retry).setOnClickListener(v -> {
            String type = data.getEventType();

            // Retry dispatch: a location problem always resends the problem. An order with a
            // positive subject id resends the answer unless in manager mode. An order with subject
            // id 0 resends the problem. For example, an order with subject id 5 in manager mode
            // starts no service but is still marked as sending below, and so is an order with a
            // negative subject id.
            if (EventSubject.LOCATION_PROBLEM.equals(type)) {
                Intent serviceIntent = new Intent(App.getInstance(), NetworkService.class);
                serviceIntent.setAction(NetworkService.ACTION_SEND_HOTLINE_TASK_PROBLEM);
                serviceIntent.putExtra(MstConstants.EVENT, data);
                activity.startService(serviceIntent);
            } else if (EventSubject.ORDER.equals(type)) {
                if (data.getSubjectId() > 0 && !isManagerMode) {
                    Intent serviceIntent = new Intent(App.getInstance(), NetworkService.class);
                    serviceIntent.setAction(NetworkService.ACTION_SEND_HOTLINE_ANSWER_TO_TASK);
                    serviceIntent.putExtra(MstConstants.EVENT, data);
                    activity.startService(serviceIntent);
                } else if (data.getSubjectId() == 0) {
                    Intent serviceIntent = new Intent(App.getInstance(), NetworkService.class);
                    serviceIntent.setAction(NetworkService.ACTION_SEND_HOTLINE_TASK_PROBLEM);
                    serviceIntent.putExtra(MstConstants.EVENT, data);
                    activity.startService(serviceIntent);
                }
            } else {
                // An unknown type throws from the click handler before the sending flag is set and
                // before the sheet is dismissed.
                throw new UnknownEventTypeException(type);
            }
            // Setting the flag before notifying makes the rebind show the schedule icon in place
            // of the red error icon wherever the error image is visible.
            data.setSending(true);

            notifyItemChanged(position);
            dialog.dismiss();
        });

        sheetView.findViewById(R.id.delete).setOnClickListener(v -> {
            // The stored copy is removed first. An event with a subject id stays listed with its
            // execution reset; any other event is dropped from the list and from the view at that
            // index.
            EventsDataBase.remove(data);
            if (data.getSubjectId() > 0) {
                data.resetExecution();
                notifyItemChanged(position);
            } else {
                dataset.remove(position);
                notifyItemRemoved(position);
            }
            dialog.dismiss();
        });

        dialog.setContentView(sheetView);
        dialog.show();
        // The dismiss listener is empty, so dismissing the sheet has no extra effect.
        dialog.setOnDismissListener(dialog1 -> {
        });
    }

    /**
     * Each holder owns one instance of each listener, created with the holder and reused for every
     * event it is bound to.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon) ImageView icon;
        @BindView(R.id.iconTaskStatus) ImageView iconTaskStatus;
        @BindView(R.id.text_author) TextView author;
        @BindView(R.id.text_author_time) TextView authorTime;

        @BindView(R.id.btn_do_task) Button btnExecuteTask;
        @BindView(R.id.text_executor_message) TextView executorMessage;
        @BindView(R.id.btn_do_task_line) View lineExecuteTask;
        @BindView(R.id.executor_layout_line) View lineExecutorLayout;

        @BindView(R.id.executor_layout) LinearLayout executorLayout;
        @BindView(R.id.text_executor_time) TextView executorTime;
        @BindView(R.id.text_executor) TextView executor;
        @BindView(R.id.img_executor_error) ImageView imgExecutorError;

        EventClickListener eventClickListener = new EventClickListener();
        ExecuteTaskClickListener executeTaskClickListener = new ExecuteTaskClickListener();
        DateTimeFormatter formatter = DateHelper.getHotlineFormatter();

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Demo mode is checked once, when the holder is created, so holders that already exist
            // keep the listeners chosen then.
            if (FeatureManager
                    .getInstance()
                    .isFeatureEnabled(Feature.DEMO_MODE)) {
                DemoClickListener demoClickListener = new DemoClickListener(
                        R.string.demo_restriction_message_events,
                        activity.getSupportFragmentManager());
                itemView.setOnClickListener(demoClickListener);
                btnExecuteTask.setOnClickListener(demoClickListener);
            } else {
                itemView.setOnClickListener(eventClickListener);
                btnExecuteTask.setOnClickListener(executeTaskClickListener);

            }
        }

        abstract void bind(EventContent event);

        /**
         * When hasSubject is true, the error image is hidden and card taps are disabled. Otherwise
         * the image shows a schedule icon while sending and a red error icon when not, and a tap
         * opens the sheet. For example, subject id 0 with isSending false gives the red icon and
         * an enabled tap.
         */
        void adjustSendStatus(boolean hasSubject, boolean isSending, ImageView imgError) {
            if (hasSubject) {
                imgError.setVisibility(View.GONE);
                eventClickListener.setEnabled(false);
            } else {
                imgError.setVisibility(View.VISIBLE);
                if (isSending) {
                    imgError.setImageResource(R.drawable.ic_schedule_dark_32dp);
                } else {
                    imgError.setImageResource(R.drawable.ic_error_outline_red_32dp);
                }
                eventClickListener.setEnabled(true);
            }
        }

        class EventClickListener implements View.OnClickListener {

            /**
             * Defaults to false, so taps do nothing until adjustSendStatus has enabled them.
             */
            private boolean enable;

            void setEnabled(boolean option) {
                enable = option;
            }

            @Override
            public void onClick(final View v) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION when the holder is not bound to a current
                // position, and such taps are ignored.
                if (enable && position != RecyclerView.NO_POSITION) {
                    showBottomSheetDialog(position);
                }
            }
        }
    }

    class EventsViewHolder extends BaseViewHolder {

        @BindView(R.id.img_author_error) ImageView imgAuthorError;
        @BindView(R.id.text_author_message) TextView authorMessage;

        @BindColor(R.color.hotline_new_task_color) int colorNewTask;
        @BindColor(R.color.hotline_done_task_color) int colorDoneTask;
        @BindColor(R.color.hotline_not_done_task_color) int colorNotDoneTask;
        @BindColor(R.color.hotline_message_color) int colorMessage;

        public EventsViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        void bind(EventContent event) {
            // Author text and time are set for every event before branching; a missing author time
            // clears the field.
            authorMessage.setText(event.getAuthorText());
            if (event.getAuthorTime() != null) {
                authorTime.setText(event.getAuthorTime().toString(formatter));
            } else {
                authorTime.setText(null);
            }

            if (EventSubject.LOCATION_PROBLEM.equals(event.getEventType())) { // problem message
                bindMessage(event);

            } else if (EventSubject.ORDER.equals(event.getEventType())) { // task
                String status = event.getStatus();
                // A null status makes this string switch throw NullPointerException.
                switch (status) {
                    case EventContent.NEW:
                        bindTask(event);
                        break;
                    case EventContent.SUCCESS:
                        bindTaskExecution(event, true);
                        break;
                    case EventContent.FAIL:
                        bindTaskExecution(event, false);
                        break;
                    default:
                        // An unrecognised status shows grey text and hides both the executor area
                        // and the button. Passing true to adjustSendStatus hides the error image
                        // and disables the sheet.
                        author.setTextColor(Color.GRAY);
                        author.setText(activity.getString(R.string.hotline_unknown, event.getAuthor()));
                        showMerchCommentLayout(false);
                        showExecuteButton(false);
                        adjustSendStatus(true, false, imgAuthorError);
                        break;
                }
            }
        }

        private void bindMessage(final EventContent val) {
            showMerchCommentLayout(false);
            showExecuteButton(false);

            author.setTextColor(colorMessage);
            author.setText(activity.getString(R.string.hotline_message, val.getAuthor()));

            // A message with a positive subject id shows no error image and cannot open the sheet.
            adjustSendStatus(val.getSubjectId() > 0, val.isSending(), imgAuthorError);
        }

        private void showMerchCommentLayout(boolean show) {
            executorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            lineExecutorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        private void showExecuteButton(boolean show) {
            btnExecuteTask.setVisibility(show ? View.VISIBLE : View.GONE);
            lineExecuteTask.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        private void bindTask(final EventContent val) {
            // hide executor layout
            executorLayout.setVisibility(View.GONE);
            lineExecutorLayout.setVisibility(View.GONE);

            // show actually holds the hide condition, which is why it is negated below. For
            // example, subject id 7 outside manager mode gives false, so the button is visible.
            boolean show = val.getSubjectId() <= 0 || isManagerMode;
            showExecuteButton(!show);

            author.setTextColor(colorNewTask);
            author.setText(activity.getString(R.string.hotline_new_task, val.getAuthor()));

            adjustSendStatus(val.getSubjectId() > 0, val.isSending(), imgAuthorError);
            // The execute listener is bound to an event only here, for new tasks, which are the
            // only cards that can show the button.
            executeTaskClickListener.bind(val, EventSubject.ORDER);
        }

        private void bindTaskExecution(final EventContent val, boolean isSuccessful) {
            lineExecuteTask.setVisibility(View.GONE);
            btnExecuteTask.setVisibility(View.GONE);
            // An executed task reports its send state on the executor error image, so the author
            // one is hidden.
            imgAuthorError.setVisibility(View.GONE);

            executorLayout.setVisibility(View.VISIBLE);
            lineExecutorLayout.setVisibility(View.VISIBLE);

            author.setText(activity.getString(R.string.hotline_new_task, val.getAuthor()));
            if (isSuccessful) {
                author.setTextColor(colorDoneTask);
            } else {
                author.setTextColor(colorNotDoneTask);
            }

            if (val.getStatus() != null) {
                // A SUCCESS status shows the accepted icon, and any other status, such as FAIL,
                // shows the rejected icon.
                iconTaskStatus.setImageResource(val
                        .getStatus()
                        .equals(EventContent.SUCCESS) ? R.drawable.ic_task_accepted
                        : R.drawable.ic_task_rejected);
            }

            executorMessage.setText(val.getExecutorText());
            executor.setText(activity.getString(R.string.hotline_comment, val.getExecutor()));
            if (val.getExecutorTime() != null) {
                executorTime.setText(val.getExecutorTime().toString(formatter));
            } else {
                executorTime.setText(null);
            }

            // Send state depends on executor time rather than subject id: with no executor time,
            // the executor image shows the error or schedule icon and the sheet is enabled.
            adjustSendStatus((val.getExecutorTime() != null), val.isSending(), imgExecutorError);

        }

    }

    /**
     * Holds the event and type set by bind. A click pushes HotlineAnswerToTaskFragment, carrying
     * the event as a parcelable argument, with slide animations. Only the ORDER type is supported,
     * and any other type throws.
     */
    class ExecuteTaskClickListener implements View.OnClickListener {

        private EventContent event;
        private String type;

        ExecuteTaskClickListener() {}

        void bind(EventContent event, String type) {
            this.event = event;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = EventsAdapter.this.activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left,
                    R.anim.pull_in_left, R.anim.push_out_right);

            Fragment f;
            String tag;
            switch (type) {
                case EventSubject.ORDER:
                    f = new HotlineAnswerToTaskFragment();
                    tag = HotlineAnswerToTaskFragment.class.getName();
                    break;
                default:
                    throw new IllegalStateException(String.format("unknown type %s", type));
            }

            Bundle args = new Bundle();
            args.putParcelable(MstConstants.DATA, event);
            f.setArguments(args);


            // The fragment is added over the list rather than replacing it, and the back-stack
            // entry lets Back pop the fragment and return to the list.
            ft.add(R.id.hotlineContent, f, tag);
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
