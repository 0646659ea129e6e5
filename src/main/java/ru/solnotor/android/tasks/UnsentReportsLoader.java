/*
 * Loads the repository's visit history in the background and wraps each visit in a
 * ReportsUploadAdapter.UploadItem, keeping the history order.
 */
package ru.solnotor.android.tasks;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.adapters.ReportsUploadAdapter;
import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.models.baseReport.IVisit;

public class UnsentReportsLoader extends AsyncTaskLoader<List<ReportsUploadAdapter.UploadItem>> {

    private final IRepository repository;

    public UnsentReportsLoader(Context context, IRepository repository) {
        super(context);

        this.repository = repository;
    }

    @Override
    public List<ReportsUploadAdapter.UploadItem> loadInBackground() {
        List<IVisit> visits = repository.getHistory();

        // The result is a new list built here, separate from the list the repository returned.
        List<ReportsUploadAdapter.UploadItem> items = new ArrayList<>();

        for (IVisit visit : visits) {
            // Every item is built with 0 as its second constructor argument.
            items.add(new ReportsUploadAdapter.UploadItem(visit, 0));
        }

        return items;
    }
}
