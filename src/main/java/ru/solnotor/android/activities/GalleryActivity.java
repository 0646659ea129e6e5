/*
 * Shows a trade point's planogram files in a grid and opens a full-screen viewer when one is
 * tapped. onCreate reads the title, subtitle and file list from the intent extras. It copies each
 * file's URL into a second list in the same order, then binds an inline adapter to the original
 * list. Because the two lists line up, the tapped position selects the same file's URL in the
 * viewer. Up navigation simply finishes the activity.
 */
package ru.solnotor.android.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.fragments.GallerySlideShowFragment;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.PDFHelper;
import ru.solnotor.android.models.PlanogramFile;

/**
 * The planograms of a trade point in a grid, titled with its name and address (extras "NAME",
 * "ADDRESS", "DATA": an ArrayList of PlanogramFile). A tap opens the planograms full screen at that
 * one, where a PDF is handed to a reader or the browser.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(MstConstants.NAME));
        getSupportActionBar().setSubtitle(getIntent().getStringExtra(MstConstants.ADDRESS));

        // With no DATA extra this is null and the loop below throws, so every caller must supply
        // the list.
        List<PlanogramFile> planograms = getIntent().getParcelableArrayListExtra(MstConstants.DATA);
        // urls matches planograms index for index; the viewer is given only the URLs.
        ArrayList<String> urls = new ArrayList<>();
        for (PlanogramFile planogram : planograms) {
            urls.add(planogram.getUrl());
        }

        RecyclerView grid = findViewById(R.id.gallery_grid);
        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        grid.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.photo_grid_columns)));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gallery, parent, false);
                // An empty anonymous holder is enough because every bind looks up its child views
                // by id.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PlanogramFile planogram = planograms.get(position);
                ImageView image = holder.itemView.findViewById(R.id.gallery_image);
                TextView note = holder.itemView.findViewById(R.id.gallery_note);
                // A PDF URL gets a fixed icon and is never passed to the image loader.
                if (PDFHelper.isPDF(planogram.getUrl())) {
                    image.setImageResource(R.drawable.gallery_pdf);
                } else {
                    App.getImageLoader().displayImage(planogram.getUrl(), image);
                }
                note.setText(planogram.getNote());
                // The position is read when the click happens rather than taken from the bind
                // call, so it stays correct if items shift. The full URL list goes with it, so the
                // viewer can move between all planograms.
                holder.itemView.setOnClickListener(v -> GallerySlideShowFragment.showGallery(
                        getSupportFragmentManager(), urls, holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return planograms.size();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
