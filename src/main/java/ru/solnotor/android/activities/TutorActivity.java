/*
 * Shows tutorial images in a pager that the user can move through only with the next and back
 * buttons. When launched with an INSTRUCTION_INDEX extra, it shows just that one image from all
 * and labels the next button as done; otherwise it shows all eight pages. The click handlers read
 * the pager's current page and move it by one. They also hide the back button on the first page
 * and switch the next label between next and done at the last page. A UiSession is begun in
 * onResume and finished in onPause.
 */
package ru.solnotor.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.solnotor.android.R;
import ru.solnotor.android.adapters.TutorAdapter;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.view.NonSwipeableViewPager;

public class TutorActivity extends Activity {

    private UiSession uiSession;

    /**
     * Eight images indexed 0 to 7, and LAST equals the final index. An INSTRUCTION_INDEX extra
     * must lie in 0..7 to index this array.
     */
    private int[] all = {
            R.drawable.swipes_0,  //0
            R.drawable.swipes_1, //1
            R.drawable.swipes_2, //2
            R.drawable.swipes_3, //3
            R.drawable.swipes_4, //4
            R.drawable.swipes_5, //5
            R.drawable.swipes_6, //6
            R.drawable.swipes_7 //7
    };

    /**
     * True when only the one requested page is shown; both click handlers then call onBackPressed.
     */
    private boolean singleMode;


    public static final int SHOW_TUTORIAL_REQUEST_CODE = 100;
    public static final String INSTRUCTION_INDEX = "INSTRUCTION_INDEX";
    public static final int TUTORIAL_PAGE_REPEATED_VISIT = 7;
    public static final int FIRST = 0;
    public static final int LAST = 7;


    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;

    @BindView(R.id.buttonNext)
    Button next;

    @BindView(R.id.buttonPrev)
    Button back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutor_pager);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        int[] pages = all;

        // -1 is the default that marks the extra as absent, so it cannot select a page.
        if (extras != null && extras.getInt(INSTRUCTION_INDEX, -1) != -1) {
            pages = new int[]{all[extras.getInt(INSTRUCTION_INDEX, -1)]};
            this.singleMode = true;
            this.next.setVisibility(View.VISIBLE);
            this.next.setText(R.string.done_strong);
        } else {
            this.back.setVisibility(View.VISIBLE);
            this.next.setVisibility(View.VISIBLE);
        }
        TutorAdapter adapter = new TutorAdapter(this, pages);
        viewPager.setAdapter(adapter);
        // The pager starts on page 0, so back starts hidden in both modes.
        this.back.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiSession = UiSessionHelper.begin(this);
    }

    @Override
    protected void onPause() {
        // Relies on onResume having set uiSession.
        uiSession.finish();
        super.onPause();
    }


    @OnClick(R.id.buttonNext)
    public void next() {
        if (singleMode) {
            onBackPressed();
        }
        int index = viewPager.getCurrentItem();
        // Example: on page 6 a press sets the label to done and moves to page 7. A press on page 7
        // skips this block and finishes.
        if (index < LAST) {
            if (index == FIRST) {
                back.setVisibility(View.VISIBLE);
            }
            if (index == LAST - 1) {
                next.setText(R.string.done_strong);
            }
            viewPager.setCurrentItem(index + 1, true);
        }
        if (index == LAST) {
            finish();
        }
    }

    @OnClick(R.id.buttonPrev)
    public void back() {
        if (singleMode) {
            onBackPressed();
        }
        int index = viewPager.getCurrentItem();
        // Example: on page 1 a press hides back and moves to page 0. On page 7 it restores the
        // next label before moving to page 6.
        if (index > FIRST) {
            if (index == FIRST + 1) {
                back.setVisibility(View.INVISIBLE);
            }
            if (index == LAST) {
                next.setText(R.string.next);
            }
            viewPager.setCurrentItem(index - 1, true);
        }

    }
}
