/*
 * Shows a grid of photos for the first question on the first screen of one questionary of the
 * current visit, and lets the user add photos with a camera, remove them, or view them in a
 * gallery. The host activity must implement IVisitListener and ISnackBar. A new photo starts at
 * the floating button, goes to the built-in or standard camera, comes back through
 * onActivityResult, and for the standard camera is stamped with the last location before it enters
 * the list and adapter. Grid taps and dialog confirmations come back through onConfirm, which
 * picks the action by tag. onPause saves the visit through the listener.
 */
package ru.solnotor.android.fragments.customreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.adapters.RecyclePhotoGridAdapter;
import ru.solnotor.android.fragments.GallerySlideShowFragment;
import ru.solnotor.android.fragments.MstFragment;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.DemoClickListener;
import ru.solnotor.android.helpers.FileUtils;
import ru.solnotor.android.helpers.ImageFileUtils;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.PhotoHelper;
import ru.solnotor.android.helpers.camera.MstCameraHelper;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.dialogs.ConfirmationDialog;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.interfaces.ConfirmActionListener;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.TradePointStampAttrs;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.providers.TimeTrackerProvider;

public class PhotoOnlyReportFragment extends MstFragment implements ConfirmActionListener {

	/**
	 * onActivityResult matches this request code, and both camera launches use it.
	 */
	private static final int REQUEST_IMAGE_CAPTURE = 1;
	/**
	 * These are the Bundle keys under which onSaveInstanceState stores the pending photo path and
	 * positions.
	 */
	public static final String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";
	public static final String PHOTO_LIST = "PHOTO_LIST";
	public static final String SCREEN_POSITION = "SCREEN_POSITION";
	public static final String QUESTION_POSITION = "QUESTION_POSITION";

	/**
	 * The tag passed to onConfirm chooses the action: remove a photo, ask before removing one, or
	 * open the gallery at the tapped index.
	 */
	public static final String TAG_PHOTO_REMOVE = "photo_remove";
	public static final String TAG_SHOW_DIALOG = "show_dialog";
	public static final String TAG_SHOW_IMAGE = "show_image";

	@BindView(R.id.photo_grid)
	RecyclerView gridView;

	@BindView(R.id.fab)
	FloatingActionButton fab;

	/**
	 * This is the path of the photo being captured. It goes into the saved state because the
	 * camera result can arrive after the fragment has been recreated.
	 */
	private String currentPhotoPath;
	private ArrayList<MultiPhotoItem> photoPathList;
	private RecyclePhotoGridAdapter adapter;
	private ISnackBar snackBar;
	private FusedLocationProviderClient locationClient;

	/**
	 * These stamp attributes are built from the visit when a camera is launched. For the built-in
	 * camera they are replaced by the ones it returns, and they are passed on to photo processing.
	 */
	private TradePointStampAttrs tradePointStampAttrs;

	private int screenPosition;
	private int questionPosition;

	private int questionaryIndex;

