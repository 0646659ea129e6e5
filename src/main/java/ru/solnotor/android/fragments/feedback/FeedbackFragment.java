/*
 * Collects a name, a phone, a comment and attached gallery images, hands them to the presenter for
 * sending, and shows the outcome. The presenter is built in onCreate with a local broadcast
 * receiver filtered to the sending service's progress, success and error actions. The fragment
 * then tells it of view creation, start, stop and view destruction, in that lifecycle order.
 * Attaching an image runs through two registered launchers: tapping the picker tile asks for
 * storage read permission, a grant opens the gallery, and a picked file within the size limit
 * becomes a tile. The send menu item follows the required fields and is disabled while progress is
 * shown.
 */
package ru.solnotor.android.fragments.feedback;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.OnTextChanged;

import java.util.Locale;
import java.util.Map;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.databinding.FragmentFeedbackBinding;
import ru.solnotor.android.fragments.GallerySlideShowFragment;
import ru.solnotor.android.fragments.MstFragment;
import ru.solnotor.android.fragments.tasks.task.AttachedPhotoAdapter;
import ru.solnotor.android.helpers.FeedbackErrorMessages;
import ru.solnotor.android.helpers.FileUtilsKtx;
import ru.solnotor.android.helpers.GalleryImagePicker;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.MultiplePermissionsGetter;
import ru.solnotor.android.helpers.dialogs.SimpleInformationDialog;
import ru.solnotor.android.helpers.extentions.ViewExtKt;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.json.Feedback;
import ru.solnotor.android.service.FeedbackSendingService;
import ru.solnotor.android.usecase.SendFeedbackUseCase;

public class FeedbackFragment extends MstFragment implements FeedbackContract.View {

    /**
     * Marker entry that the adapter shows as the add-image tile. A click on an item equal to it
     * starts the permission request instead of the slideshow.
     */
    @SuppressWarnings("WeakerAccess") private static final String IMAGE_PICK = "pick_btn";
    /**
     * Limit passed to FileUtilsKtx.Companion.isFileLessThan. A picked file that fails the check is
     * refused with a snackbar.
     */
    private static final int MAX_SIZE_FILE = 2;

    private AttachedPhotoAdapter adapter;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why setButtonSendState checks it.
     */
    private Menu mMenuFeedback;
    private FragmentFeedbackBinding binding;

    private SimpleInformationDialog mSendingSuccessDialog;
    private SendingFeedbackErrorDialog mSendingErrorDialog;
    private FeedbackContract.Presenter mPresenter;
    private GalleryImagePicker imagePicker;
    private MultiplePermissionsGetter permissionsGetter;
    /**
     * The permission callback loops over the result map, so with this single permission it either
     * opens the picker once or warns once.
     */
    private final String[] permissions = {
            permission.READ_EXTERNAL_STORAGE
    };

    /**
     * On the error dialog's positive button, the feedback is sent again from whatever the fields
     * hold at that moment.
     */
    private final DialogInterface.OnClickListener mOnRepeatSendingListener = (dialog, which) -> {
        if (which == DialogInterface.BUTTON_POSITIVE) sendFeedback();
    };

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Both dialogs are made once per fragment and reused for every result. The error dialog's
        // title is replaced before each show.
        mSendingErrorDialog = SendingFeedbackErrorDialog.newInstance(getActivity(),
                getString(R.string.feedback_send_error),
                getString(R.string.retry_sending),
                mOnRepeatSendingListener);

