/*
 * Binds the screen header row. It shows the screen's title and subtitle, or hides both when the
 * adapter was built with refresh set.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.solnotor.android.R;
import ru.solnotor.android.models.customreport.CustomScreen;

/**
 * ViewHolder заголовка экрана кастомного отчета
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;

    HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Views are made visible again on a normal bind because a holder reused after a refresh bind
     * would otherwise keep them hidden.
     */
    void bind(CustomScreen screen, boolean refresh) {
        if(!refresh){
            showViews();
            title.setText(screen.getTitle());
            subtitle.setText(screen.getSubtitle());
        }else {
            hideViews();
        }
    }

    void hideViews(){
        title.setVisibility(View.GONE);
        subtitle.setVisibility(View.GONE);
    }

    void showViews(){
        title.setVisibility(View.VISIBLE);
        subtitle.setVisibility(View.VISIBLE);
    }
}
