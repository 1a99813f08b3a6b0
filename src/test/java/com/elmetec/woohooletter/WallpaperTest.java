/*
 * Robolectric tests of the wallpaper grid and pager, with every image served by LocalServer. setUp
 * serves one 8×8 PNG for ids 1 to 26, builds the start screen to fill the page ids, and points the
 * helper's url template at the server; indexes 1, 2 and 4 thus request /2.png, /3.png and /5.png.
 * Downloads land in the external cache as Letter.jpg, which the set-wallpaper, WhatsApp and share
 * tests read back.
 */
package com.elmetec.woohooletter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The wallpaper grid and the pager, with images served from a local server through the template
 * that the app caches in AdHelper.imageUrlTemplate.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    Application app;
    LocalServer server;
    AdHelper config;

    @Before
    public void setUp() throws IOException {
        AdHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        server = new LocalServer();
        LocalServer.runTasksInPlace();
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Ids 1 to 26 get a reply; any other path is answered with 404.
        for (int id = 1; id <= 26; id++) {
            server.replies.put("/" + id + ".png", png.toByteArray());
        }
        StartActivityTest.setOnline(false);
        // The start screen fills the page ids, as it does before the grid opens.
        Robolectric.buildActivity(StartActivity.class).setup();
        config = AdHelper.getInstance();
        // The placeholder in the template is replaced by each page id, so every image request
        // reaches this server.
        config.imageUrlTemplate = server.url("/JAINEX.png");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    PagerActivity pager(int index) {
        return Robolectric.buildActivity(PagerActivity.class,
                new Intent(app, PagerActivity.class).putExtra("INDEX", index)).setup().get();
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void gridLoadsPagesShowsAdCellsAndOpensPager() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid has one cell for each of the 32 page ids, ad cells included.
        assertEquals(32, activity.gridView.getAdapter().getCount());
        // Cell images load in the background, so the test waits until the second cell's spinner is
        // gone.
        LocalServer.waitFor(() -> activity.gridView.getChildCount() > 1
                && activity.gridView.getChildAt(1).findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        View cell = activity.gridView.getChildAt(1);
        assertEquals(View.GONE, cell.findViewById(R.id.progressBar1).getVisibility());
        assertTrue(server.requests.contains("GET /2.png "));

        // Position 5 is an ad cell: it shows the ad bar and hides the image view.
        View adCell = activity.gridView.getAdapter().getView(5, null, activity.gridView);
        assertEquals(View.VISIBLE, adCell.findViewById(R.id.ad_bar).getVisibility());
        assertEquals(View.GONE, adCell.findViewById(R.id.image).getVisibility());

        cell.performClick();
        Intent opened = nextStarted();
        assertEquals(PagerActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped cell's position, 1, is passed as INDEX.
        assertEquals(1, opened.getIntExtra("INDEX", -1));

        // The home menu item finishes the grid.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagerOpensAtIndexMovesClampedAndHidesButtonsOnAdPages() throws Exception {
        PagerActivity activity = pager(4);
        assertEquals(4, activity.pager.getCurrentItem());
        LocalServer.waitFor(() -> server.requests.contains("GET /5.png "));
        assertTrue(server.requests.contains("GET /5.png "));

        // A swipe to the left.
        long now = SystemClock.uptimeMillis();
        // Down at x 200, then moves to 110 and to 20 at the same y: a leftward drag of 180 px that
        // pages forward from 4 to 5.
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 110, 100, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 20, 100, 0));
        assertEquals(5, activity.index);
        // Index 5 is an ad page, so the wallpaper and WhatsApp buttons are hidden there.
        assertEquals(View.GONE, activity.setWallpaperButton.getVisibility());
        assertEquals(View.GONE, activity.setWhatsAppButton.getVisibility());
        // Next goes to page 6, which shows the buttons again; next and previous then go 6 to 7 and
        // back to 6.
        activity.nextButton.performClick();
        assertEquals(View.VISIBLE, activity.setWallpaperButton.getVisibility());
        activity.nextButton.performClick();
        activity.previousButton.performClick();
        assertEquals(6, activity.pager.getCurrentItem());
        // Opening does not count, and four page changes follow it: the swipe, two nexts and one
        // previous, leaving the counter at 4.
        assertEquals(4, config.counter);

        PagerActivity first = pager(0);
        // Previous at 0 and next at 31 stay put, because the pager is clamped to its 32 pages.
        first.previousButton.performClick();
        assertEquals(0, first.pager.getCurrentItem());
        PagerActivity last = pager(31);
        last.nextButton.performClick();
        assertEquals(31, last.pager.getCurrentItem());
    }

    @Test
    public void pageViewsShowAnAdEveryRefreshInterval() {
        PagerActivity activity = pager(0);
        // Starting two views short of the interval, the first next brings the counter to interval
        // − 1 and the second wraps it to 0.
        config.counter = config.refreshInterval - 2;
        activity.nextButton.performClick();
        assertEquals(config.refreshInterval - 1, config.counter);
        activity.nextButton.performClick();
        assertEquals(0, config.counter);
    }

    File downloaded() {
        // The file that every download writes and that the intents point at.
        return new File(app.getExternalCacheDir(), "Letter.jpg");
    }

    @Test
    public void setWallpaperDownloadsThenOffersSetAsElseToast() throws Exception {
        PagerActivity activity = pager(2);
        activity.setWallpaperButton.performClick();
        // The task ran in place, so one idle delivers the download result.
        LocalServer.idle();
        assertArrayEquals(server.replies.get("/3.png"), Files.readAllBytes(downloaded().toPath()));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/jpeg", setAs.getType());
        assertEquals("file:///" + downloaded().getPath(), setAs.getDataString());

        // A template under /missing gets 404 replies, so the download fails and a toast replaces
        // the chooser.
        config.imageUrlTemplate = server.url("/missing/JAINEX.png");
        activity.setWallpaperButton.performClick();
        LocalServer.idle();
        assertEquals("There is some problem to set Wallpaper", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void whatsAppDownloadsThenOffersOnlyWhatsAppWhenInstalledElseToast() throws Exception {
        PagerActivity activity = pager(2);
        activity.setWhatsAppButton.performClick();
        LocalServer.idle();
        // Without WhatsApp installed, the image is still downloaded but nothing is started.
        assertTrue(downloaded().exists());
        assertNull(nextStarted());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Once the package is installed, the set-as intent is limited to it through its package.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        activity.setWhatsAppButton.performClick();
        LocalServer.idle();
        Intent setAs = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("com.whatsapp", setAs.getPackage());

        config.imageUrlTemplate = server.url("/missing/JAINEX.png");
        activity.setWhatsAppButton.performClick();
        LocalServer.idle();
        assertEquals("There is some problem to set Wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTextOnAdPagesElseTheDownloadedImageElseToast() throws Exception {
        String message = config.shareMessage + "\nhttp://play.google.com/store/apps/details?id=" + app.getPackageName();
        // Index 5 is an ad page, so sharing there sends the text message and downloads no image.
        PagerActivity activity = pager(5);
        activity.shareButton.performClick();
        Intent text = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals(message, text.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(server.requests.contains("GET /111.png "));

        activity = pager(2);
        // On an image page, sharing waits for the download and sends the file as EXTRA_STREAM.
        activity.shareButton.performClick();
        LocalServer.idle();
        Intent image = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("file:///" + downloaded().getPath(), image.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertArrayEquals(server.replies.get("/3.png"), Files.readAllBytes(downloaded().toPath()));

        // Under /missing the download gets 404 replies, so a toast is shown and nothing is
        // started.
        config.imageUrlTemplate = server.url("/missing/JAINEX.png");
        activity.shareButton.performClick();
        LocalServer.idle();
        assertEquals("There is some problem to Share this Image", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
