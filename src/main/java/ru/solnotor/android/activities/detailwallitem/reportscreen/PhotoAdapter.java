/*
 * Shows a horizontal strip of photo thumbnails for one question. Each thumbnail is loaded by the
 * app-wide image loader with rounded display options. A tap opens the gallery on the full-screen
 * list at the same index. The two lists passed to setData are treated as parallel: index i in one
 * is the same photo as index i in the other.
 */
package ru.solnotor.android.activities.detailwallitem.reportscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.fragments.GallerySlideShowFragment;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private final FragmentActivity activity;
    private final DisplayImageOptions displayImageOptions;
    /**
     * Null until setData is called, when getItemCount returns 0. The full-screen list is an
     * ArrayList because that is the type the gallery call takes.
     */
    private List<String> urls;
    private ArrayList<String> fullscreenUrls;

    PhotoAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.displayImageOptions = App.getRoundedDisplayImageOptions();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_detail_wall_question_photo, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String url = urls.get(position);
        App.getImageLoader().displayImage(url, holder.photoView, displayImageOptions);
        // The position captured at bind time is used as the gallery's start index, so it must line
        // up with fullscreenUrls. setData rebinds every row, which keeps it current.
        holder.photoView.setOnClickListener(view -> GallerySlideShowFragment
            .showGallery(activity.getSupportFragmentManager(), fullscreenUrls, position));
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    void setData(List<String> urls, ArrayList<String> fullscreenUrls) {
        this.urls = urls;
        this.fullscreenUrls = fullscreenUrls;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;

        public ViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo);
        }
    }
}
