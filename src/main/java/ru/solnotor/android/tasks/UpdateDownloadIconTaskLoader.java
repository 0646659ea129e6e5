package ru.solnotor.android.tasks;

import android.content.Context;
import android.util.SparseArray;

import androidx.loader.content.AsyncTaskLoader;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.util.ArrayList;

import ru.solnotor.android.App;
import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.helpers.PDFHelper;
import ru.solnotor.android.helpers.PlanogramUtils;
import ru.solnotor.android.models.PlanogramFile;

/**
 * Tells whether the plan's planograms are all downloaded: false when an image planogram of the
 * plan is not in the image loader's disk cache (PlanFragment then shows the download badge). PDFs
 * are opened from the server and never count.
 */
public class UpdateDownloadIconTaskLoader extends AsyncTaskLoader<Boolean> {

    private final IRepository repository;

    public UpdateDownloadIconTaskLoader(Context context, IRepository repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public Boolean loadInBackground() {
        SparseArray<PlanogramFile> planograms = repository.getPlanograms(new ArrayList<>(PlanogramUtils.getPlannedPlanogramIds()));
        for (int i = 0; i < planograms.size(); i++) {
            String url = planograms.valueAt(i).getUrl();
            if (!PDFHelper.isPDF(url) && DiskCacheUtils.findInCache(url, App.getImageLoader().getDiskCache()) == null) {
                return false;
            }
        }
        return true;
    }
}