	private IVisitListener visitListener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// These casts throw ClassCastException if the activity lacks either interface.
		visitListener = (IVisitListener) getActivity();
		snackBar = (ISnackBar) getActivity();


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_photo_report, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is retained across configuration changes, so fields such as locationClient
		// and tradePointStampAttrs survive a rotation. The grid adapter is still rebuilt in
		// onViewCreated.
		setRetainInstance(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// On recreation, the index and the pending photo path come from the saved state. On first
		// creation, the index comes from the arguments, which must be set, or getArguments()
		// returns null.
		if (savedInstanceState != null) {
			currentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
			screenPosition = savedInstanceState.getInt(SCREEN_POSITION);
			questionPosition = savedInstanceState.getInt(QUESTION_POSITION);
			questionaryIndex = savedInstanceState.getInt(QuestionaryScreenFragment.ARGUMENT_QUESTIONARY_INDEX);
		} else {
			questionaryIndex = getArguments().getInt(QuestionaryScreenFragment.ARGUMENT_QUESTIONARY_INDEX);
		}

		Questionary questionary = visitListener.getQuestionary(questionaryIndex);
		// Assumes at least one custom screen with at least one custom question. Otherwise get(0) throws.
		CustomScreen screen = questionary.getScreens().get(0);
		CustomQuestion question = screen.getQuestions().get(0);
		photoPathList = question.getPhotoListNew();

		// A confirmation dialog still shown under TAG_SHOW_DIALOG after recreation gets this
		// fragment as its listener again, so confirming it reaches the current instance.
		ConfirmationDialog dialog = (ConfirmationDialog) getFragmentManager()
				.findFragmentByTag(TAG_SHOW_DIALOG);
		if (dialog != null) {
			dialog.setConfirmListener(this);
		}

		initAdapter();

		showFab(fab);

		// In demo mode the button only shows a restriction message and never opens a camera.
		if (FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_MODE)) {
			fab.setOnClickListener(new DemoClickListener(R.string.demo_restriction_message_photo,
					getFragmentManager()));
		} else {
			fab.setOnClickListener(onFabClickListener);
		}
	}

	/**
	 * Hides the button after 100 ms and shows it again at 200 ms, so it reappears through
	 * FloatingActionButton.show each time the view is created.
	 */
	public static void showFab(final FloatingActionButton fab) {
		fab.postDelayed(new Runnable() {
			@Override
			public void run() {
				fab.setVisibility(View.INVISIBLE);
			}
		}, 100);

		fab.postDelayed(new Runnable() {
			@Override
			public void run() {
				fab.show();
			}
		}, 200);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Passes the visit and questionary index to the questionary time tracker on every start.
		TimeTrackerProvider.provideQuestionaryTimeTracker().trackTime(visitListener.getVisit(),
				questionaryIndex);
	}

	private void initAdapter() {
		adapter = new RecyclePhotoGridAdapter(photoPathList, this);
		gridView.setAdapter(adapter);
		gridView.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),
				getResources().getInteger(R.integer.photo_grid_columns));
		gridView.setLayoutManager(layoutManager);
	}

	private void addPhoto(String path) {
		// Appends at the end and notifies only that new position; the timestamp comes from
		// DateTimeSynchronizer.
		photoPathList.add(new MultiPhotoItem(path, DateTimeSynchronizer.now()));
		adapter.notifyItemInserted(photoPathList.size() - 1);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_IMAGE_CAPTURE:

				boolean isBuiltInCamera = MstCameraHelper.isUseBuiltInCamera();

				// The built-in camera returns the path and stamp attributes in the result intent.
				// For the standard camera, currentPhotoPath was set before launch.
				if (isBuiltInCamera && resultCode == Activity.RESULT_OK) {
					currentPhotoPath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
					tradePointStampAttrs = data.getParcelableExtra(MstConstants.TRADE_POINT_STAMP_ATTRS);
				}

				// With RESULT_OK and a path, the standard camera's photo is processed with the
				// location and then added, while the built-in camera's photo is added directly. In
				// any other case with the standard camera, the temporary file is deleted.
				if (resultCode == Activity.RESULT_OK && !Strings.isNullOrEmpty(currentPhotoPath)) {
					if (!isBuiltInCamera) {
						initializeLocationClient();

						// Processing and adding happen inside the callback, so nothing is added
						// until requestLastLocation calls back.
						App.getLocationApi()
								.requestLastLocation(locationClient, currentLocation -> {
										PhotoHelper.processPhotoAndSave(currentPhotoPath,
												currentLocation, DateTimeSynchronizer.now(),
												tradePointStampAttrs);
										handleNewPhoto();
									}
								);
					} else {
						handleNewPhoto();
					}
				} else if (!isBuiltInCamera) {
					Logger.info(PhotoOnlyReportFragment.class,
							"Фотография отменена. Временный файл для фотографии + " + currentPhotoPath + " удален");
					FileUtils.deleteFile(currentPhotoPath);
				}
				break;
			default:
				break;
		}
	}

	private void initializeLocationClient() {
		// The client is created on first use and reused afterwards.
		if (locationClient == null) {
			locationClient = App.getLocationApi().createLocationClient(getActivity());
		}
	}

	private void handleNewPhoto() {

		// The photo is added only if its file exists, but the grid scrolls to the last item after
		// 200 ms either way; with 3 items it scrolls to position 2.
		if (new File(currentPhotoPath).exists()) {
			addPhoto(currentPhotoPath);
		}

		gridView.postDelayed(() -> gridView.smoothScrollToPosition(
				adapter.getItemCount() - 1), 200);
	}

	private View.OnClickListener onFabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taking photos requires an entrance photo on the visit. Without one, a snackbar
			// appears whose action goes back.
			if (!visitListener.getVisit().hasEntrancePhoto()) {

				snackBar.showSnackBarMessage(CustomResourcesHelper.Companion.entrancePhotoRequired(), R.string.message_add,
						(view2) -> getActivity().onBackPressed(), Snackbar.LENGTH_SHORT);
				return;
			} else if (MstCameraHelper.isUseBuiltInCamera()) {
				launchBuildInCamera();
			} else {
				launchStandardCamera();
			}
		}
	};

	/**
	 * Returns null and shows a toast if the file cannot be created. The current time in
	 * milliseconds goes into the name prefix.
	 */
	private File createTempFile() {
		File photoFile = null;
		try {
			photoFile = new ImageFileUtils(getContext()).createTempImageFile(
					"somefile" + System.currentTimeMillis());
		} catch (IOException ex) {
			ex.printStackTrace();
			Toast.makeText(getContext(), R.string.camera_error, Toast.LENGTH_LONG).show();
		}
		return photoFile;
	}

	private void launchBuildInCamera() {

		tradePointStampAttrs = TradePointStampAttrs.create(visitListener.getVisit());

		MstCameraHelper.startBuildInCameraForResult(this, tradePointStampAttrs, REQUEST_IMAGE_CAPTURE);
	}

	private void launchStandardCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Continues only if some activity handles the capture intent; otherwise a snackbar reports
		// that there is no camera.
		if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {

			File photoFile = createTempFile();

			// If creating the file failed, nothing launches, and the toast from createTempFile is
			// all the user sees.
			if (photoFile != null) {
				tradePointStampAttrs = TradePointStampAttrs.create(visitListener.getVisit());
				// onActivityResult reads this stored path for the standard camera, because it does
				// not take the path from the result intent.
				currentPhotoPath = photoFile.getAbsolutePath();

				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));

				takePictureIntent.putExtra(MstConstants.TRADE_POINT_STAMP_ATTRS, tradePointStampAttrs);
				startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
				App.getAnalytics().logStandardCameraLaunched();
			}
		} else {
			snackBar.showSnackBarMessage(R.string.camera_is_absent);
			Logger.warn(getClass(), "Отсутствует камера на устройстве!");
		}
	}

	/**
	 * Collects the paths in list order, so a grid index matches the gallery index.
	 */
	private List<String> getOnlyPaths() {
		List<String> photoPathList = new ArrayList<>();

		for (MultiPhotoItem item : this.photoPathList) {
			photoPathList.add(item.getPath());
		}

		return photoPathList;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The pending path has to survive recreation so that a late camera result can still find
		// its file.
		savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY, currentPhotoPath);
		savedInstanceState.putParcelableArrayList(PHOTO_LIST, photoPathList);
		savedInstanceState.putInt(SCREEN_POSITION, screenPosition);
		savedInstanceState.putInt(QUESTION_POSITION, questionPosition);
		savedInstanceState.putInt(QuestionaryScreenFragment.ARGUMENT_QUESTIONARY_INDEX, questionaryIndex);

	}

	@Override
	public void onPause() {
		// The visit is saved on every pause, before the superclass call, so photo changes reach
		// the visit's storage.
		visitListener.saveVisit();
		super.onPause();
	}

	@Override
	public void onConfirm(String tag, int sourceId) {

			// Rejects indices at or past the end; for example, sourceId 3 with 3 photos is logged
			// and ignored.
			if (photoPathList.size() <= sourceId) {
				Logger.warn(getClass(), "out of range index : " + sourceId + ", length: " + photoPathList.size());
				return;
			}

			switch (tag) {
				case PhotoOnlyReportFragment.TAG_PHOTO_REMOVE:
					Logger.debug(getClass(), "remove index : " + sourceId);

					// Takes the item out of the list, deletes its file, and then notifies the
					// adapter about that single position.
					FileUtils.deleteFile(photoPathList.remove(sourceId).getPath());
					adapter.notifyItemRemoved(sourceId);
					break;

				case PhotoOnlyReportFragment.TAG_SHOW_IMAGE:
					GallerySlideShowFragment.showGallery(getFragmentManager(),
							PhotoHelper.convertPhotosToLinks(getOnlyPaths()), sourceId);
					break;

				case PhotoOnlyReportFragment.TAG_SHOW_DIALOG:
					// The dialog gets TAG_PHOTO_REMOVE as its tag and the index as its extra. The
					// photo is deleted only when onConfirm later receives them in the
					// TAG_PHOTO_REMOVE case.
					Bundle bundle = new Bundle();
					bundle.putString(ConfirmationDialog.ARG_TAG,
							PhotoOnlyReportFragment.TAG_PHOTO_REMOVE);
					bundle.putInt(ConfirmationDialog.ARG_POS, R.string.delete);
					bundle.putInt(ConfirmationDialog.ARG_MSG, R.string.confirm_photo_delete);
					bundle.putInt(ConfirmationDialog.ARG_EXTRA, sourceId);

					ConfirmationDialog confirmationDialog = (ConfirmationDialog) Fragment
							.instantiate(getContext(), ConfirmationDialog.class.getName(), bundle);

					confirmationDialog.setConfirmListener(this);
					// The dialog is shown under TAG_SHOW_DIALOG so that onViewCreated can find it
					// again after recreation.
					confirmationDialog.show(getFragmentManager(),
							PhotoOnlyReportFragment.TAG_SHOW_DIALOG);
					break;
			}
	}
}
