/*
 * Robolectric tests of the AdHelper singleton. They cover the interstitial cooldown, the load
 * callback's reload on close, banner listeners revealing the ad bar, native ad rendering for both
 * ad networks, and the store url, scaling, image url and connectivity helpers. The fake ads are
 * anonymous subclasses whose getters return fixed values, so every asserted text, colour and
 * rating can be traced back to them.
 */
package com.elmetec.woohooletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import common.ads.BannerAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    Application app;
    AdHelper config;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new helper, so cooldown flags,
        // counters and templates set by an earlier test do not carry over.
        AdHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        config = AdHelper.getInstance();
    }

    @Test
    public void adsShowOnlyWhileAllowedAndCoolDownForTwoSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // While ads are disallowed, 64 calls must create neither the cooldown timer nor an
        // interstitial, whatever the random choice inside showAdRandomly.
        config.adAllowed = false;
        for (int i = 0; i < 64; i++) {
            config.showAdRandomly(activity, true);
        }
        assertTrue(config.adTimer == null && config.interstitialAd == null);

        config.adAllowed = true;
        // The loop ends early once a call shows an ad and clears adAllowed; the assert below needs
        // at least one of the 64 calls to do so.
        for (int i = 0; i < 64 && config.adAllowed; i++) {
            config.showAdRandomly(activity, true);
        }
        // No interstitial was loaded: StartApp's ad is shown, a new interstitial loads, and ads cool down.
        assertFalse(config.adAllowed);
        assertTrue(config.interstitialAd != null && !config.interstitialAd.isLoaded());
        // Idling 1999 ms and then 1 ms more pins the cooldown at exactly 2000 ms: ads are still
        // disallowed just before it ends and allowed once it has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(config.adAllowed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(config.adAllowed);

        // An interstitial that reports itself loaded, so that showInterstitial takes its show path
        // instead of its load path.
        InterstitialAd loaded = new InterstitialAd(app) {
            @Override
            public boolean isLoaded() {
                return true;
            }
        };
        config.interstitialAd = loaded;
        assertTrue(config.showInterstitial(activity));
        // Unlike the unloaded case above, showing keeps the same interstitial object rather than
        // creating a new one, and it still starts the cooldown.
        assertSame(loaded, config.interstitialAd);
        assertFalse(config.adAllowed);
    }

    @Test
    public void aClosedInterstitialLoadsANewOneAndAFailedOneDoesNot() {
        // An interstitial must exist first, so the callbacks can be checked against its identity.
        config.loadInterstitial(app);
        InterstitialAd first = config.interstitialAd;
        AdLoadCallback callback = new AdLoadCallback(config, app, app);
        // A no-fill failure goes through onAdFailed and must leave the current interstitial in
        // place, while a close replaces it with a newly loaded one.
        callback.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertSame(first, config.interstitialAd);
        callback.onAdClosed();
        assertNotSame(first, config.interstitialAd);
    }

    @Test
    public void aLoadedBannerShowsTheAdBarOfGridAndPager() {
        StartActivityTest.setOnline(false);
        // The start activity is set up first because it fills the helper's page ids, which the
        // grid and the pager read.
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.adBar.getVisibility());
        new BannerAdListener(main, main.handler).onAdLoaded();
        // The listener only posts message 123; the handler changes the bar's visibility only when
        // the main looper is idled, so the assert must come after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.adBar.getVisibility());

        PagerActivity pager = Robolectric.buildActivity(PagerActivity.class,
                new Intent(app, PagerActivity.class).putExtra("INDEX", 0)).setup().get();
        assertEquals(View.GONE, pager.adBar.getVisibility());
        new BannerAdListener(pager, pager.handler).onAdLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pager.adBar.getVisibility());
    }

    /**
     * Wraps a colour in a ColorDrawable, so a test can tell which image a view received by reading
     * its colour back.
     */
    static NativeAd.Image image(final int color) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(color);
            }
        };
    }

    // An app install ad as the network would deliver it: no store, a price only when given.
    static NativeAppInstallAd installAd(final boolean video, final String price) {
        return new NativeAppInstallAd() {
            public CharSequence getBody() {
                return "Body";
            }

            public CharSequence getCallToAction() {
                return "Install";
            }

            public CharSequence getHeadline() {
                return "Headline";
            }

            public Image getIcon() {
                return image(Color.BLUE);
            }

            public List<Image> getImages() {
                return Collections.singletonList(image(Color.RED));
            }

            public CharSequence getPrice() {
                return price;
            }

            public Double getStarRating() {
                return 4.5;
            }

            public CharSequence getStore() {
                return null;
            }

            // hasVideoContent decides between the media view and the still image in the rendered
            // layout, as the assertions below show.
            public VideoController getVideoController() {
                return new VideoController() {
                    @Override
                    public boolean hasVideoContent() {
                        return video;
                    }
                };
            }
        };
    }

    /**
     * Reads the text of the TextView with this id; it throws if the id names a view of another
     * type or no view at all.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void appInstallAdsFillTheirLayoutHidingWhatIsAbsent() {
        FrameLayout cached = new FrameLayout(app);
        // A cached ad in nativeAd is rendered into the container instead of a new request being
        // made.
        config.nativeAd = installAd(false, null);
        config.displayNativeAd(app, cached, R.layout.ad_native_app_install_rect, true);
        View ad = cached.getChildAt(0);
        assertEquals("Headline Body Install", text(ad, R.id.appinstall_headline) + " "
                + text(ad, R.id.appinstall_body) + " " + text(ad, R.id.appinstall_call_to_action));
        // The null price and the null store leave their views INVISIBLE, keeping their space in
        // the layout; the media view is GONE because there is no video.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.appinstall_price).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.appinstall_store).getVisibility());
        assertEquals(4.5f, ((AppCompatRatingBar) ad.findViewById(R.id.appinstall_stars)).getRating(), 0.01f);
        assertEquals(View.GONE, ad.findViewById(R.id.appinstall_media).getVisibility());
        // Without video, the first entry of getImages, the red one, fills the image view.
        assertEquals(Color.RED, ((ColorDrawable) ((ImageView) ad.findViewById(R.id.appinstall_image)).getDrawable()).getColor());

        FrameLayout delivered = new FrameLayout(app);
        // config.new binds the inner listener to this helper; handing it an ad directly skips the
        // network request.
        config.new NativeAdLoadedListener(app, delivered, R.layout.ad_native_app_install).onAppInstallAdLoaded(installAd(true, "$1"));
        ad = delivered.getChildAt(0);
        // A given price is shown, and with video the media view replaces the image, the reverse of
        // the first case.
        assertEquals("Headline $1", text(ad, R.id.appinstall_headline) + " " + text(ad, R.id.appinstall_price));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.appinstall_price).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.appinstall_image).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.appinstall_media).getVisibility());

        // With no ad cached the StartApp path is taken, which delivers nothing here.
        FrameLayout none = new FrameLayout(app);
        config.nativeAd = null;
        config.displayNativeAd(app, none, R.layout.ad_native_app_install, false);
        assertEquals(0, none.getChildCount());
    }

    @Test
    public void aDeliveredStartAppAdFillsItsLayoutShowingNullTextsEmpty() {
        // Collects the views that the ad registers as clickable, so their number can be checked.
        final List<View> registered = new ArrayList<>();
        NativeAdDetails details = new NativeAdDetails() {
            public String getTitle() {
                return "Title";
            }

            public String getDescription() {
                // Returns the four-letter text null, which the layout must show as empty rather
                // than as the word.
                return "null";
            }

            public String getImageUrl() {
                return null;
            }

            public String getSecondaryImageUrl() {
                return null;
            }

            public float getRating() {
                return 3f;
            }

            public String getInstalls() {
                return "null";
            }

            public void registerViewForInteraction(View view, List<View> clickableViews) {
                registered.addAll(clickableViews);
            }
        };
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        StartAppNativeAd startAppAd = new StartAppNativeAd(activity);
        NativeAdListener listener = new NativeAdListener(config, startAppAd, activity, container, R.layout.startapp_native);
        // The StartApp ad's list is still empty, so a delivery adds nothing to the container.
        listener.onReceiveAd(startAppAd);
        assertEquals(0, container.getChildCount());

        // Adding one details object to the list gives the next delivery something to render.
        startAppAd.getNativeAds().add(details);
        listener.onReceiveAd(startAppAd);
        View ad = container.getChildAt(0);
        assertEquals("Title", text(ad, R.id.ad_headline));
        // Apart from the title and the rating, the details return only null or the word null, so
        // both texts must come out empty.
        assertEquals("", text(ad, R.id.ad_body) + text(ad, R.id.ad_price));
        assertEquals(3f, ((AppCompatRatingBar) ad.findViewById(R.id.appinstall_stars)).getRating(), 0.01f);
        // One ad registers seven clickable views; a layout change that adds or drops a clickable
        // view changes this count.
        assertEquals(7, registered.size());
    }

    @Test
    public void adHelperRules() {
        // Each storeIndex selects a pair: an app-link prefix and a web-link prefix. The fourth
        // index gives two empty strings.
        String[][] stores = {
                {"market://details?id=", "http://play.google.com/store/apps/details?id="},
                {"amzn://apps/android?p=", "http://www.amazon.com/gp/mas/dl/android?p="},
                {"samsungapps://ProductDetail/", "http://www.samsungapps.com/appquery/appDetail.as?appId="},
                {"", ""}};
        for (int i = 0; i < stores.length; i++) {
            config.storeIndex = i;
            assertEquals(stores[i][0], config.getMarketUrl());
            assertEquals(stores[i][1], config.getStoreUrl());
        }

        // 100 × 1080 / 720 = 150, the same 720-based scale that LaunchTest checks on the start
        // button.
        config.designWidth = 1080;
        assertEquals(150f, config.scaleToWidth(100), 0.01f);

        config.pageIds.add(42);
        // The template is still empty, so the url built for page id 42 is empty too.
        assertEquals("", config.getImageUrl(app, 0));
        assertEquals("", config.imageUrlTemplate);
        config.imageUrlTemplate = "http://host/JAINEX.png";
        assertEquals("http://host/42.png", config.getImageUrl(app, 0));

        // A null context counts as offline instead of throwing.
        assertFalse(config.isNetworkConnected(null));
        StartActivityTest.setOnline(false);
        assertFalse(config.isNetworkConnected(app));
        StartActivityTest.setOnline(true);
        assertTrue(config.isNetworkConnected(app));
    }
}
