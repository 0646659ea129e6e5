/*
 * Shows report photo thumbnails in a RecyclerView, loading each URL through the app's image loader
 * with rounded options. A tap on a thumbnail, or a call to openPhotoByPosition, opens the
 * slideshow at the same index in fullscreenUrls, so the two lists must line up index for index.
 * Only openPhotoByPosition sets the highlighted row that onBindViewHolder draws with a border.
 */
package ru.solnotor.android.activities.detailwallitem.item;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.fragments.GallerySlideShowFragment;

class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
  private final DisplayImageOptions displayImageOptions;
  private final AppCompatActivity activity;
  private List<String> urls;
  private ArrayList<String> fullscreenUrls;
  /**
   * -1 means no row is highlighted; onBindViewHolder compares it with each bound position.
   */
  private int selectedPosition = -1;

  PhotoAdapter(AppCompatActivity activity, List<String> urls) {
    this.activity = activity;
    this.urls = urls;
    this.displayImageOptions = App.getRoundedDisplayImageOptions();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(activity).inflate(R.layout.item_detail_report_photo, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, final int position) {
    String item = urls.get(position);
    App.getImageLoader().displayImage(item, viewHolder.image, displayImageOptions);
    // View.setForeground exists only from API 23 (M), so on older devices the selected photo gets
    // no border.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && selectedPosition >= 0 && selectedPosition == position) {
      final Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.green_border_background);
      viewHolder.image.setForeground(drawable);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Holders are recycled, so a row that is not selected must clear any border left from
      // earlier binding.
      viewHolder.image.setForeground(null);
    }
    // The captured bind position is the index passed to the slideshow; fullscreenUrls is set only
    // in setData.
    viewHolder.image.setOnClickListener(v -> GallerySlideShowFragment.showGallery(activity.getSupportFragmentManager(), fullscreenUrls, position));
  }

  @Override
  public int getItemCount() {
    return urls.size();
  }

  /**
   * Rebinds that row and the previously highlighted one so only the new row draws the highlight
   * border, then opens the gallery at the same index.
   */
  void openPhotoByPosition(int position) {
    int previousPosition = selectedPosition;
    selectedPosition = position;
    if (previousPosition >= 0 && previousPosition != position) {
      notifyItemChanged(previousPosition);
    }
    notifyItemChanged(selectedPosition);
    GallerySlideShowFragment.showGallery(activity.getSupportFragmentManager(), fullscreenUrls, position);
  }

  /**
   * Both lists are replaced together and every row is rebound; selectedPosition is kept, so the
   * border stays on the same index.
   */
  void setData(List<String> urls, ArrayList<String> fullscreenUrls) {
    this.urls = urls;
    this.fullscreenUrls = fullscreenUrls;
    notifyDataSetChanged();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    ImageView image;

    public ViewHolder(View v) {
      super(v);
      image = v.findViewById(R.id.photo);
    }
  }

}
