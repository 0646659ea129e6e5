/*
 * Feeds wall items (visit reports) into a RecyclerView as cards, one list_item_wall row per item.
 * Items are appended with populate and shown after sortAndUpdate, which orders them
 * newest-finished first and refreshes the whole list. onBindViewHolder runs a fixed series of bind
 * helpers that fill each row and switch views between visible, invisible and gone, based on the
 * item's fields and on feature flags read from FeatureManager. Taps go to the caller's
 * ClickListener (open, rate, create task), to a photo slideshow or gallery screen, to dial or SMS
 * intents, or to a snackbar. Several click paths cast the activity to AppCompatActivity or
 * ISnackBar, so those taps need an activity of both types.
 */
package ru.solnotor.android.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.detailwallitem.item.DetailWallItemActivity;
import ru.solnotor.android.fragments.GallerySlideShowFragment;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.DemoClickListener;
import ru.solnotor.android.helpers.DimenHelper;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.WallItem;
import ru.solnotor.android.models.json.WallItemLocation;
import ru.solnotor.android.models.json.wallitem.RateReport;
import ru.solnotor.android.models.json.wallitem.TasksCount;
import ru.solnotor.android.providers.wall.IWallInteractor;
import ru.solnotor.android.providers.wall.WallInteractor;

public class WallAdapter extends RecyclerView.Adapter<WallAdapter.ViewHolder> {
    /**
     * Number of thumbnail slots in a row, matching photo1 to photo4; bindDisplayedPhotos indexes
     * holder.photos up to this count, so it must not exceed the size of that list.
     */
    private static final int DISPLAYED_PHOTO_COUNT = 4;

    private final Activity activity;
    private DisplayImageOptions displayImageOptions;
    private final List<WallItem> wallItems = new ArrayList<>();
    private final ClickListener clickListener;
    private final int photoSize;
    private final IWallInteractor wallInteractor;
    private final boolean wallByLocation;

    public WallAdapter(final Activity activity, boolean wallByLocation, final ClickListener clickListener) {
        this.activity = activity;
        this.wallByLocation = wallByLocation;
        this.clickListener = clickListener;

        // 96 dp is converted to pixels once here and passed as the requested size when thumbnail
        // URLs are built.
        photoSize = DimenHelper.getPixelsFromDP(activity, 96);
        displayImageOptions = App.getRoundedDisplayImageOptions();

        wallInteractor = WallInteractor.getInstance();
    }

    /**
     * Appends without de-duplicating and without notifying the view; the caller must follow with
     * sortAndUpdate (or clear and repopulate) for the rows to change.
     */
    public void populate(Collection<? extends WallItem> items) {
        wallItems.addAll(items);
    }

    public void clear() {
        wallItems.clear();
    }

    /**
     * Sorting reorders the backing list, so a full notifyDataSetChanged is used instead of
     * per-item notifications.
     */
    public void sortAndUpdate() {
        sortByFinishedDate();
        notifyDataSetChanged();
    }
    /**
     * adapterPosition indexes the backing list directly, so it must still be the item's current
     * position; the rate click passes exactly that position back to the caller for this call.
     */
    public void updateRateItem(RateReport rateReport, int adapterPosition) {
        wallItems.get(adapterPosition).setRate(rateReport);
        notifyItemChanged(adapterPosition);
    }

    public WallItem getItem(int position) {
        return wallItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is sorted or repopulated.
        return position;
    }

