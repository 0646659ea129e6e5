/*
 * Feeds a RecyclerView with an add-photo tile at position 0 followed by the problem's photos,
 * newest first. Item positions and photo indices are mirrored: with n photos, position p maps to
 * index n - p, so index n - 1 sits at position 1. Clicks report photo indices to OnEventListener,
 * resolved at click time from the holder's current adapter position. Until setData is called the
 * item count is zero.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.editskuproblem;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Photo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> {

    /**
     * Position 0 always gets TYPE_ADD_PHOTO and every other position TYPE_PHOTO.
     */
    private static final int TYPE_ADD_PHOTO = 1;
    private static final int TYPE_PHOTO = 2;
    private static final int FIRST_PHOTO_ITEM_POSITION = 1;

    private final OnEventListener onEventListener;
    private final OrderKit.OrderImageLoader imageLoader;
    private final int cornerRadius;
    /**
     * False until setData supplies a problem, which keeps getItemCount from reading a null
     * problem.
     */
    private boolean initialized;
    private SkuProblem skuProblem;
    /**
     * Photo count as of the last setData or notification, used to map a deleted index after the
     * model list has already shrunk.
     */
    private int currentPhotoCount;

    PhotoListAdapter(OnEventListener onEventListener, OrderKit.OrderImageLoader imageLoader, Context context) {
        this.onEventListener = onEventListener;
        this.imageLoader = imageLoader;
        // Read once here so each bind reuses the pixel size.
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.order_rounded_control_radius);
    }

    @Override
    public PhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD_PHOTO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_problem_add_photo, parent, false);
            return new AddPhotoViewHolder(view);
        } else if (viewType == TYPE_PHOTO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_problem_photo, parent, false);
            return new PhotoViewHolder(view);
        } else {
            // Only the two types from getItemViewType are expected.
            throw new IllegalArgumentException("Unknown viewType " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(PhotoListAdapter.ViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        if (!initialized) {
            return 0;
        }
        // One extra item for the add tile, so an empty photo list still shows it.
        return skuProblem.getPhotos().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADD_PHOTO : TYPE_PHOTO;
    }

    public void setData(SkuProblem skuProblem) {
        this.skuProblem = skuProblem;
        initialized = true;
        updatePhotoCount();
        notifyDataSetChanged();
    }

    public SkuProblem getSkuProblem() {
        return skuProblem;
    }

    /**
     * Refreshes every item rather than inserting one, then records the new count.
     */
    public void handleAddedPhoto() {
        notifyDataSetChanged();
        updatePhotoCount();
    }

    public void handleDeletedPhoto(int index) {
        // Uses the count from before the deletion: with 3 photos and index 0 removed, the position
        // is 2 + 1 - 0 = 3, the last item, even though the list now holds 2 photos.
        int position = photoIndexToItemPosition(index, currentPhotoCount);
        notifyItemRemoved(position);
        updatePhotoCount();
    }

    public List<Photo> getPhotos() {
        return skuProblem.getPhotos();
    }

    private int photoIndexToItemPosition(int index) {
        return photoIndexToItemPosition(index, skuProblem.getPhotos().size());
    }

    /**
     * Photos are shown in reverse order after the "add photo" item:
     * the last photo takes the first photo position.
     */
    private int photoIndexToItemPosition(int index, int photoCount) {
        // With 3 photos, index 2 maps to position 1 and index 0 to position 3.
        int count = photoCount - 1;
        int offset = FIRST_PHOTO_ITEM_POSITION;
        return count + offset - index;
    }

    private int itemPositionToPhotoIndex(int position) {
        int offset = FIRST_PHOTO_ITEM_POSITION;
        int count = skuProblem.getPhotos().size();
        // Inverse of photoIndexToItemPosition: with 3 photos, position 1 gives index 2 and
        // position 3 gives index 0.
        return count - 1 - (position - offset);
    }

    private void updatePhotoCount() {
        currentPhotoCount = skuProblem.getPhotos().size();
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bindView(int position);

        /**
         * @return photo index or -1 if the holder has no adapter position
         */
        int getPhotoIndex() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return -1;
            }
            return itemPositionToPhotoIndex(position);
        }
    }

    public class AddPhotoViewHolder extends ViewHolder {

        AddPhotoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindView(int position) {
            // The listener is set on each bind; the position is not used.
            itemView.setOnClickListener(v -> {
                onEventListener.onAddPhotoClick();
            });
        }
    }

    public class PhotoViewHolder extends ViewHolder {

        private final ImageView photoView;
        private final View deleteView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_problem_photo);
            deleteView = itemView.findViewById(R.id.iv_delete_problem_photo);
        }

        @Override
        void bindView(int position) {
            // The index computed here only loads the image; the click handlers re-read it at click
            // time, since positions shift after removals without a rebind.
            int photoIndex = itemPositionToPhotoIndex(position);
            Photo photo = skuProblem.getPhotos().get(photoIndex);
            Uri uri = Uri.fromFile(new File(photo.getFilePath()));
            // Loads the image from the photo's file path with the corner radius read in the
            // constructor.
            imageLoader.displayImage(uri.toString(), photoView, cornerRadius);
            photoView.setOnClickListener(v -> {
                int index = getPhotoIndex();
                if (index == -1) {
                    return;
                }
                onEventListener.onPhotoClick(index);
            });
            deleteView.setOnClickListener(v -> {
                int index = getPhotoIndex();
                if (index == -1) {
                    return;
                }
                onEventListener.onPhotoDeleteClick(index);
            });
        }
    }

    /**
     * Implemented by the host; the indices are photo-list indices, not adapter positions.
     */
    interface OnEventListener {
        void onPhotoClick(int index);

        void onPhotoDeleteClick(int index);

        void onAddPhotoClick();
    }
}
