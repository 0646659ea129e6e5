/*
 * Screen that shows the user's uploaded reports, titled from custom resources. A user who is not
 * logged in is sent to the login screen with ACTION_LOGIN, and this screen finishes. Hilt injects
 * dependencies through the generated base class, and a UI session runs from each resume to the
 * matching pause. showInfoView anchors demo info to a toolbar child.
 */
package ru.solnotor.android.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import dagger.hilt.android.AndroidEntryPoint;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.login.LoginActivity;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.interfaces.ITapTargetInfoView;
import ru.solnotor.android.models.DemoData;
import ru.solnotor.android.providers.auth.Authorization;

@AndroidEntryPoint
public class ReportUploadActivity extends Hilt_ReportUploadActivity implements ITapTargetInfoView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private UiSession uiSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unauthorized branch sets no layout and binds no views, so toolbar stays unset.
        if (!Authorization.isAuthDone()) {
            Intent intent = LoginActivity.createIntent(this);
            intent.setAction(MainActivity.ACTION_LOGIN);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_upload_report);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            // The title comes from CustomResourcesHelper, not a fixed string resource.
            getSupportActionBar().setTitle(CustomResourcesHelper.Companion.myReportsTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiSession = UiSessionHelper.begin(this);
    }

    @Override
    protected void onPause() {
        // Closes the session opened in onResume before the superclass pause.
        uiSession.finish();
        super.onPause();
    }

    @Override
    public void showInfoView(DemoData.InfoViewType infoViewType) {
        // Anchors the demo info to the toolbar's child at index 1, so it needs a toolbar that has
        // at least two children.
        App.getDemoData().showInfoForView(this, toolbar.getChildAt(1), infoViewType);
    }
}
