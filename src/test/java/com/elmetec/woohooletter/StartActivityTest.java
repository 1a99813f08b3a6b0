/*
 * Robolectric tests of the start screen's buttons, back-press dialog, permission flow and app-list
 * fetch, plus HttpRequester against LocalServer. Network state, granted permissions and which
 * intents resolve are set through shadows before each activity is built. Started activities are
 * read back in order from the application's queue of started intents.
 */
package com.elmetec.woohooletter;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import common.util.HttpRequester;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    static final String PACKAGE = "com.elmetec.woohooletter";
    Application app;
    LocalServer server;

    @Before
    public void setUp() throws IOException {
        // Gives each test a fresh helper, so ad unit ids set by an app-list reply cannot leak into
        // a test that expects the defaults.
        AdHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        server = new LocalServer();
        LocalServer.runTasksInPlace();
    }

    @After
    public void tearDown() {
        // Stopping the server after every test, passing or failing, frees its port and thread.
        server.stop();
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        // Wifi gets the requested state and mobile is always disconnected, so the requested state
        // is the only one the app sees.
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, online, state));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    // Makes startActivity fail for any intent that no app takes, and lets a browser take url.
    void onlyBrowserTakes(String url) {
        // With checking on, startActivity throws for an intent that nothing resolves, as on a
        // device, instead of recording every intent.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the exact view intent for url resolves, so a store app link falls through to the
        // web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    StartActivity start(boolean online, boolean permitted) {
        setOnline(online);
        if (permitted) {
            // Without this grant both storage permissions stay denied, which drives the request
            // flow.
            shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static void click(AlertDialog dialog, int button) {
        // Idling runs whatever the click posted to the main looper before the caller's asserts.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextStarted() {
        // Each call removes the intent it returns, so repeated calls walk through the starts in
        // order and return null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startOpensWallpapersWhenPermittedAndOnline() {
        StartActivity activity = start(true, true);
        activity.startButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startOfflineShowsNoInternetDialogThatOkCloses() {
        StartActivity activity = start(false, true);
        activity.startButton.performClick();
        // Offline, the start button starts nothing and shows the dialog instead.
        assertNull(nextStarted());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet!", shadowOf(dialog).getTitle().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startWithoutPermissionsRequestsThemAndOnlyAGrantOpensWallpapers() {
        StartActivity activity = start(true, false);
        activity.startButton.performClick();
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, requested.length);
        // Drains anything already queued, so the later checks see only starts caused by the
        // permission results.
        nextStarted();
        // One denial is enough to start nothing; only two grants open the grid.
        activity.onRequestPermissionsResult(0, requested, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted());
        activity.onRequestPermissionsResult(0, requested, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rateOpensStoreAppElseStoreWebPage() {
        StartActivity activity = start(false, true);
        // By default every intent resolves, so the store app link is used.
        activity.rateButton.performClick();
        assertEquals("market://details?id=" + PACKAGE, nextStarted().getDataString());

        // Once only the web link resolves, the same click falls back to the store's web page.
        onlyBrowserTakes("http://play.google.com/store/apps/details?id=" + PACKAGE);
        activity.rateButton.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, nextStarted().getDataString());
    }

    @Test
    public void shareOffersMessageWithStoreLinkElseToast() {
        StartActivity activity = start(false, true);
        activity.shareButton.performClick();
        // The started intent is a chooser that carries the send intent in EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.config.shareMessage + "\nhttp://play.google.com/store/apps/details?id=" + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));

        // With checking on and nothing registered, the chooser cannot start, so a toast is shown
        // instead.
        shadowOf(app).checkActivities(true);
        activity.shareButton.performClick();
        assertEquals("No Application can found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsRateDialogWithExitRateAndLater() {
        StartActivity activity = start(false, true);
        activity.onBackPressed();
        // The neutral button only closes the dialog and leaves the activity running.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The negative button rates, with the same store-app-then-web-page fallback as the rate
        // button.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("market://details?id=" + PACKAGE, nextStarted().getDataString());
        onlyBrowserTakes("http://play.google.com/store/apps/details?id=" + PACKAGE);
        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, nextStarted().getDataString());

        activity.onBackPressed();
        // The positive button finishes the activity.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void httpRequesterPostsFormAndReturnsReplyElseThrows() throws Exception {
        server.replies.put("/list", "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("app", PACKAGE));
        parameters.add(new BasicNameValuePair("q", "a b&c"));
        assertEquals("{\"data\":[]}", new HttpRequester().makeRequest(server.url("/list"), "POST", parameters));
        // The request is stored with the form body after the path, pairs in the order they were
        // added and encoded as form data.
        assertEquals("POST /list app=" + PACKAGE + "&q=a+b%26c", server.requests.get(0));
        try {
            // No reply is registered for /missing, so the server answers 404 and makeRequest must
            // throw IOException.
            new HttpRequester().makeRequest(server.url("/missing"), "POST", parameters);
            throw new AssertionError("an error status must throw");
        } catch (IOException expected) {
        }
    }

    // Starts the screen online with the app list fetched from the local server, as the decrypted
    // address would give it.
    StartActivity startWithAppList(String reply) throws InterruptedException {
        server.replies.put("/list", reply.getBytes(StandardCharsets.UTF_8));
        server.replies.put("/logo.png", new byte[]{1});
        setOnline(true);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class);
        // The client is swapped before setup, because setup runs onCreate, which starts the fetch;
        // whatever url the app builds, the request goes to the local /list.
        controller.get().httpClient = new HttpRequester() {
            @Override
            public String makeRequest(String url, String method, List<NameValuePair> parameters) throws IOException {
                return super.makeRequest(server.url("/list"), method, parameters);
            }
        };
        StartActivity activity = controller.setup().get();
        // Idling delivers the fetch result that the in-place task posted.
        LocalServer.idle();
        return activity;
    }

    @Test
    public void appListShowsGridTakesAdIdsAndTapOpensStore() throws Exception {
        StartActivity activity = startWithAppList("{\"data\":[{\"logo\":\"" + server.url("/logo.png")
                + "\",\"package\":\"com.other\",\"banner\":\"b1\",\"interstitial\":\"i1\",\"native\":\"0\"}]}");
        // The app sends its own package as the only parameter.
        assertEquals("POST /list app=" + PACKAGE, server.requests.get(0));
        assertEquals(View.VISIBLE, activity.bottomTitle.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_linear).getVisibility());
        assertEquals(1, activity.gridView.getAdapter().getCount());
        // The entry's banner, interstitial and native ids are copied into the helper.
        assertEquals("b1 i1 0", activity.config.bannerAdUnitId + " " + activity.config.interstitialAdUnitId + " " + activity.config.nativeAdUnitId);
        // The logo loads in the background, so the test waits for its request instead of asserting
        // at once.
        LocalServer.waitFor(() -> server.requests.contains("GET /logo.png "));
        assertTrue(server.requests.toString(), server.requests.contains("GET /logo.png "));

        // A tap opens the listed package's store page, with the same app-then-web-page fallback.
        activity.gridView.getChildAt(0).performClick();
        assertEquals("market://details?id=com.other", nextStarted().getDataString());
        onlyBrowserTakes("http://play.google.com/store/apps/details?id=com.other");
        activity.gridView.getChildAt(0).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.other", nextStarted().getDataString());
    }

    @Test
    public void appListWithoutDataOrWithAMissingKeyChangesOnlyWhatCameBeforeIt() throws Exception {
        // A reply without a data array changes no ad id and keeps the bottom title hidden.
        StartActivity activity = startWithAppList("{\"apps\":[]}");
        assertEquals(View.GONE, activity.bottomTitle.getVisibility());
        assertEquals("YOUR_BANNER_AD_UNIT_ID", activity.config.bannerAdUnitId);

        // This entry has no package and no interstitial key; the banner b2 is applied but the
        // native n2 is not, so which ids are taken depends on where the missing key is read.
        activity = startWithAppList("{\"data\":[{\"logo\":\"\",\"banner\":\"b2\",\"native\":\"n2\"}]}");
        assertEquals(View.GONE, activity.bottomTitle.getVisibility());
        assertEquals("b2", activity.config.bannerAdUnitId);
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", activity.config.interstitialAdUnitId);
        assertEquals("0", activity.config.nativeAdUnitId);
    }
}
