/*
 * Runs the screen for editing one SKU problem: its comment, stock, list of problems, photos,
 * category and brand spinners, and send buttons. onViewCreated wires the widgets and then builds
 * the presenter, choosing how it loads from which argument keys are present. The presenter
 * receives this fragment in bindView during onResume and is unbound in onPause. In between, the
 * EditSkuProblemView methods here fill and mark the widgets, while listeners pass user input back
 * to the presenter. Camera results are stored when they arrive and replayed after the presenter is
 * bound again.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.editskuproblem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.mysalesteam.ru.ordermodule.Analytics;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.FilterValues;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Photo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Problem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Validator;
import android.mysalesteam.ru.ordermodule.models.skuproblems.selector.ProblemSelector;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.SkuProblemsProvider;
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.ui.GalleryInfiniteSlideShowFragment;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.mysalesteam.ru.ordermodule.utils.ResourceProvider;
import android.mysalesteam.ru.ordermodule.utils.SingleClickListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class EditSkuProblemFragment extends Fragment implements EditSkuProblemView, BackButtonListener {
    /**
     * Extra key under which the camera's result intent carries the list of MultiPhotoItem; it is
     * read in handleOpenCameraRequest.
     */
    private static final String PHOTO_LIST = "PHOTO_LIST";
    /**
     * Request code passed to the multi-photo camera; handleActivityResult acts only on results
     * that carry this code.
     */
    private static final int REQUEST_OPEN_CAMERA = 101;
    private EditSkuProblemPresenter presenter;

    private TargetInfo target;

    private PhotoListAdapter photoListAdapter;
    private ProblemListAdapter problemListAdapter;

    private EditText commentEditText;

    private Toolbar toolbar;
    private View progressView;
    /**
     * hideLoading posts this runnable with a delay and showLoading cancels it, so a show that
     * comes within the delay keeps the progress view visible instead of making it flicker.
     */
    private final Runnable hideProgressRunnable = () -> progressView.setVisibility(View.GONE);
    private TextInputLayout stockLayout;
    private EditText stockEditText;
    private RecyclerView photoListView;
    private View addPhotoView;
    private View photoValidationView;
    /**
     * Kept as a field so showStock can detach it while setting text from code; setUpStock only
     * creates it, and it is attached only when showStock shows the stock field.
     */
    private TextWatcher stockTextWatcher;

    private Spinner categorySpinner;
    private Spinner brandSpinner;
    private Button sendButton;
    /**
     * Spinner listeners ignore selections unless this is READY, and setUpSpinners sets READY only
     * after both adapters and their initial selections are installed.
     */
    private SpinnerState spinnerState = SpinnerState.EMPTY;
    private OrderKit.OrderLogger logger = OrderKit.getInstance().getLogger();
    private Drawable validationErrorDrawable;
    /**
     * Written by showSkuProblem (false for predefined problems) and read by onPrepareOptionsMenu
     * to show or hide the delete menu item.
     */
    private boolean deleteButtonEnabled;
    /**
     * Holds a result that arrives in onActivityResult until onResume, after the presenter has been
     * bound again and can take the photos.
     */
    private ActivityResult activityResult;

    /**
     * Stores only the SKU's external id, so onViewCreated initialises the presenter in SKU mode
     * unless a problem uuid is also present.
     */
    public static EditSkuProblemFragment makeInstance(TargetInfo target, Sku sku) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(Extras.TARGET, target);
        arguments.putString(Extras.SKU_EXTERNAL_ID, sku.getExternalId());
        EditSkuProblemFragment fragment = new EditSkuProblemFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The uuid key is checked first in onViewCreated, so arguments built here always initialise
     * the presenter from the stored problem.
     */
    public static EditSkuProblemFragment makeInstance(TargetInfo target, SkuProblem skuProblem) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(Extras.TARGET, target);
        arguments.putString(Extras.SKU_PROBLEM_UUID, skuProblem.getUuid());
        EditSkuProblemFragment fragment = new EditSkuProblemFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Either category or brand may be null; onViewCreated uses these only when neither the uuid
     * key nor the SKU id key is present.
     */
    public static EditSkuProblemFragment makeNewProblemInstance(TargetInfo target, String category,
                                                                String brand) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(Extras.TARGET, target);
        arguments.putString(Extras.SKU_CATEGORY, category);
        arguments.putString(Extras.SKU_BRAND, brand);
        EditSkuProblemFragment fragment = new EditSkuProblemFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_sku_problem, container, false);
    }

    /**
     * Arguments must come from one of the factories above; a missing target throws
     * IllegalStateException. All widgets and adapters are created before the presenter, and the
     * presenter's init mode is chosen by key priority: problem uuid, then SKU external id,
     * otherwise category and brand.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        target = arguments.getParcelable(Extras.TARGET);
        if (target == null) {
            throw new IllegalStateException("The target cannot be null");
        }
        validationErrorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_validation_error);
        toolbar = view.findViewById(R.id.toolbar);
        setUpToolbar(toolbar);

        progressView = view.findViewById(R.id.progress);

        setUpComment(view);
        setUpStock(view);
        setUpProblemList(view);
        setUpSendButtons(view);
        categorySpinner = view.findViewById(R.id.category_spinner);
        brandSpinner = view.findViewById(R.id.brand_spinner);
        setUpPhotos(view);

        presenter = new EditSkuProblemPresenter(target,
                SkuProblemsProvider.provideRepository(),
                ResourceProvider.getInstance(getContext()),
                AppSchedulerProvider.getInstance(),
                SkuProblemsProvider.provideTimeTracker(),
                SkuProblemsProvider.provideValidator()
        );
        if (arguments.containsKey(Extras.SKU_PROBLEM_UUID)) {
            presenter.setInitBy(EditSkuProblemPresenter.InitBy.SKU_PROBLEM_UUID,
                    arguments.getString(Extras.SKU_PROBLEM_UUID));
        } else if (arguments.containsKey(Extras.SKU_EXTERNAL_ID)) {
            presenter.setInitBy(EditSkuProblemPresenter.InitBy.SKU,
                    arguments.getString(Extras.SKU_EXTERNAL_ID));
        } else {
            presenter.setInitByNew(arguments.getString(Extras.SKU_CATEGORY),
                    arguments.getString(Extras.SKU_BRAND));
        }
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called, and the
        // delete item would never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is cast to Navigation, so it must implement that interface or this
        // cast throws ClassCastException.
        presenter.bindView(this, (Navigation) getActivity());
        // Replayed only after bindView so that presenter.onPhotoMade reaches a bound presenter; it
        // is cleared afterwards so that one camera result is handled only once.
        if (activityResult != null) {
            handleActivityResult(activityResult);
            activityResult = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unbindView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_sku_problem_fragment, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Visibility follows deleteButtonEnabled, and showSkuProblem refreshes it through
        // invalidateOptionsMenu.
        MenuItem item = menu.findItem(R.id.menu_delete);
        item.setVisible(deleteButtonEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            presenter.deleteSelf();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only stored here; fragments receive this callback before onResume, where the result is
        // then handled with the presenter bound.
        activityResult = new ActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        // Cancelling any pending hide first stops a hideLoading from an earlier load from hiding
        // the view after this show.
        progressView.removeCallbacks(hideProgressRunnable);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // For example, if hideLoading is called and showLoading follows 100 ms later, the pending
        // hide is removed and the progress view stays visible without a gap.
        progressView.postDelayed(hideProgressRunnable, 300);
    }

    /**
     * Refills every widget from the given problem and rebuilds the spinners. Setting the comment
     * text fires the comment watcher, so presenter.onCommentChanged receives the same comment
     * back. Delete is offered only for problems that are not predefined.
     */
    @Override
    public void showSkuProblem(SkuProblem skuProblem, FilterValues filterValues, ProblemSelector problemSelector) {
        logger.logInfo(EditSkuProblemPresenter.class, "show sku problem: " + skuProblem.toString());
        commentEditText.setText(skuProblem.getComment());
        problemListAdapter.setData(skuProblem, problemSelector);
        problemListAdapter.notifyDataSetChanged();
        photoListAdapter.setData(skuProblem);
        showPhotosView(skuProblem);
        setToolbarTitle(skuProblem);
        setUpSpinners(skuProblem, filterValues);
        deleteButtonEnabled = !skuProblem.isPredefined();
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void updateTitle(SkuProblem skuProblem) {
        setToolbarTitle(skuProblem);
    }

    @Override
    public void updateProblems(SkuProblem skuProblem, ProblemSelector problemSelector) {
        problemListAdapter.setData(skuProblem, problemSelector);
        problemListAdapter.notifyDataSetChanged();
    }

    @Override
    public void openCamera() {
        // The current photos are passed so the camera starts with them; its result comes back
        // through onActivityResult with REQUEST_OPEN_CAMERA.
        OrderKit.getInstance().getCamera().startMultiPhotoCamera(this, getPhotoItems(), target,
                REQUEST_OPEN_CAMERA);
    }

    @Override
    public void displayNewPhoto(int photoIndex) {
        // Visibility is switched before the adapter is notified, so the list becomes visible when
        // the first photo is added.
        showPhotosView(photoListAdapter.getSkuProblem());
        photoListAdapter.handleAddedPhoto();
    }

    @Override
    public void invalidateDeletedPhoto(int deletedPhotoIndex) {
        // If the last photo was removed, this hides the list and shows the add-photo placeholder
        // again.
        showPhotosView(photoListAdapter.getSkuProblem());
        photoListAdapter.handleDeletedPhoto(deletedPhotoIndex);
    }

    @Override
    public void showStock(boolean show, String stock) {
        if (show) {
            stockEditText.removeTextChangedListener(stockTextWatcher);
            stockLayout.setVisibility(View.VISIBLE);
            stockEditText.setText(stock);
            stockEditText.addTextChangedListener(stockTextWatcher);
        } else {
            stockEditText.removeTextChangedListener(stockTextWatcher);
            stockLayout.setVisibility(View.GONE);
            stockEditText.setText("");
        }
    }

    @Override
    public void showValidationResult(Validator.Result result) {
        // Send is enabled only when the whole result is valid. The photo error marker uses
        // INVISIBLE rather than GONE, so the layout keeps its space.
        sendButton.setEnabled(result.isValid());
        if (result.getPhotosResult() == Validator.Value.NOT_VALID) {
            photoValidationView.setBackground(validationErrorDrawable);
            photoValidationView.setVisibility(View.VISIBLE);
        } else {
            photoValidationView.setVisibility(View.INVISIBLE);
        }
        setEditTextValidationMark(commentEditText, result.getCommentResult());
        setEditTextValidationMark(stockEditText, result.getStockResult());
        problemListAdapter.setValidationResult(result);
    }


    @Override
    public void onBackPressed() {
        OrderKit.getInstance().getAnalytics().logAnalyticsEvent(Analytics.SKU_PROBLEMS_GO_BACK_FROM_EDITOR);
        presenter.onBackPressed();
    }

    /**
     * Handles callbacks from the photo list adapter. Tapping a photo opens the gallery at that
     * position using file links, and deleting or adding a photo goes to the presenter.
     */
    private PhotoListAdapter.OnEventListener onPhotoEventListener = new PhotoListAdapter.OnEventListener() {
        @Override
        public void onPhotoClick(int position) {
            GalleryInfiniteSlideShowFragment.showGallery(getFragmentManager(),
                    convertPhotosToLinks(), position);
        }

        @Override
        public void onPhotoDeleteClick(int position) {
            presenter.deletePhoto(position);
        }

        @Override
        public void onAddPhotoClick() {
            presenter.onAddPhotoClick();
        }
    };

    /**
     * Maps the adapter position to its Problem; the presenter decides what selecting or clearing
     * that problem changes.
     */
    private void onProblemItemClick(int position, boolean isChecked) {
        Problem problem = problemListAdapter.getProblem(position);
        presenter.selectProblem(problem, isChecked);
    }

    /**
     * The up arrow hides the keyboard for the comment field before passing the click to the
     * activity's back handling. The title stays empty until a problem is shown.
     */
    private void setUpToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            KeyboardHelper.getInstance().hideKeyboard(getContext(), commentEditText);
            getActivity().onBackPressed();
        });
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(toolbar, "");
    }

    private List<MultiPhotoItem> getPhotoItems() {
        List<MultiPhotoItem> photoItems = new ArrayList<>();
        List<Photo> photos = photoListAdapter.getPhotos();
        for (Photo photo : photos) {
            // Photos without a creation time get the current time, so every MultiPhotoItem passed
            // to the camera has a date.
            DateTime date = photo.getCreatedAt() != null ? photo.getCreatedAt() : DateTime.now();
            photoItems.add(new MultiPhotoItem(photo.getFilePath(), date));
        }
        return photoItems;
    }

    private void setUpProblemList(View rootView) {
        RecyclerView rvProblems = rootView.findViewById(R.id.rv_problems);
        rvProblems.setNestedScrollingEnabled(false);
        rvProblems.setLayoutManager(new LinearLayoutManager(getContext()));
        problemListAdapter = new ProblemListAdapter(getContext(), this::onProblemItemClick);
        rvProblems.setAdapter(problemListAdapter);
    }

    private void setUpPhotos(View rootView) {
        addPhotoView = rootView.findViewById(R.id.ll_add_photo);
        photoValidationView = addPhotoView.findViewById(R.id.add_photo_validation);
        // Both this placeholder and the adapter's add callback lead to presenter.onAddPhotoClick,
        // which decides whether to open the camera.
        addPhotoView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                presenter.onAddPhotoClick();
            }
        });
        photoListAdapter = new PhotoListAdapter(onPhotoEventListener,
                OrderKit.getInstance().getImageLoader(), getContext());
        photoListView = rootView.findViewById(R.id.rv_problem_photos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        photoListView.setLayoutManager(layoutManager);
        photoListView.setAdapter(photoListAdapter);
    }

    private void setUpComment(View rootView) {
        commentEditText = rootView.findViewById(R.id.comment);
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change sends the full comment text, including changes made from code in
                // showSkuProblem.
                presenter.onCommentChanged(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setUpStock(View rootView) {
        stockLayout = rootView.findViewById(R.id.stock_layout);
        stockEditText = rootView.findViewById(R.id.stock);
        // Created but not attached here; showStock attaches it only while the stock field is
        // visible.
        stockTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                presenter.onStockChanged(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * The subtitle depends on the owner type. A store problem gets a fixed string and an SKU
     * problem gets the SKU name. A category/brand problem gets a string chosen by which of the two
     * fields are non-empty; for example, category set and brand empty gives the category-only
     * string. Any other owner type leaves the title unchanged.
     */
    private void setToolbarTitle(SkuProblem skuProblem) {
        switch (skuProblem.getOwnerType()) {
            case SkuProblem.OwnerType.STORE:
                // problem of the whole store
                setToolbarTitle(toolbar, getString(R.string.order_sku_problem_by_store));
                break;
            case SkuProblem.OwnerType.SKU:
                // problem of a single sku
                setToolbarTitle(toolbar, skuProblem.getSku().getName());
                break;
            case SkuProblem.OwnerType.CATEGORY_BRAND:
                // problem of a category and/or brand
                boolean hasBrand = !GuavaSubstitute.isNullOrEmpty(skuProblem.getBrand());
                boolean hasCategory = !GuavaSubstitute.isNullOrEmpty(skuProblem.getCategory());
                if (hasBrand && hasCategory) {
                    setToolbarTitle(toolbar, getString(R.string.order_sku_problem_by_category_brand));
                } else if (hasCategory) {
                    setToolbarTitle(toolbar, getString(R.string.order_sku_problem_by_category));
                } else if (hasBrand) {
                    setToolbarTitle(toolbar, getString(R.string.order_sku_problem_by_brand));
                } else {
                    setToolbarTitle(toolbar, "");
                }
                break;
        }
    }

    /**
     * The title is cleared and the text goes into the subtitle, so every title on this screen
     * shows as a toolbar subtitle.
     */
    private void setToolbarTitle(Toolbar toolbar, String title) {
        toolbar.setTitle("");
        toolbar.setSubtitle(title);
    }

    private void setUpSpinners(SkuProblem skuProblem, FilterValues filterValues) {
        // While the state is FILLING, listener callbacks triggered by setAdapter or setSelection
        // are ignored. SKU problems hide both spinners instead of filling them.
        spinnerState = SpinnerState.FILLING;
        if (skuProblem.getOwnerType() == SkuProblem.OwnerType.SKU) {
            categorySpinner.setVisibility(View.GONE);
            brandSpinner.setVisibility(View.GONE);
        } else {
            setUpCategotySpinner(skuProblem, filterValues);
            setUpBrandSpinner(skuProblem, filterValues);
        }
        spinnerState = SpinnerState.READY;
    }

    private void setUpCategotySpinner(SkuProblem skuProblem, FilterValues filterValues) {
        // The index of the problem's current category in the filter values, used as the initial
        // selection. Position 0 is treated by the listener as "no category", so the first entry of
        // the list acts as the empty choice.
        int position = filterValues.getCategories().indexOf(skuProblem.getCategory());
        ArrayAdapter categoryAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, filterValues.getCategories());
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setSelection(position);
        categorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long l) {
                // Returns early while the spinner is filling, and also on the first callback after
                // READY, which is the one the spinner fires for its initial selection.
                if (shouldIgnoreSelection()) {
                    return;
                }
                // Position 0 sends null, so selecting the first entry clears the category in the
                // presenter.
                if (position == 0) {
                    presenter.onCategoryChanged(null);
                } else {
                    String category = (String) categoryAdapter.getItem(position);
                    presenter.onCategoryChanged(category);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setUpBrandSpinner(SkuProblem skuProblem, FilterValues filterValues) {
        // Same scheme as the category spinner: the initial index comes from the brand list, and
        // position 0 later maps to null.
        int position = filterValues.getBrands().indexOf(skuProblem.getBrand());
        ArrayAdapter brandAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, filterValues.getBrands());
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandSpinner.setAdapter(brandAdapter);
        brandSpinner.setSelection(position);
        brandSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long l) {
                if (shouldIgnoreSelection()) {
                    return;
                }
                // Position 0 sends null, so selecting the first entry clears the brand in the
                // presenter.
                if (position == 0) {
                    presenter.onBrandChanged(null);
                } else {
                    String brand = (String) brandAdapter.getItem(position);
                    presenter.onBrandChanged(brand);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setUpSendButtons(View rootView) {
        sendButton = rootView.findViewById(R.id.button_send);
        // Both buttons log an analytics event before calling the presenter; the enabled state of
        // the send button is driven by showValidationResult.
        sendButton.setOnClickListener(view -> {
            OrderKit.getInstance().getAnalytics().logAnalyticsEvent(Analytics.SKU_PROBLEMS_SEND_FROM_EDITOR);
            presenter.sendProblem();
        });
        View sendLaterButton = rootView.findViewById(R.id.button_send_later);
        sendLaterButton.setOnClickListener(view -> {
            OrderKit.getInstance().getAnalytics().logAnalyticsEvent(Analytics.SKU_PROBLEMS_SEND_LATER);
            presenter.sendProblemLater();
        });
    }

    private void handleActivityResult(ActivityResult activityResult) {
        if (activityResult.requestCode == REQUEST_OPEN_CAMERA) {
            handleOpenCameraRequest(activityResult.resultCode, activityResult.data);
        }
    }

    private void handleOpenCameraRequest(int resultCode, Intent data) {
        // A cancelled or failed camera returns nothing useful, so the intent data is read only for
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        ArrayList<MultiPhotoItem> newPhotos = data.getParcelableArrayListExtra(PHOTO_LIST);
        presenter.onPhotoMade(newPhotos);
    }

    /**
     * The photo list and the add-photo placeholder are mutually exclusive: the list shows when
     * there is at least one photo, and the placeholder shows when there are none.
     */
    private void showPhotosView(SkuProblem skuProblem) {
        if (!skuProblem.getPhotos().isEmpty()) {
            photoListView.setVisibility(View.VISIBLE);
            addPhotoView.setVisibility(View.GONE);
        } else {
            photoListView.setVisibility(View.GONE);
            addPhotoView.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<String> convertPhotosToLinks() {
        ArrayList<String> links = new ArrayList<>();
        List<Photo> photos = photoListAdapter.getPhotos();
        for (Photo photo : photos) {
            links.add("file://" + photo.getFilePath());
        }
        return links;
    }

    private void setEditTextValidationMark(EditText editText, Validator.Value value) {
        // Stays 0 for any value other than VALID or NOT_VALID, and passing 0 clears the end
        // drawable, so the field then shows no mark.
        int markId = 0;
        if (value == Validator.Value.VALID) {
            markId = R.drawable.ic_validation_ok;
        } else if (value == Validator.Value.NOT_VALID) {
            markId = R.drawable.ic_validation_error;
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, markId, 0);
    }

    /**
     * EMPTY until the first showSkuProblem, FILLING while the spinners are being built, and READY
     * afterwards.
     */
    private enum SpinnerState {
        EMPTY, FILLING, READY
    }

    private abstract class OnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * Each listener has its own flag. setUpSpinners creates new listeners on every call, so
         * each rebuild skips exactly one user-independent callback per spinner.
         */
        boolean firstSelection = true;

        boolean shouldIgnoreSelection() {
            if (spinnerState != SpinnerState.READY) {
                // spinner values are still being filled
                return true;
            }
            if (firstSelection) {
                // ignore this selection because it fires automatically
                firstSelection = false;
                return true;
            }
            return false;
        }
    }

    /**
     * Holds the arguments of onActivityResult unchanged until onResume can handle them.
     */
    private static class ActivityResult {
        private final int requestCode;
        private final int resultCode;
        private final Intent data;

        ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

}
