/*
 * Lists finished visit reports awaiting upload in a RecyclerView and shows each one's send
 * progress and status. The owning fragment supplies the list through updateDataSet and later
 * pushes per-report status changes through notifyItemStatusChanged, which swaps the stored report
 * and redraws one row. Each row's ViewHolder reads the adapter's list directly to decide, on
 * click, whether the fragment should open the bottom sheet or the retry-photo dialog.
 */
package ru.solnotor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.joda.time.format.DateTimeFormatter;

import ru.solnotor.android.R;
import ru.solnotor.android.database.ReportPhotoDataBase;
import ru.solnotor.android.fragments.ReportsUploadFragment;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.models.baseReport.IVisit;

public class ReportsUploadAdapter extends RecyclerView.Adapter<ReportsUploadAdapter.ViewHolder> {

    /**
     * Null until updateDataSet is called; getItemCount reports zero then, so no row is bound.
     */
    private List<UploadItem> dataset;
    private ReportsUploadFragment uploadFragment;

    public ReportsUploadAdapter(ReportsUploadFragment uploadFragment) {
        this.uploadFragment = uploadFragment;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View descriptionView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_report_to_upload, parent, false);
        return new ViewHolder(descriptionView, uploadFragment);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(dataset.get(position));
    }

    /**
     * Finds the first item whose report has the same trade point id, replaces its status and
     * report, and redraws just that row. A report with no matching row is ignored.
     */
    public void notifyItemStatusChanged(IVisit report, int status) {
        for (int i = 0; i < getItemCount(); i++) {
            if (dataset.get(i).report.getTradePointId() == report.getTradePointId()) {
                dataset.get(i).status = status;
                dataset.get(i).report = report;
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataset == null ? 0 : dataset.size();
    }

    /**
     * Stores the list reference without notifying the RecyclerView, so the caller has to trigger a
     * redraw itself.
     */
    public void updateDataSet(List<UploadItem> items) {
        this.dataset = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.label_name)
        public TextView name;
        @BindView(R.id.label_address)
        public TextView address;
        @BindView(R.id.label_finish_time)
        public TextView finishedTime;
        @BindView(R.id.label_status)
        public TextView status;
        @BindView(R.id.label_progress)
        public TextView txtProgress;
        @BindView(R.id.progress)
        public ProgressBar progress;
        @BindView(R.id.layout_progress)
        View layoutProgress;

        @BindColor(R.color.hotline_not_done_task_color)
        int colorUnsent;

        @BindColor(R.color.secondary_dark_text_color)
        int colorSent;

        private DateTimeFormatter formatter = DateHelper.getHotlineFormatter();

        public ViewHolder(View view, ReportsUploadFragment uploadFragment) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A click with status 0 on a report that still has undelivered data opens the
                    // bottom sheet. Any other case, including a report being sent or one fully
                    // delivered, opens the retry-photo dialog.
                    UploadItem item = dataset.get(position);
                    // статус 0 - отчет сейчас не отправляется
                    if (item.status == 0 && !item.report.isDeliveredAllData()) {
                        uploadFragment.showBottomSheetDialog(item.report);
                    } else {
                        uploadFragment.showRetryPhotoDialog(item.report);
                    }
                }
            });
        }

        void bind(UploadItem item) {
            IVisit report = item.report;
            name.setText(report.getName());
            address.setText(report.getAddress());
            finishedTime.setText(report.getVisitTimeInfo().getFinished().toString(formatter));
            int progressMax = report.getPhotoCount();
            //если отчет успешно отправился, то досупить фото объем выполения = 1, иначе считаем сколько фото
            //осталось отправить
            int current = report.isDeliveredPhotos() ? 1 + progressMax :
                    (report.isDeliveredBody() ? Math.max(progressMax - ReportPhotoDataBase.getPhotosByReportId(report.getId()).size() + 1, 1) : 0);
            // Progress counts the report body as one unit plus one unit per photo. With 4 photos
            // and 1 still stored locally after the body was sent, current is 4 - 1 + 1 = 4 and
            // percent is 4 * 100 / 5 = 80. Once the photos are delivered, current is 5, giving
            // 100; an unsent body gives 0. Integer division rounds down.
            int progressBarMax = 100;
            int progressMaxResult = progressMax + 1;
            int percent = current * progressBarMax / progressMaxResult;
            txtProgress.setText(String.valueOf(percent));

            // статус 1 - отчет отправляется
            if (item.status == 1) {
                // Only a report in status 1 shows the live bar. The branches below hide it with
                // INVISIBLE, which keeps its space, while the percent layout stays visible for
                // unsent reports.
                progress.setVisibility(View.VISIBLE);
                progress.setProgress(percent);
                layoutProgress.setVisibility(View.VISIBLE);
                status.setText(R.string.report_sending);
                status.setTextColor(colorUnsent);
            } else if (report.isDeliveredAllData()) {
                progress.setVisibility(View.INVISIBLE);
                // A fully delivered report hides the whole progress layout and shows the sent text
                // in the sent color.
                layoutProgress.setVisibility(View.GONE);
                status.setText(R.string.report_sent);
                status.setTextColor(colorSent);
            } else {
                progress.setVisibility(View.INVISIBLE);
                layoutProgress.setVisibility(View.VISIBLE);
                status.setText(R.string.report_unsent);
                status.setTextColor(colorUnsent);
            }

        }
    }

    /**
     * Pairs a report with its upload status; the holder reads 1 as being sent and 0 as not being
     * sent.
     */
    public static class UploadItem {
        private IVisit report;
        private int status;

        public UploadItem(IVisit report, int status) {
            this.report = report;
            this.status = status;
        }

        public String getName() {
            return report.getName();
        }

        public String getAddress() {
            return report.getAddress();
        }
    }
}
