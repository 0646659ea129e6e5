/*
 * Supplies the two tabs of the SKU problems screen. Position 0 is an SKU list and position 1 is a
 * problem list, both built for the same target and titled from string resources. Any other
 * position throws IllegalArgumentException.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.main;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.problemlist.SkuProblemsListFragment;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.skulist.SkuProblemsSkuListFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private static final int SKUS_TAB_INDEX = 0;
    /**
     * Left package-visible, unlike the other two constants, so code in this package can refer to
     * the problems tab.
     */
    static final int PROBLEMS_TAB_INDEX = 1;
    /**
     * Must match the cases handled in getItem and getPageTitle. A larger count without new cases
     * makes both throw for the added positions.
     */
    private static final int PAGE_COUNT = 2;

    private final Context context;
    private final TargetInfo target;

    TabPagerAdapter(Context context, FragmentManager fragmentManager, TargetInfo target) {
        super(fragmentManager);
        this.context = context;
        this.target = target;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case SKUS_TAB_INDEX:
                // FragmentPagerAdapter calls getItem only when the FragmentManager holds no
                // fragment for this position, so a new instance is built only then.
                return SkuProblemsSkuListFragment.newInstance(target);
            case PROBLEMS_TAB_INDEX:
                return SkuProblemsListFragment.newInstance(target);
            default:
                throw createIllegalPositionException(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case SKUS_TAB_INDEX:
                return context.getString(R.string.order_sku_problems_tab_sku_list);
            case PROBLEMS_TAB_INDEX:
                return context.getString(R.string.order_sku_problems_tab_problems);
            default:
                throw createIllegalPositionException(position);
        }
    }

    private RuntimeException createIllegalPositionException(int position) {
        // For position 2 the message reads "Illegal position 2".
        return new IllegalArgumentException(String.format("Illegal position %s", position));
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
