/*
 * Shows a licence screen that lists third-party libraries, turning each TextView into a clickable
 * bold link to that library's page. Views are bound in onCreate before the toolbar and links are
 * set up. A UI session is opened in onResume and closed in onPause, so the session field is valid
 * only between those two calls.
 */
package ru.solnotor.android.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;

public class AboutLicenceActivity extends AppCompatActivity  {
	private UiSession uiSession;
	@BindView(R.id.tvButterKnife)
    TextView tvButterKnife;
	@BindView(R.id.tvGson)
    TextView tvGson;
	@BindView(R.id.tvAppMsg)
    TextView tvAppMsg;
	@BindView(R.id.tvStickyListHeaders)
    TextView tvStickyListHeaders;
	@BindView(R.id.tvUniversalImageLoader)
    TextView tvUniversalImageLoader;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_licence);
        ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		// getSupportActionBar is non-null here only because setSupportActionBar was just given the
		// bound toolbar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		createLink(tvButterKnife, "ButterKnife", "http://jakewharton.github.io/ButterKnife/");
		createLink(tvGson, "Gson", "https://github.com/google/gson");
		createLink(tvAppMsg, "AppMsg", "https://github.com/johnkil/Android-AppMsg");
		createLink(tvUniversalImageLoader, "Universal Image Loader", "https://github.com/nostra13/Android-Universal-Image-Loader");
		createLink(tvStickyListHeaders, "StickyListHeaders", "https://github.com/emilsjolander/StickyListHeaders");
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		uiSession = UiSessionHelper.begin(this);
	}
	
	/**
	 * Closes the session opened by the matching onResume and relies on onResume having run first.
	 */
	@Override
	protected void onPause() {
		uiSession.finish();
		super.onPause();
	}
	
	/**
	 * Html.fromHtml turns the anchor into a URLSpan, and LinkMovementMethod is what makes that
	 * span respond to taps and open the link.
	 */
	private void createLink(TextView tv, String name, String link) {
		tv.setText(Html.fromHtml("<b><a href='" + link + "'>" + name + "</a><b>"));
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	
}
