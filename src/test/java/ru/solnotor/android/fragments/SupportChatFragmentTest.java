package ru.solnotor.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class SupportChatFragmentTest {

    /** The support chat from Main's drawer opens its page; once the chat is ready the user's contact info goes to it. */
    @Test
    public void pageOpensAndGetsContactInfo() {
        LocationScreens.signIn("+70000000101", "merch-101");
        SupportChatFragment chat = (SupportChatFragment) LocationScreens.openSection(R.id.nav_support);
        WebView page = chat.requireView().findViewById(R.id.jivochat_webview);
        assertEquals("file:///android_asset/jivosite/index_en.html", shadowOf(page).getLastLoadedUrl());

        // Handing the ready event to the client makes the fragment answer by loading a javascript:
        // call, which the shadow records as the new last loaded URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jivoapi://chat.ready");
        String call = shadowOf(page).getLastLoadedUrl();
        // The call is passed as the assertion message, so a failure shows the whole script that
        // was loaded.
        assertTrue(call, call.startsWith("javascript:window.jivo_api.setContactInfo(") && call.contains("Ivan Petrov")
                && call.contains("70000000101") && call.contains("Alliance"));
    }

    /** A link in the chat that no app on the device opens leaves the user in the chat. */
    @Test
    public void aLinkNoAppOpensKeepsTheChat() {
        LocationScreens.signIn("+70000000101", "merch-101");
        SupportChatFragment chat = (SupportChatFragment) LocationScreens.openSection(R.id.nav_support);
        WebView page = chat.requireView().findViewById(R.id.jivochat_webview);
        // With activity checking on, Robolectric throws ActivityNotFoundException when a started
        // intent resolves to no activity, which gives the case of a link no app opens.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).checkActivities(true);

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jivoapi://url.click/'faq.html'");
        // A still-resumed fragment shows that the failed start neither closed the chat nor escaped
        // as a crash.
        assertTrue(chat.isResumed());
    }
}