        mSendingSuccessDialog = new SimpleInformationDialog();
        mSendingSuccessDialog.setInstance(getString(R.string.feedback_send_success), getString(R.string.completed),
                null);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FeedbackSendingService.ACTION_PROGRESS);
        intentFilter.addAction(FeedbackSendingService.ACTION_SUCCESS);
        intentFilter.addAction(FeedbackSendingService.ACTION_ERROR);
        // The receiver is not registered here. The presenter registers it when the view is created
        // and unregisters it when the view is destroyed.
        FeedbackContract.Presenter presenter = new FeedbackPresenter(this,
                LocalBroadcastManager.getInstance(requireContext()),
                intentFilter,
                new SendFeedbackReceiver(),
                new SendFeedbackUseCase());
        setPresenter(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFeedbackBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter registers its receiver here. If a send is still running, it shows that
        // send's progress at once through binding, which onCreateView has already set.
        mPresenter.onViewCreated();
        initAttachedPhotosRecycler();
        // Registered against the activity's result registry during view creation. A granted
        // permission leads to the image picker registered below.
        permissionsGetter = new MultiplePermissionsGetter(requireActivity().getActivityResultRegistry(), this, map -> {
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                if (entry.getValue()) {
                    imagePicker.pickImage();
                } else {
                    ViewExtKt.snackBar(binding.getRoot(), getString(R.string.permission_denied_attach_screenshot));
                }
            }
        });
        // A null uri adds nothing, and neither does a path that FileUtilsKtx cannot resolve.
        imagePicker = new GalleryImagePicker(requireActivity().getActivityResultRegistry(), this, uri -> {
            if (uri != null) {
                FileUtilsKtx fileUtils = new FileUtilsKtx(requireContext());
                String path = fileUtils.getPath(uri);
                if (path == null)
                    return;
                if (FileUtilsKtx.Companion.isFileLessThan(path, MAX_SIZE_FILE)) {
                    adapter.addPhoto(path, true);
                } else {
                    ViewExtKt.snackBar(binding.getRoot(), getString(R.string.too_large_file_error));
                }

            }
        });
    }

    private void initAttachedPhotosRecycler() {
        // Lays out five tiles per row. The picker marker is added as the first tile after the
        // adapter is set.
        binding.attachedPhotoList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.attachedPhotoList.setItemAnimator(new DefaultItemAnimator());
        binding.attachedPhotoList.setHasFixedSize(true);
        adapter = new AttachedPhotoAdapter(new AttachedPhotoAdapter.ClickListener() {
            @Override
            public void onClickRemovePhoto(String photo, int position) {
                adapter.removePhoto(photo, position, true);
            }

            @Override
            public void onClickPhoto(String photo, int position) {
                // A click on the marker tile asks for permission. A click on any other tile opens
                // the slideshow over the adapter's gallery list, starting at that tile's position.
                if (photo.equals(IMAGE_PICK)) {
                    permissionsGetter.askMultiplePermissions(permissions);
                } else
                    GallerySlideShowFragment.showGallery(requireActivity().getSupportFragmentManager(),
                            adapter.getPhotosForGallery(),
                            position);
            }
        }, true);
        binding.attachedPhotoList.setAdapter(adapter);
        adapter.addPhoto(IMAGE_PICK, false);

    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.start();
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first, so its receiver is unregistered before binding is
        // cleared and a late broadcast cannot reach a null binding.
        mPresenter.onViewDestroyed();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Name and phone edits recheck the required fields on every change.
     */
    @OnTextChanged(R.id.et_name)
    @SuppressWarnings("unused")
    void onNameChanged() {
        checkRequiredFields();
    }

    @OnTextChanged(R.id.et_phone)
    @SuppressWarnings("unused")
    void onPhoneChanged() {
        checkRequiredFields();
    }

    @Override
    public void showProgress(int progress) {
        // The send item is disabled while progress shows, so a second send cannot be started from
        // the menu. hideProgress enables it again.
        setButtonSendState(false);

        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.sendFeedbackProgress.setProgress(progress);
        // Zero, which the presenter passes when a send starts, shows the preparing text. A value
        // such as 40 is formatted into the progress string as 40.
        if (progress > 0) {
            binding.tvProgress.setText(String.format(Locale.getDefault(),
                    getString(R.string.send_feedback_progress),
                    progress));
        } else {
            binding.tvProgress.setText(R.string.preparing);
        }
    }

    @Override
    public void hideProgress() {
        binding.progressLayout.setVisibility(View.GONE);
        setButtonSendState(true);
    }

    @Override
    public void showFloatingSuccess() {
        // Uses the application instance as the context, because this path is taken while the
        // screen is not in the foreground.
        Toast.makeText(App.getInstance(),
                R.string.feedback_send_success,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSuccess() {
        mSendingSuccessDialog.show(getParentFragmentManager(), "feedback_success");
    }

    @Override
    public void showError(Exception exception) {
        // The exception becomes a reason message that is set as the dialog title. The message body
        // stays the send-error text set in onCreate.
        mSendingErrorDialog.setTitle(FeedbackErrorMessages.getReasonMessage(getContext(), exception));
        mSendingErrorDialog.show(getParentFragmentManager(), "feedback_error");
    }

    @Override
    public void showFloatingError(Exception exception) {
        Toast.makeText(App.getInstance(),
                FeedbackErrorMessages.getFullMessage(getContext(), exception),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void clearData() {
        binding.etComment.getText().clear();
        binding.etPhone.getText().clear();
        binding.etName.getText().clear();
        adapter.clear(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The shared search menu is reused with its search and filter items hidden. The field
        // check runs here because text changes made before the menu existed had no item to update.
        inflater.inflate(R.menu.search_menu, menu);
        mMenuFeedback = menu;
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.feed_filter).setVisible(false);
        checkRequiredFields();
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.item_send_feedback:
                // The focused field loses focus and the keyboard is hidden before the send.
                clearFocus(getActivity().getCurrentFocus());
                sendFeedback();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendFeedback() {
        // Builds a Feedback from the current field texts and the adapter's data. The presenter
        // then shows progress at zero and starts the use case.
        mPresenter.sendFeedback(getActivity(), new Feedback(binding.etName.getText().toString(),
                binding.etPhone.getText().toString(),
                binding.etComment.getText().toString(),
                adapter.getData()));
    }

    private void checkRequiredFields() {
        // The send item is enabled only when Strings.containsNullOrEmpty returns false for the
        // name and phone texts. The comment field is not part of the check.
        setButtonSendState(!(Strings.containsNullOrEmpty(binding.etName.getText().toString(),
                binding.etPhone.getText().toString())));
    }

    private void setButtonSendState(boolean enabled) {
        // If the menu or the send item is absent, the call does nothing.
        if (mMenuFeedback != null &&
                mMenuFeedback.findItem(R.id.item_send_feedback) != null) {
            mMenuFeedback.findItem(R.id.item_send_feedback).setEnabled(enabled);
        }
    }

    private void clearFocus(View view) {
        // A null current focus, or a view that no longer has focus, leaves the keyboard as it is.
        if (view != null && view.hasFocus()) {
            KeyboardHelper.hideKeyboard(getActivity(), view);
            view.clearFocus();
        }
    }

}
