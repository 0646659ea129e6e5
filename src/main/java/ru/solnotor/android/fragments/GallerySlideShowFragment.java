/*
 * Shows a full-screen dialog that pages through a list of image names taken from its arguments,
 * opening at a given position. It labels each page as "n of total" plus an optional description.
 * Names that PDFHelper treats as PDFs get an icon page with buttons to open them in a reader or
 * browser, and the rest are loaded into a zoomable view. Deleting is offered only when the host
 * activity implements IDeletePhoto. A confirmed delete removes the page from the shared `images`
 * list that the adapter reads, then reports the index to the host.
 */
package ru.solnotor.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.questionary_camera.IDeletePhoto;
import ru.solnotor.android.commonslib.view.TouchImageView;
import ru.solnotor.android.commonslib.view.TouchImageViewHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.PDFHelper;

public class GallerySlideShowFragment extends DialogFragment {
	private static final String TAG = "GallerySlideShowFragment";

	@BindView(R.id.viewPager) ViewPager viewPager;
	@BindView(R.id.countLabel) TextView countLabel;
	@BindView(R.id.title) TextView titleLabel;
	@BindView(R.id.remove_photo) TextView removePhotoBtn;

	private Unbinder unbinder;

	private ArrayList<String> images;
	private ArrayList<String> imagesDesc;
	private SlideViewPagerAdapter slideViewPagerAdapter;
	private int selectedPosition = 0;
	private IDeletePhoto deletePhotoCallback;
	private boolean deletePhotoIsNotAllowed = false;

	/**
	 * Only images and position are set here, so `imagesDesc` is null and the title label is left
	 * unchanged when the dialog is opened this way.
	 */
	public static void showGallery(FragmentManager fragmentManager, ArrayList<String> photos, int position) {
		Bundle args = new Bundle();
		args.putStringArrayList(MstConstants.IMAGES, photos);
		args.putInt(MstConstants.POSITION, position);

		GallerySlideShowFragment scheduleFragment = new GallerySlideShowFragment();
		scheduleFragment.setArguments(args);
		scheduleFragment.show(fragmentManager, GallerySlideShowFragment.class.getName());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Decided once at attach time. The flag hides the remove button in onViewCreated.
		if (getActivity() instanceof IDeletePhoto) {
			deletePhotoCallback = (IDeletePhoto) getActivity();
		} else {
			deletePhotoIsNotAllowed = true;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gallery_slide_fragment, container, false);
		// The binding is kept so onDestroy can clear the bound views.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// The images list must be present in the arguments, because its size is used right away
		// and by every label update.
		images = getArguments().getStringArrayList(MstConstants.IMAGES);
		imagesDesc = getArguments().getStringArrayList(MstConstants.DESC);
		selectedPosition = getArguments().getInt(MstConstants.POSITION);

		Log.e(TAG, "position: " + selectedPosition);
		Log.e(TAG, "images size: " + images.size());

		slideViewPagerAdapter = new SlideViewPagerAdapter();
		viewPager.setAdapter(slideViewPagerAdapter);
		viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
		removePhotoBtn.setVisibility(deletePhotoIsNotAllowed ? View.GONE : View.VISIBLE);

		// The labels are filled directly, so they appear even when the start page is 0 and no page
		// change fires.
		setCurrentItem(selectedPosition, false);
	}

	ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the counter and title in step with swipes.
			displayMetaInfo(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	private void setCurrentItem(int position, boolean smoothScroll) {
		viewPager.setCurrentItem(position, smoothScroll);
		displayMetaInfo(selectedPosition);
	}

	private void displayMetaInfo(int position) {
		// For example, position 2 in a list of 5 passes 3 and 5 to the R.string.of format.
		// Descriptions are indexed by the same position, so they must line up with the images.
		countLabel.setText(getString(R.string.of, position + 1, images.size()));
		if (imagesDesc != null && !imagesDesc.isEmpty()) {
			titleLabel.setText(imagesDesc.get(position));
		}
	}

	@OnClick(R.id.remove_photo)
	public void removeOnClick() {
		showAlertDialog();
	}

	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.dlg_title_attention)
				.setMessage(R.string.delete_photo)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					// With more than one image, the current page is removed, its index is reported
					// to the host, and the pager moves one page back; deleting index 3 of 5 leaves
					// 4 images and shows index 2. At index 0, the request for page -1 is clamped
					// by ViewPager to 0, and no page change fires, so the labels are refreshed
					// directly.
					if (images.size() > 1) {
						int indexPosition = viewPager.getCurrentItem();
						slideViewPagerAdapter.removeItem(indexPosition);
						deletePhotoCallback.callRemovePhotoFromImageSlider(indexPosition);
						viewPager.setCurrentItem(indexPosition - 1, true);
						if (indexPosition == 0)
							displayMetaInfo(indexPosition);
					} else {
						// The last remaining image is reported as index 0 and the dialog closes,
						// without changing the adapter's list.
						deletePhotoCallback.callRemovePhotoFromImageSlider(0);
						dismiss();
					}
				})
				.setNegativeButton(R.string.cancel, (dialog, which) -> {
				}).show();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen style must be set in onCreate, before the dialog is built.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@OnClick(R.id.closeBtn)
	public void closeButton() {
		this.dismiss();
	}

	/**
	 * Each page's object is its own inflated view, so isViewFromObject is a plain identity check.
	 */
	public class SlideViewPagerAdapter extends PagerAdapter {
		private LayoutInflater layoutInflater;

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		SlideViewPagerAdapter() {
			// Takes the inflater from the activity, so the adapter can only be created while the
			// fragment is attached.
			layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			View view;
			final String name = getItem(position);
			if (PDFHelper.isPDF(name)) {
				view = layoutInflater.inflate(R.layout.pdf_fullscreen_preview, container, false);
				((ImageView) view.findViewById(R.id.image_preview)).setImageResource(R.drawable.ic_pdf);
				((Button) view.findViewById(R.id.open_pdf_in_reader)).setOnClickListener(v -> PDFHelper.openInReader(getContext(), name));
				((Button) view.findViewById(R.id.open_pdf_in_browser)).setOnClickListener(v -> PDFHelper.openInBrowser(getContext(), name));
			} else {
				view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
				TouchImageView imageView = view.findViewById(R.id.image_preview);
				TouchImageViewHelper.prepareView(imageView);
				App.getImageLoader().displayImage(name, imageView);
			}
			// The page is added to the pager before it is returned, and destroyItem removes the
			// same view.
			container.addView(view);
			return view;
		}

		private String getItem(int position) {
			return images.get(position);
		}

		public void removeItem(int position) {
			// A negative index is ignored. Otherwise, the shared images list shrinks and the pager
			// is told to rebuild.
			if (position > -1) {
				images.remove(position);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			// Returning POSITION_NONE for every page makes the pager destroy and recreate all
			// pages after notifyDataSetChanged, so the pages rebind to the shifted list after a
			// removal.
			return POSITION_NONE;
		}
	}
}
