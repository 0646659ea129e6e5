package android.mysalesteam.ru.ordermodule.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager over an adapter that repeats its pages (a huge count, pages taken modulo the adapter's
 * getRealCount()). Pages are addressed by their real index and start far from page 0, so the user
 * can swipe either way.
 */
public class InfiniteViewPager extends ViewPager {

    private static final int OFFSET_ROUNDS = 1000;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int realCount = getRealCount();
        super.setCurrentItem(realCount == 0 ? item : realCount * OFFSET_ROUNDS + item % realCount, smoothScroll);
    }

    public int getRealPosition() {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : getCurrentItem() % realCount;
    }

    private int getRealCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        try {
            return (int) adapter.getClass().getMethod("getRealCount").invoke(adapter);
        } catch (ReflectiveOperationException e) {
            return adapter.getCount();
        }
    }
}
