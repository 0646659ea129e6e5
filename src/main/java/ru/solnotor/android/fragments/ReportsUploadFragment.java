/*
 * Lists visit reports that still await upload, lets the user send all of them or retry one, and
 * keeps the list in step with upload progress. A LoaderManager loader with id 0 fetches the items
 * through UnsentReportsLoader. onLoadFinished stores the full list and passes it to the inherited
 * filter, which ends in updateDataset refreshing the adapter. Loads are forced on resume, on
 * pull-to-refresh and when an upload broadcast carries status 0. A local broadcast receiver,
 * registered only between onResume and onPause, forwards each upload status to the adapter.
 */
package ru.solnotor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.solnotor.android.R;
import ru.solnotor.android.adapters.ReportsUploadAdapter;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.NotificationHelper;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.interfaces.ITapTargetInfoView;
import ru.solnotor.android.models.DemoData;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.service.VisitUploader;
import ru.solnotor.android.tasks.UnsentReportsLoader;

/**
 * Acts as both the search-list screen and the loader callback for loader 0, so the LoaderManager
 * drives its data through onCreateLoader and onLoadFinished.
 */
public class ReportsUploadFragment extends Hilt_ReportsUploadFragment<ReportsUploadAdapter.UploadItem> implements LoaderManager.LoaderCallbacks<List<ReportsUploadAdapter.UploadItem>> {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty)
    TextView emptyView;

    /**
     * Injected through the members injector, so the field is package-private rather than private.
     * It is passed to every VisitUploader.getInstance call here.
     */
    @Inject
    TaskDataBase taskDataBase;

    private ReportsUploadAdapter adapter;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.sendAll)
    Button btnSend;

    private LocalBroadcastManager localBroadcastManager;
    private UploadBroadcastReceiver receiver;
    /**
     * Holds the elapsedRealtime value of the last accepted "send all" click. It starts at 0, so
     * the first click passes once the device has been up for more than 2000 ms.
     */
    private long mLastItemClickTime;
    private ITapTargetInfoView tapTargetInfo;

    /**
     * Holds the last loader result before any search filtering, so the search watcher can
     * re-filter from the full list.
     */
    private List<ReportsUploadAdapter.UploadItem> unfilteredData;

    @OnClick(R.id.sendAll)
    void onSendClicked() {
        // Two-second guard against repeated sends. For example, an accepted click at 10000 ms
        // followed by one at 11500 ms gives 1500 < 2000, so the second click is ignored.
        if (SystemClock.elapsedRealtime() - mLastItemClickTime < 2000) {
            return;
        }
        mLastItemClickTime = SystemClock.elapsedRealtime();

        //убираем из  "шторки" уведомления, сообщающие об ошибках отправки (поскольку сейчас все отправим-загрузим)
        NotificationHelper.cancelFailedNotifications(getActivity());

        // Starts the upload without blocking. Progress returns later through
        // BROADCAST_REPORT_UPLOADING intents handled by UploadBroadcastReceiver.
        VisitUploader.getInstance(getContext(), taskDataBase).sendAllVisitsAsync();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast uses the host activity, not the passed context. A host that does not
            // implement ITapTargetInfoView fails here with a clearer message, instead of failing
            // later in showDemoInfo.
            tapTargetInfo = (ITapTargetInfoView) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ITapTargetInfoView");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_reports, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager and receiver are created once per fragment instance but only registered
        // while resumed, so onResume and onPause can pair register and unregister calls.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new UploadBroadcastReceiver();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        // Hides menu entries that the search menu layout contains but that this screen does not
        // use.
        menu.findItem(R.id.item_send_feedback).setVisible(false);
        menu.findItem(R.id.feed_filter).setVisible(false);
    }

    @Override
    public TextView getEmptyView() {
        return emptyView;
    }

    /**
     * Returning null makes the search base class skip its toolbar show and hide steps.
     */
    @Override
    public View getToolbarView() {
        return null;
    }

    @Override
    public List<ReportsUploadAdapter.UploadItem> getAllDataset() {
        // Returning null makes the search watcher fall back to getUnfilteredDataset when the query
        // is cleared.
        return null;
    }

    @Override
    public View getDarkView() {
        // Returning null disables the dimming overlay while search is open.
        return null;
    }

    @Override
    public List<ReportsUploadAdapter.UploadItem> getUnfilteredDataset() {
        return unfilteredData;
    }

    @Override
    public List<ReportsUploadAdapter.UploadItem> performSearch(List<ReportsUploadAdapter.UploadItem> visits, String query) {
        // Case-insensitive substring match on either name or address, keeping input order. For
        // example, the query "LEN" becomes "len" and matches an address "ul. Lenina 5".
        final String queryLowerCase = query.toLowerCase();
        List<ReportsUploadAdapter.UploadItem> filteredVisits = new ArrayList<>();
        for (ReportsUploadAdapter.UploadItem v : visits) {
            if (v.getName().toLowerCase().contains(queryLowerCase) || v.getAddress().toLowerCase().contains(queryLowerCase)) {
                filteredVisits.add(v);
            }
        }
        return filteredVisits;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = mRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the fragment, which gives it access to the public dialog methods
        // below.
        adapter = new ReportsUploadAdapter(this);
        recyclerView.setAdapter(adapter);

        btnSend.setText(CustomResourcesHelper.Companion.sendReports());

        swipeRefreshLayout.setColorSchemeResources(R.color.accent_color);

        // Pull-to-refresh forces a reload of the existing loader. The spinner is stopped in
        // updateDataset once data arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });

        if (isDemoMode()) {
            showDemoInfo();
        }
    }

    /**
     * Relies on loader 0 having been created by restartLoader in onActivityCreated. forceLoad
     * reruns it and delivers the result to onLoadFinished.
     */
    void load() {
        getLoaderManager().getLoader(0).forceLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restartLoader discards any earlier loader with id 0 and builds a fresh one through
        // onCreateLoader, so each activity creation starts from a new query.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void updateDataset(List<ReportsUploadAdapter.UploadItem> dataset) {
        // Stops the pull-to-refresh spinner for every delivery, including forced loads started
        // from onResume or a broadcast.
        swipeRefreshLayout.setRefreshing(false);
        if (dataset == null || dataset.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);//показываем, когда список пуст
        } else {
            // INVISIBLE rather than GONE keeps the empty view's layout space reserved.
            emptyView.setVisibility(View.INVISIBLE);
        }
        adapter.updateDataSet(dataset);
        adapter.notifyDataSetChanged();
    }

    private void showDemoInfo() {
        tapTargetInfo.showInfoView(DemoData.InfoViewType.MY_REPORT);
    }

    /**
     * Demo mode is read from the feature flags each time; onViewCreated uses it to show the demo
     * info view.
     */
    private boolean isDemoMode() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts sent while the fragment is paused are missed. The load() that follows
        // refetches the list, so its state still catches up.
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(NetworkService.BROADCAST_REPORT_UPLOADING));

        load();
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, matching the registration made in onResume.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public Loader<List<ReportsUploadAdapter.UploadItem>> onCreateLoader(int id, Bundle args) {
        // Each loader gets its own new Repository instance.
        return new UnsentReportsLoader(getContext(), new Repository());
    }

    @Override
    public void onLoadFinished(Loader<List<ReportsUploadAdapter.UploadItem>> loader, List<ReportsUploadAdapter.UploadItem> data) {
        // Button visibility comes from a separate count in ReportDataBase, not from the size of
        // the loaded list. The button can therefore show even when the filtered list is empty.
        btnSend.setVisibility(ReportDataBase.getVisitsToUploadCount() > 0 ? View.VISIBLE : View.GONE);
        this.unfilteredData = data;
        filter(data);
    }

    /**
     * Bottom sheet titled with the visit name whose retry action re-sends that single visit, then
     * closes the sheet.
     */
    public void showBottomSheetDialog(final IVisit report) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.sheet_upload_report_action, null);

        TextView text = view.findViewById(R.id.text_title);
        text.setText(report.getName());

        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitUploader.getInstance(getContext(), taskDataBase).sendVisitAsync(report);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Same sheet layout as showBottomSheetDialog, but retry re-sends only the photos of the
     * report, with a fixed Russian explanation as the title.
     */
    public void showRetryPhotoDialog(final IVisit report) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.sheet_upload_report_action, null);
        ((TextView) view.findViewById(R.id.text_title)).setText("Если фото из этого отчета не поступили, вы можете попробовать отправить их повторно");
        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitUploader.getInstance(getContext(), taskDataBase).sendOnlyPhotos(report);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<List<ReportsUploadAdapter.UploadItem>> loader) {
    }

    /**
     * Registered only for BROADCAST_REPORT_UPLOADING, so the switch handles that one action.
     */
    private class UploadBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case NetworkService.BROADCAST_REPORT_UPLOADING:
                    final IVisit visit = (IVisit) intent.getParcelableExtra(MstConstants.DATA);
                    // A missing status extra reads as 0 and is treated the same as an explicit 0.
                    final int status = intent.getIntExtra(NetworkService.EXTRA_REPORT_UPLOAD_STATUS, 0);
                    //адаптеру все равно, какой статус загрузки, просто всегда уведомлять
                    adapter.notifyItemStatusChanged(visit, status);
                    // Only status 0 triggers a full reload; other statuses just update the
                    // matching row through the adapter.
                    if (status == 0) {
                        load();
                    }
                    break;
            }
        }
    }
}
