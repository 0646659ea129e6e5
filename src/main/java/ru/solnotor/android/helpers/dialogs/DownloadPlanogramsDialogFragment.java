/*
 * Asks whether to download planograms and then shows the download progress, with
 * DownloadPlanogramsDataFragment doing the work. Pressing OK swaps the content layout for the
 * progress layout and finds or adds the retained data fragment under DATA_FRAGMENT_TAG. It then
 * registers this dialog as that fragment's display and starts the load, and the data fragment
 * calls notifyProgress and notifyFinished back on it. After recreation, onCreateDialog restores
 * the saved progress, reattaches to a data fragment found by its tag, and shows the progress
 * layout if that fragment is still running.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.solnotor.android.R;
import ru.solnotor.android.interfaces.OnCompleteListener;

/**
 * Демонстрирует загрузку планограмм.
 * </p>
 */
public class DownloadPlanogramsDialogFragment extends DialogFragment{

    private OnCompleteListener<Boolean> onCompleteListener;

    @BindView(R.id.content_layout) View contentView;
    @BindView(R.id.progress_layout) View progressView;

    @BindView(R.id.btn_cancel) Button btnCancel;
    @BindView(R.id.btn_cancel_download) Button btnCancelDownload;

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.loading_subtitle) TextView progressText;

    /**
     * Closes the question without starting a download.
     */
    @OnClick(R.id.btn_cancel) void onCancelClicked(){
        dismiss();
    }

    /**
     * Stops the thread and removes the data fragment so it is no longer retained. The listener
     * gets null, and this same button closes the dialog after loading finishes.
     */
    @OnClick(R.id.btn_cancel_download) void onCancelDownloadClicked(){
        if(dataFragment != null) {
            dataFragment.cancel();
            dataFragment.setRetainInstance(false);
            getFragmentManager().beginTransaction().remove(dataFragment).commit();
        }
        if(onCompleteListener != null) onCompleteListener.onComplete(null);
        dismiss();
    }

    @OnClick(R.id.btn_ok) void onOkClicked() {
        contentView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // A data fragment kept from earlier is reused instead of adding a second one, and load
        // then cancels any thread it is already running.
        dataFragment = (DownloadPlanogramsDataFragment) getFragmentManager().findFragmentByTag(DATA_FRAGMENT_TAG);
        if(dataFragment == null) {
            dataFragment = new DownloadPlanogramsDataFragment();
            // commit is asynchronous, but setDisplayFragment and load are plain calls on the
            // instance, so they work before the fragment is added.
            getFragmentManager().beginTransaction().add(dataFragment, DATA_FRAGMENT_TAG).commit();
        }
        dataFragment.setDisplayFragment(this);
        dataFragment.load();
    }

    public void setOnCompleteListener(OnCompleteListener<Boolean> listener) {
        this.onCompleteListener = listener;
    }

    //------------------------------------------------------------------------------------------------------------------

    private static final String PROGRESS = "progress";
    private static final String PROGRESS_MAX = "progress_max";
    private static final String DATA_FRAGMENT_TAG = "data fragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_download_planograms, null);
        ButterKnife.bind(this, view);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        // Restores the values saved from the progress bar. The text shows one more than the stored
        // index, so saved progress 2 of 5 reads as item 3 of 5.
        if(savedInstanceState != null) {
            int progress = savedInstanceState.getInt(PROGRESS);
            int max = savedInstanceState.getInt(PROGRESS_MAX);
            progressBar.setMax(max);
            progressBar.setProgress(progress);
            progressText.setText(getString(R.string.message_planogram_downloading, progress + 1, max));
        } else {
            // Before any progress arrives, the text starts as 0 of 1.
            progressText.setText(getString(R.string.message_planogram_downloading, 0, 1));
        }

        dataFragment = (DownloadPlanogramsDataFragment) getFragmentManager().findFragmentByTag(DATA_FRAGMENT_TAG);
        if(dataFragment != null) {
            dataFragment.setDisplayFragment(this);
            if(dataFragment.isRunning()) {
                contentView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }
        }

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the dialog can only be left through its buttons.
        setCancelable(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the bar's progress and max so that onCreateDialog can restore them after
        // recreation.
        outState.putInt(PROGRESS, progressBar.getProgress());
        outState.putInt(PROGRESS_MAX, progressBar.getMax());
    }

    private DownloadPlanogramsDataFragment dataFragment;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this dialog so that the retained data fragment ignores later messages
        // instead of updating destroyed views.
        if(dataFragment != null)
            dataFragment.setDisplayFragment(null);
    }

    void notifyFinished(int success, int total) {
        progressBar.setVisibility(View.INVISIBLE);
        // Example: 10 of 10 succeeded shows the loaded text and labels the button completed; 7 of
        // 10 shows the failure text with 3 missing and labels it close.
        if(success == total) {
            progressText.setText(getString(R.string.message_planograms_loaded, total, total));
            btnCancelDownload.setText(R.string.completed);
        } else {
            progressText.setText(getString(R.string.message_failed_to_load_planograms, total - success, total));
            btnCancelDownload.setText(R.string.close);
        }
    }

    void notifyProgress(int progress, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        // progress is zero-based, so index 0 of 4 shows as 1 of 4.
        progressText.setText(getString(R.string.message_planogram_downloading, progress + 1, max));
    }
}
