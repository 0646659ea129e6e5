/*
 * Base RecyclerView adapter for a list of targets that keeps a snapshot of recent reports keyed by
 * trade point id and uses it to pick each row's marker icon. update(List) reloads that snapshot
 * from the repository and applies the new targets through DiffUtil, while refresh reloads it and
 * redraws every row. Subclasses supply the report for a target through getReportForPointByDate and
 * read recentReports and onItemClickListener directly.
 */
package ru.solnotor.android.adapters;

import android.content.Context;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.helpers.ReportUtils;
import ru.solnotor.android.helpers.TradePointIconHelper;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.PlannedStatusConstants;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.auth.AuthRepository;

public abstract class TargetAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final ArrayList<ITarget> dataset = new ArrayList<>();
    private final Context context;
    private final ReportUtils reportUtils;
    /**
     * Keyed by trade point id; update and refresh replace it rather than merge into it.
     */
    LongSparseArray<IVisit> recentReports = new LongSparseArray<>();
    OnItemClickListener onItemClickListener;
    private IRepository repository;

    TargetAdapter(Context context, IRepository repository) {
        this.context = context;
        this.repository = repository;
        Session session = AuthRepository.getLastCachedSession();
        // With no cached session the role passed on is null. The resulting ReportUtils is what
        // update uses to decide whether two targets are the same item.
        reportUtils = new ReportUtils(Session.isMerchOrCustomHierarchyUser(session != null ? session.getRole() : null));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<ITarget> getTargets() {
        return dataset;
    }

    public void update(final List<ITarget> targets) {
        recentReports = repository.getRecentReports();
        // The anonymous callback reads this local, which holds the map just loaded for this
        // update.
        LongSparseArray recentReports = this.recentReports;
        final List<ITarget> oldList = dataset;
        final List<ITarget> newList = targets;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return reportUtils.isTargetSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                ITarget oldTarget = oldList.get(oldItemPosition);
                ITarget newTarget = newList.get(newItemPosition);
                IVisit oldReport = ((IVisit) recentReports.get(oldTarget.getTradePointId()));
                IVisit newReport = ((IVisit) recentReports.get(newTarget.getTradePointId()));
                // Any target with a recent report on either side counts as changed, so its row is
                // always rebound; otherwise only the visual status and the finished flag are
                // compared.
                return oldReport == null && newReport == null &&
                        oldTarget.getVisualStatus() == newTarget.getVisualStatus() &&
                        oldTarget.isFinished() == newTarget.isFinished();
            }
        });
        // oldList is the dataset itself, so the diff has to be computed before the list is cleared
        // and refilled. Dispatching afterwards applies the moves and changes to views over the new
        // contents.
        dataset.clear();
        dataset.addAll(newList);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Empties both the targets and the report map without notifying the RecyclerView.
     */
    public void clear() {
        dataset.clear();
        recentReports.clear();
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    public ITarget getItem(int position) {
        return dataset.get(position);
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Возвращает ресурс картинки метки для таргета
     *
     * @param position Позиция таргета TradePoint в списке адаптера
     * @return ресурс картинки метки
     */
    int getIconId(int position) {
        ITarget target = getItem(position);
        IVisit report = getReportForPointByDate(target);

        // Without a report, a finished target gets the finished icon and any other target gets a
        // pin colored by planned status; when a report exists, it decides the icon instead.
        if (report == null) {
            return target.isFinished() ? R.drawable.ic_target_finished : getPlannedIcon(target);
        } else {
            return TradePointIconHelper.getOrdinaryReportIcon(report);
        }
    }

    public void refresh() {
        recentReports = repository.getRecentReports();
        notifyDataSetChanged();
    }

    protected abstract IVisit getReportForPointByDate(ITarget target);

    private int getPlannedIcon(ITarget target) {
        int status = target.getVisualStatus();
        switch (status) {
            case PlannedStatusConstants.NOT_PLANNED:
                return R.drawable.ic_pin_red_36dp;
            case PlannedStatusConstants.PLANNED_FOR_ME:
                return R.drawable.ic_pin_blue_36dp;
            case PlannedStatusConstants.PLANNED_FOR_ANOTHER:
                return R.drawable.ic_pin_yellow_36dp;
            default:
                // Any status outside the three known constants falls back to the gray pin.
                return R.drawable.ic_pin_gray_36dp;
        }
    }

    /**
     * Only redraws the first row with the visit's trade point. The dataset is untouched, and a
     * visit with no matching row does nothing.
     */
    public void update(IVisit visit) {
        int visitPosition = getPositionByTradePoint(visit.getTradePointId());
        if (visitPosition != -1) {
            notifyItemChanged(visitPosition);
        }
    }

    private int getPositionByTradePoint(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (id == getItem(i).getTradePointId()) {
                return i;
            }
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ITarget target);
    }
}