    @Override
    public int getItemCount() {
        return wallItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(activity).inflate(R.layout.list_item_wall, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final WallItem currentItem = getItem(position);
        // Creation time is parsed in the device's time zone; it drives the caption and the
        // same-day test in bindVisitTime.
        final DateTime currentDate = DateHelper.parseDateTimeFromServerWithDeviceTimeZone(currentItem.getCreatedAt());

        bindCaption(holder, currentDate);
        bindUser(holder, currentItem);
        bindLocation(holder, currentItem);
        bindVisitTime(holder, currentItem, currentDate);
        bindWarning(holder, currentItem);
        bindOptions(holder, currentItem);
        bindPhotos(holder, currentItem);
        bindWaitingPhotos(holder, currentItem);
        bindUserGroups(holder, currentItem);
        // Every bind step sets visibility both ways, because holders are recycled and may still
        // carry the state of an earlier item.
        holder.openVisit.setText(CustomResourcesHelper.Companion.feedOpenReport());
        if(needShownRate(currentItem)) {
            bindRate(holder, currentItem.getRate());
        } else {
            holder.rateGroup.setVisibility(View.GONE);
        }
        // Task counts appear only when the task feature is on and the item has at least one task;
        // a total of zero hides the group, as does the feature being off.
        if(FeatureManager.getInstance().isFeatureEnabled(Feature.DO_VISIT_TASK_ABILITY)) {
            if(currentItem.getTasksCount().getTotal_count() > 0) {
                holder.taskCountGroup.setVisibility(View.VISIBLE);
                bindTasksCount(holder, currentItem.getTasksCount());
            } else {
                holder.taskCountGroup.setVisibility(View.GONE);
            }

        } else {
            holder.taskCountGroup.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so that a recycled holder opens its current item;
        // the captured position is the one at bind time.
        holder.itemView.setOnClickListener(v -> {
            App.getAnalytics().logOpenWallItemByCardClick();
            openVisit(currentItem, position);
        });
        holder.openVisit.setOnClickListener(v -> {
            App.getAnalytics().logOpenWallItemByButtonClick();
            openVisit(currentItem, position);
        });
        // Passes the item id and position so the caller can later push a new rate back through
        // updateRateItem at that position.
        holder.rateGroup.setOnClickListener(v -> clickListener.onRateClick(currentItem.getItemId(), position));
    }

    /**
     * With no listener set, card and button taps do nothing beyond the analytics log.
     */
    private void openVisit(WallItem currentItem, int adapterPosition) {
        if(clickListener != null) {
            clickListener.openVisit(currentItem.getItemId(), adapterPosition);
        }
    }

    private void openVisitGallery(WallItem currentItem) {
        Intent intent = DetailWallItemActivity.createGalleryIntent(activity, currentItem.getItemId());
        activity.startActivity(intent);
    }

    private void bindCaption(ViewHolder holder, DateTime date) {
        String caption = activity.getString(R.string.wall_item_report_caption, DateHelper.getWallCreateDateString(date));
        holder.visitCaption.setText(caption);
    }

    private void bindRate(ViewHolder holder, RateReport rate) {
        holder.rateGroup.setVisibility(View.VISIBLE);
        // The stored value is shown out of five, so a rate value of 4 reads "4/5".
        holder.rateInfo.setText(rate.getValue() + "/5");
    }

    private void bindTasksCount(ViewHolder holder, TasksCount tasksCount) {
        holder.taskCountGroup.setVisibility(View.VISIBLE);
        // Shown as active over total, so 2 active tasks out of 5 read "2/5".
        holder.taskCountInfo.setText(tasksCount.getActive_count() + "/" + tasksCount.getTotal_count());
    }

    private void bindUser(ViewHolder holder, WallItem item) {
        holder.username.setText(item.getMerchandiser());
        holder.userRole.setText(item.getRole());
    }

    private void bindLocation(ViewHolder holder, WallItem item) {
        // When wallByLocation is set, the name and address rows are hidden; otherwise they are
        // filled and made visible again in case a recycled holder had them hidden.
        if (wallByLocation) {
            holder.location.setVisibility(View.GONE);
            holder.locationAddress.setVisibility(View.GONE);
        } else {
            final WallItemLocation location = item.getLocation();

            holder.location.setText(location.getName());
            holder.locationAddress.setText(location.getAddress());

            holder.location.setVisibility(View.VISIBLE);
            holder.locationAddress.setVisibility(View.VISIBLE);
        }
    }

    private void bindUserGroups(ViewHolder holder, WallItem item) {
        // An empty group list hides both the title and the value; otherwise the names are joined
        // with a comma and space, so ["A", "B"] shows as "A, B".
        if(item.getUserGroups().isEmpty()) {
            holder.userGroupsTitle.setVisibility(View.GONE);
            holder.userGroupsValue.setVisibility(View.GONE);
        } else {
            holder.userGroupsTitle.setVisibility(View.VISIBLE);
            holder.userGroupsValue.setVisibility(View.VISIBLE);
            String userGroups = TextUtils.join(", ", item.getUserGroups());
            holder.userGroupsValue.setText(userGroups);
        }
    }

    private void bindVisitTime(ViewHolder holder, WallItem item, DateTime currentDate) {
        // Lite items show only the start time and a not-finished label; all other items show the
        // full start–finish interval and a duration.
        final boolean displayFullIfts = !item.isLite();

        DateTime start;
        // A timezone sent with the item takes precedence for the start and finish times; without
        // one, the device zone is used.
        if (item.getTimezone() != null) {
            start = DateHelper.parseDateTimeFromServerWithServerTimezone(item.getStartedAt(), item.getTimezone());
        } else {
            start = DateHelper.parseDateTimeFromServerWithDeviceTimeZone(item.getStartedAt());
        }

        if (displayFullIfts) {
            DateTime finish;
            if (item.getTimezone() != null) {
                finish = DateHelper.parseDateTimeFromServerWithServerTimezone(item.getFinishedAt(), item.getTimezone());
            } else {
                finish = DateHelper.parseDateTimeFromServerWithDeviceTimeZone(item.getFinishedAt());
            }
            String visitTimeInterval;
            // The creation date is taken into the finish date's time zone and the calendar dates
            // are compared. When they match, the finish date is left out of the interval text.
            if (currentDate.withZone(finish.getZone()).toLocalDate().equals(finish.toLocalDate())) {
                visitTimeInterval = activity.getString(R.string.wall_item_trade_point_time_interval,
                        DateHelper.getWallTimeString(start),
                        DateHelper.getWallTimeString(finish));
            } else {
                // Example: created at 23:50 and finished at 00:20 the next day in the finish zone
                // gives different calendar dates, so the finish date is added to the text.
                visitTimeInterval = activity.getString(R.string.wall_item_trade_point_time_interval_with_date,
                        DateHelper.getWallTimeString(start),
                        DateHelper.getWallTimeString(finish),
                        DateHelper.getWallDateString(finish));
            }
            holder.visitTimeInterval.setText(visitTimeInterval);

            // Minutes between start and finish are cast to int before formatting into a readable
            // period.
            int durationMin = (int)DateHelper.calcDurationMinutes(start, finish);
            String formattedPeriod = DateHelper.getFormattedPeriod(activity.getResources(), durationMin);
            holder.visitDuration.setText(formattedPeriod);
        } else {
            String visitTimeInterval = CustomResourcesHelper.Companion.feedStartOfVisit() + " " + DateHelper.getWallTimeString(start);
            holder.visitTimeInterval.setText(visitTimeInterval);
            String visitDuration = CustomResourcesHelper.Companion.feedNotFinished();
            holder.visitDuration.setText(visitDuration);
        }
    }

    private void bindPhotos(ViewHolder holder, WallItem item) {
        // The links array is copied into a list; an empty array takes the else branch, which hides
        // all four slots and the more-photos label.
        List<String> photoLinks = new ArrayList<>(item.getPhotos().getLinks().length);
        Collections.addAll(photoLinks, item.getPhotos().getLinks());
        final boolean photosExists = photoLinks.size() > 0;

        if (photosExists) {
            bindDisplayedPhotos(holder, photoLinks);
            bindMorePhotos(holder, item, photoLinks);
        } else {
            for (ImageView photo : holder.photos) {
                photo.setVisibility(View.GONE);
            }
            holder.morePhotos.setVisibility(View.GONE);
        }
    }

    private void bindDisplayedPhotos(ViewHolder holder, List<String> photoLinks) {
        // The full-screen URL list is built once per bind and shared by every thumbnail listener,
        // so a tap on slot i opens the slideshow at index i of the same list.
        final ArrayList<String> photoSourceForGallery = wallInteractor.photoLinksToFullscreenUrls(photoLinks);

        for (int i = 0; i < DISPLAYED_PHOTO_COUNT; i++) {
            final ImageView photo = holder.photos.get(i);
            // Slots past the last link are set INVISIBLE rather than GONE, so they still take up
            // their space in the row.
            final boolean photoExists = i < photoLinks.size();
            if (photoExists) {
                final String photoUrl = photoLinks.get(i);

                final String resizedPhotoUrl = wallInteractor.photoLinkToThumbnailUrl(photoUrl, photoSize);
                photo.setVisibility(View.VISIBLE);
                // Copied to an effectively final local so the lambda can capture the slot index.
                final int finalI = i;
                photo.setOnClickListener(v -> {
                    App.getAnalytics().logOpenWallItemPhoto();
                    GallerySlideShowFragment.showGallery(
                            ((AppCompatActivity)activity).getSupportFragmentManager(),
                            photoSourceForGallery,
                            finalI);
                });
                App.getImageLoader().displayImage(resizedPhotoUrl, photo, displayImageOptions);
            } else {
                photo.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindMorePhotos(ViewHolder holder, WallItem item, List<String> photoLinks) {
        // Counts the photos past the four shown, floored at 0 and capped at 99: 3 links give 0
        // (label hidden), 10 give 6, and 150 give 99.
        final int morePhotosCount = Math.min(Math.max(photoLinks.size() - DISPLAYED_PHOTO_COUNT, 0), 99);
        final boolean morePhotosExists = morePhotosCount > 0;

        if (morePhotosExists) {
            final String moreCaption = activity.getString(R.string.wall_item_more_photos, morePhotosCount);
            holder.morePhotos.setText(moreCaption);
            holder.morePhotos.setVisibility(View.VISIBLE);
            if(item != null) {
                // Tapping the label opens the gallery screen for this item through
                // DetailWallItemActivity's gallery intent.
                holder.morePhotos.setOnClickListener(v -> {
                    App.getAnalytics().logOpenWallItemGallery();
                    openVisitGallery(item);
                });
            }
        } else {
            holder.morePhotos.setVisibility(View.GONE);
        }
    }

    private void bindWaitingPhotos(ViewHolder holder, WallItem item) {
        // Count of photos still waiting; any value above zero shows the icon and a caption that
        // includes the number.
        final int waitingPhotosCount = item.getPhotos().getWaiting();
        final boolean waitingPhotosExists = waitingPhotosCount > 0;

        if (waitingPhotosExists) {
            holder.waitingPhotosIcon.setVisibility(View.VISIBLE);
            holder.waitingPhotos.setVisibility(View.VISIBLE);

            final String caption = activity.getString(R.string.wall_item_waiting_photos, waitingPhotosCount);
            holder.waitingPhotos.setText(caption);
        } else {
            holder.waitingPhotos.setVisibility(View.GONE);
            holder.waitingPhotosIcon.setVisibility(View.GONE);
        }
    }

    private void bindOptions(ViewHolder holder, WallItem item) {
        // The options button is visible only with the contact feature on; its listener is still
        // set every time, but it can only be tapped while visible.
        if(FeatureManager.getInstance().isFeatureEnabled(Feature.CONTACT_PERFORMER)) {
            holder.options.setVisibility(View.VISIBLE);
        } else {
            holder.options.setVisibility(View.GONE);
        }
        holder.options.setOnClickListener(v -> {
            // A new bottom sheet is inflated on each tap, so the labels and feature checks below
            // are read again every time it opens.
            final BottomSheetDialog dialog = new BottomSheetDialog(activity);

            final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_wall_item_options, null);

            TextView call = (TextView)layout.findViewById(R.id.call);
            call.setText(CustomResourcesHelper.Companion.callPerformer());
            TextView sendSms = (TextView)layout.findViewById(R.id.send_sms);
            sendSms.setText(CustomResourcesHelper.Companion.smsPerformer());
            final View createTask = layout.findViewById(R.id.create_task);
            // In demo mode, call and SMS only close the sheet and show a restriction message
            // instead of starting an intent.
            if(FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_MODE)) {
                call.setOnClickListener(view -> {
                    dialog.dismiss();
                    new DemoClickListener(R.string.demo_restriction_message_lenta_call, ((AppCompatActivity)activity).getSupportFragmentManager()).onClick(view);
                });

                sendSms.setOnClickListener(view -> {
                    dialog.dismiss();
                    new DemoClickListener(R.string.demo_restriction_message_lenta_message, ((AppCompatActivity)activity).getSupportFragmentManager()).onClick(view);
                });
            } else {
                call.setOnClickListener(view -> {
                    dialog.dismiss();
                    smsOrDialToMerch("tel", item.getMerchPhone());

                    App.getAnalytics().logWallCallToEmployee();
                });

                sendSms.setOnClickListener(view -> {
                    dialog.dismiss();
                    smsOrDialToMerch("smsto", item.getMerchPhone());

                    App.getAnalytics().logWallSendSmsToEmployee();
                });
            }
            // Demo mode is checked first, so the branch that calls the listener runs only when the
            // events feature is on and demo mode is off; without the events feature, the
            // create-task row is hidden.
            if(FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_MODE) && FeatureManager.getInstance().isFeatureEnabled(Feature.EVENTS_TASK)) {
                createTask.setOnClickListener(clicked -> {
                    dialog.dismiss();
                    new DemoClickListener(R.string.demo_restriction_message_create_event,((AppCompatActivity)activity).getSupportFragmentManager()).onClick(clicked);
                });
                createTask.setVisibility(View.VISIBLE);
            } else if (FeatureManager.getInstance().isFeatureEnabled(Feature.EVENTS_TASK)){
                createTask.setOnClickListener(clicked -> {
                    dialog.dismiss();
                    if(clickListener != null) {
                        clickListener.onCreateTaskClick(item);
                    }
                    App.getAnalytics().logWallCreateTask();
                });
                createTask.setVisibility(View.VISIBLE);
            } else {
                createTask.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            dialog.show();
        });
    }

    private void bindWarning(ViewHolder holder, WallItem item) {
        // The not-planned marker becomes INVISIBLE rather than GONE, so it keeps its space in the
        // row; the other three markers collapse when not needed.
        holder.warning.setVisibility(item.isPlanned() ? View.INVISIBLE : View.VISIBLE);
        holder.alertFakeGps.setVisibility(item.isFakeGps() ? View.VISIBLE : View.GONE);
        holder.warningOffline.setVisibility(item.isOffline() ? View.VISIBLE : View.GONE);
        holder.warningSecondaryVisit.setVisibility(item.isSecondVisit() ? View.VISIBLE : View.GONE);

        // All four markers share one listener, which picks the message from the id of the tapped
        // view.
        holder.warning.setOnClickListener(warningClick);
        holder.alertFakeGps.setOnClickListener(warningClick);
        holder.warningOffline.setOnClickListener(warningClick);
        holder.warningSecondaryVisit.setOnClickListener(warningClick);
    }

    /**
     * Each known marker id maps to its own snackbar message; any other id does nothing. The cast
     * requires the activity to implement ISnackBar.
     */
    private final View.OnClickListener warningClick = v -> {
        switch (v.getId()) {
            case R.id.warning:
                ((ISnackBar)WallAdapter.this.activity).showSnackBarMessage(R.string.detail_report_alert_not_planned_visit);
                break;
            case R.id.alert_fake_gps:
                ((ISnackBar)WallAdapter.this.activity).showSnackBarMessage(R.string.detail_report_alert_fake_gps_short);
                break;
            case R.id.warning_offline:
                ((ISnackBar)WallAdapter.this.activity).showSnackBarMessage(R.string.detail_report_alert_offline_visit);
                break;
            case R.id.warning_secondary_visit:
                ((ISnackBar)WallAdapter.this.activity).showSnackBarMessage(R.string.detail_report_alert_repeat_visit);
                break;
        }
    };

    /**
     * A null or empty phone shows a snackbar and starts no intent. Otherwise the URI is scheme
     * plus colon plus number: "tel" opens the dialer with ACTION_DIAL, and any other scheme, here
     * "smsto", sends ACTION_SENDTO through a chooser.
     */
    private void smsOrDialToMerch(final String scheme, final String phone) {
        if (Strings.isNullOrEmpty(phone)) {
            ((ISnackBar)activity).showSnackBarMessage(R.string.no_merch_phone);
            return;
        }
        final Uri uri = Uri.parse(scheme + ":" + phone);
        if ("tel".equals(scheme)) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(dialIntent);
        } else {
            Intent sendToIntent = new Intent(Intent.ACTION_SENDTO, uri);
            activity.startActivity(Intent.createChooser(sendToIntent, null));
        }
    }

    /**
     * Orders items newest-finished first. Comparing rhs before lhs reverses the order, so an item
     * finished at 12:00 sorts ahead of one finished at 10:00. The timestamps are parsed again on
     * each comparison.
     */
    private void sortByFinishedDate() {
        Collections.sort(wallItems, (lhs, rhs) -> {
            final long rhsTS = DateHelper.parseDateTimeFromServer(rhs.getFinishedAt()).getMillis();
            final long lhsTS = DateHelper.parseDateTimeFromServer(lhs.getFinishedAt()).getMillis();
            return Long.compare(rhsTS, lhsTS);
        });
    }

    /**
     * True when the item has a rate and either the show-only or the edit feature is on; a null
     * rate always hides the rate group.
     */
    private boolean needShownRate(WallItem item) {
        boolean rateShowEnabled = FeatureManager.getInstance().isFeatureEnabled(Feature.RATE_SHOW_ONLY);
        boolean rateEditEnabled = FeatureManager.getInstance().isFeatureEnabled(Feature.RATE_EDIT);
        return item.getRate() != null && rateShowEnabled || item.getRate() != null && rateEditEnabled;
    }

    /**
     * Callbacks to the screen that owns the list; each receives the item id (or the item) and,
     * where given, the bind-time adapter position.
     */
    public interface ClickListener {
        void onRateClick(long itemId, int position);
        void onCreateTaskClick(WallItem item);
        void openVisit(long itemId, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.visit_caption)
        TextView visitCaption;
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.user_role)
        TextView userRole;
        @BindView(R.id.alert_fake_gps)
        View alertFakeGps;
        @BindView(R.id.warning)
        View warning;
        @BindView(R.id.warning_offline)
        View warningOffline;
        @BindView(R.id.warning_secondary_visit)
        View warningSecondaryVisit;
        @BindView(R.id.options)
        View options;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.location_address)
        TextView locationAddress;
        @BindView(R.id.visit_time_interval)
        TextView visitTimeInterval;
        @BindView(R.id.visit_duration)
        TextView visitDuration;
        @BindView(R.id.waiting_photos)
        TextView waitingPhotos;
        @BindView(R.id.waiting_photos_icon)
        View waitingPhotosIcon;
        @BindView(R.id.photo_1)
        ImageView photo1;
        @BindView(R.id.photo_2)
        ImageView photo2;
        @BindView(R.id.photo_3)
        ImageView photo3;
        @BindView(R.id.photo_4)
        ImageView photo4;
        @BindView(R.id.more_photos)
        TextView morePhotos;
        @BindView(R.id.open_visit)
        Button openVisit;
        @BindView(R.id.user_groups_value)
        TextView userGroupsValue;
        @BindView(R.id.user_groups_title)
        TextView userGroupsTitle;
        @BindView(R.id.rate_info_value)
        AppCompatTextView rateInfo;
        @BindView(R.id.rate_container)
        LinearLayoutCompat rateGroup;
        @BindView(R.id.task_count_container)
        LinearLayoutCompat taskCountGroup;
        @BindView(R.id.task_count_value)
        AppCompatTextView taskCountInfo;

        /**
         * The thumbnail slots in index order, so index i in bindDisplayedPhotos is photo slot i+1.
         */
        List<ImageView> photos;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must run before the list is built, or the list would hold the fields' null
            // values instead of the views.
            ButterKnife.bind(this, itemView);
            photos = new ArrayList<>();
            photos.add(photo1);
            photos.add(photo2);
            photos.add(photo3);
            photos.add(photo4);
        }
    }
}
