/*
 * Robolectric tests that build MainActivity with its lifecycle driven to resumed, then inspect its
 * two WebView panes through shadows. They check that Umeng is initialised, that both panes load
 * their start pages through one shared WebViewClient, and how that client routes Baidu links to
 * outside apps. They also check that the back button moves only the first pane's history and that
 * pause, resume and destroy reach both panes.
 */
package com.ralranor.m2class;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own freshly set-up activity.
     */
    private final ActivityController<MainActivity> mController = Robolectric.buildActivity(MainActivity.class).setup();
    private final ViewGroup mPane1 = mController.get().findViewById(R.id.web_1), mPane2 = mController.get().findViewById(R.id.web_2);
    /**
     * The first pane's WebView is child 1 because a progress bar is inserted at index 0 ahead of
     * it; the second pane expects no such bar.
     */
    private final WebView mWeb1 = (WebView) mPane1.getChildAt(1), mWeb2 = (WebView) mPane2.getChildAt(0);

    @Test
    public void startInitialisesUmeng() {
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void panesLoadTheirPagesThroughOneClient() {
        assertEquals("http://m.2-class.com/", shadowOf(mWeb1).getLastLoadedUrl());
        assertEquals("https://m.shouyouzhijia.net/ads.html", shadowOf(mWeb2).getLastLoadedUrl());
        // assertSame demands one shared client instance, not two equal ones.
        assertSame(shadowOf(mWeb1).getWebViewClient(), shadowOf(mWeb2).getWebViewClient());
    }

    @Test
    public void onlyBaiduLinksGoToAnOutsideApp() {
        WebViewClient client = shadowOf(mWeb2).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(mWeb2, request("https://www.baidu.com/s")));
        Intent intent = shadowOf(mController.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.baidu.com/s", intent.getAction() + " " + intent.getData());
        assertFalse(client.shouldOverrideUrlLoading(mWeb2, request("http://m.2-class.com/a")));
        // The String overload returns false for this Baidu address, and neither this call nor the
        // previous one starts an activity.
        assertFalse(client.shouldOverrideUrlLoading(mWeb2, "https://www.baidu.com/"));
        assertNull(shadowOf(mController.get()).getNextStartedActivity());
        // From here startActivity fails when no app resolves the intent, and the client is still
        // expected to return true.
        shadowOf(mController.get().getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(mWeb2, request("baiduboxapp://x")));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        assertTrue(client.shouldOverrideUrlLoading(mWeb2, "baiduboxapp://x"));
    }

    /**
     * Every method of the proxy returns the parsed Uri, so only getUrl() yields a usable value.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void backGoesBackInTheFirstPaneOnly() {
        for (WebView web : new WebView[] {mWeb1, mWeb2}) {
            // Two entries per pane make going back possible in both, so a goBack missing from the
            // second pane is the client's choice.
            shadowOf(web).pushEntryToHistory("a");
            shadowOf(web).pushEntryToHistory("b");
        }
        mController.get().findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(mWeb1).getGoBackInvocations());
        assertEquals(0, shadowOf(mWeb2).getGoBackInvocations());
    }

    @Test
    public void lifecycleReachesBothPanes() {
        // setup() already resumed the activity, so pausing and destroying here completes all three
        // calls checked below.
        mController.pause().destroy();
        for (WebView web : new WebView[] {mWeb1, mWeb2}) {
            assertTrue(shadowOf(web).wasOnResumeCalled() && shadowOf(web).wasOnPauseCalled() && shadowOf(web).wasDestroyCalled());
        }
    }
}
