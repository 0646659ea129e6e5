/*
 * Full-screen dialog that pages through a list of image references. showGallery puts the list and
 * start index into the arguments. onViewCreated reverses a copy of the list and mirrors the index
 * into it. An adapter then reports Integer.MAX_VALUE pages and maps each page back to a real image
 * by modulo. A page listener keeps the "n/total" counter in step with the pager's real position.
 */
package android.mysalesteam.ru.ordermodule.ui;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.custom_view.InfiniteViewPager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

import ru.solnotor.android.commonslib.view.TouchImageView;
import ru.solnotor.android.commonslib.view.TouchImageViewHelper;

public class GalleryInfiniteSlideShowFragment extends DialogFragment {
    InfiniteViewPager viewPager;
    TextView countLabel;
    TextView titleLabel;
    public static final String IMAGES = "images";
    public static final String DESC = "DESC";
    public static final String POSITION = "position";
    private InfiniteViewPagerAdapter mInfiniteViewPagerAdapter;

    private ArrayList<String> images;
    private ArrayList<String> imagesDesc;
    private int selectedPosition = 0;
    private int selectedPositionDesc = 0;

    private static final String TAG = "GalleryInfiniteSlideShowFragment";

    /**
     * The start position indexes the list as given, before it is reversed for display.
     */
    public static void showGallery(FragmentManager fragmentManager, ArrayList<String> images, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(IMAGES, images);
        bundle.putInt(POSITION, position);
        GalleryInfiniteSlideShowFragment galleryFragment = new GalleryInfiniteSlideShowFragment();
        galleryFragment.setArguments(bundle);
        galleryFragment.show(fragmentManager, GalleryInfiniteSlideShowFragment.class.getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_slide, container, false);
        // viewPager and countLabel are kept in fields because the page listener reads them after
        // this method returns.
        viewPager = (InfiniteViewPager) view.findViewById(R.id.infinite_view_pager);
        countLabel = (TextView) view.findViewById(R.id.countLabel);
        titleLabel = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.closeBtn).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs the bundle from showGallery; with no arguments getArguments() returns null, and a
        // null image list would fail on the copy below.
        images = getArguments().getStringArrayList(IMAGES);
        selectedPosition = getArguments().getInt(POSITION);
        imagesDesc = new ArrayList<>(images);
        // Only the copy is reversed. For example, with 4 images and position 1, size minus
        // position is 3, so the mirrored index is 2, which is the same image. A position equal to
        // the size gives 0.
        Collections.reverse(imagesDesc);
        // images are shown in reverse order, so mirror the selected position
        selectedPositionDesc = imagesDesc.size() - selectedPosition != 0 ? imagesDesc.size() - selectedPosition - 1 : 0;


        mInfiniteViewPagerAdapter = new InfiniteViewPagerAdapter();
        // The adapter is set before the jump so that setCurrentItem has pages to land on.
        viewPager.setAdapter(mInfiniteViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        setCurrentItem(selectedPositionDesc);
    }

    /**
     * Passing false jumps without a scroll animation, so the gallery opens directly on the chosen
     * image.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Shows a one-based counter, for example 2/5 for the second of five images. It uses
            // the real position rather than the raw page index, because the raw index can run far
            // past the list size.
            countLabel.setText(String.format("%d/%d", viewPager.getRealPosition() + 1, imagesDesc.size()));

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so the full-screen, no-title theme is applied before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Pager adapter over imagesDesc that claims an endless page count. Each page inflates a
     * zoomable image view and loads its image through the kit's image loader.
     */
    public class InfiniteViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // An empty list must report zero pages; otherwise instantiateItem would compute
            // position % 0 and throw ArithmeticException.
            if (getRealCount() == 0) {
                return 0;
            }
            // The huge count lets the user keep swiping, and each page index wraps around to a
            // real image.
            return Integer.MAX_VALUE;
        }

        public int getRealCount() {
            return imagesDesc.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, with 3 images, page 7 maps to 7 % 3 = 1, the second entry of the
            // reversed list.
            final int realPosition = position % getRealCount();
            // The inflater is looked up from the hosting activity on every call, so pages can only
            // be built while the fragment is attached.
            layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = layoutInflater.inflate(R.layout.fullscreen_preview_layout,
                    container, false);

            TouchImageView imageView = (TouchImageView) view.findViewById(R.id.iv_preview);
            TouchImageViewHelper.prepareView(imageView);

            OrderKit.getInstance().getImageLoader().displayImage(imagesDesc.get(realPosition), imageView);

            // The page is added to the container and the same view returned, because
            // isViewFromObject matches pages by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are not reused: a page that comes back is inflated and loaded again.
            container.removeView((View) object);
        }
    }
}
