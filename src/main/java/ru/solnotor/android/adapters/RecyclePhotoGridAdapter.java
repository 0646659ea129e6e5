package ru.solnotor.android.adapters;

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.databinding.ListItemPhotoGridBinding;
import ru.solnotor.android.fragments.customreport.PhotoOnlyReportFragment;
import ru.solnotor.android.interfaces.ConfirmActionListener;

/**
 * Grid of taken photos. A tap on a photo asks the listener to show it ("show_image"), a tap on its
 * remove button asks to confirm the removal ("show_dialog"); both pass the photo's position. The
 * list is the caller's own, so the caller notifies the adapter of its changes.
 */
public class RecyclePhotoGridAdapter extends RecyclerView.Adapter<RecyclePhotoGridAdapter.ViewHolder> {

    private final List<MultiPhotoItem> photos;
    private final ConfirmActionListener listener;

    public RecyclePhotoGridAdapter(List<MultiPhotoItem> photos, ConfirmActionListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListItemPhotoGridBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        App.getImageLoader().displayImage("file://" + photos.get(position).getPath(), holder.binding.listItemPhotoGridImage);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ListItemPhotoGridBinding binding;

        ViewHolder(ListItemPhotoGridBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.listItemPhotoGridImage.setOnClickListener(v -> listener.onConfirm(PhotoOnlyReportFragment.TAG_SHOW_IMAGE, getAdapterPosition()));
            binding.listItemPhotoGridButton.setOnClickListener(v -> listener.onConfirm(PhotoOnlyReportFragment.TAG_SHOW_DIALOG, getAdapterPosition()));
        }
    }
}
