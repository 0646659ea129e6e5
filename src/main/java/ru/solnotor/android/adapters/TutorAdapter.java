/*
 * Pages through a fixed array of drawable ids, one ImageView per page, creating each view on
 * demand in instantiateItem and removing it in destroyItem.
 */
package ru.solnotor.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

public class TutorAdapter extends PagerAdapter {

    private int[] ids;
    Context context;

    public TutorAdapter(Context context, int[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int resId = ids[position];

        ImageView img = new ImageView(context);
        // Inserted at index 0; the pager matches pages to the returned object through
        // isViewFromObject, not by child order.
        container.addView(img, 0);
        img.setImageResource(resId);

        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
