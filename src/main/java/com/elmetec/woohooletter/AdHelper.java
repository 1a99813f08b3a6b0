/*
 * Process-wide helper that shows interstitial and native ads from AdMob and StartApp, builds
 * wallpaper image urls and store links, and converts sizes from a 720x1280 design to the
 * configured screen size. getImageUrl reads an asset once, decrypts it with encryptionKey and
 * caches the result, so encryptionKey has to be set before the first call. showAd tries a loaded
 * AdMob interstitial first and otherwise a StartApp ad, and both paths call restartTimer, which
 * clears adAllowed, the flag showAdRandomly checks. displayNativeAd renders the held nativeAd or
 * falls back to a StartApp native ad, and in both cases starts a new AdMob native load afterwards.
 */
package com.elmetec.woohooletter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import common.util.AdEventListener;
import common.util.CryptoHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds ad state, the image url template and store links for the whole process; layout sizes are
 * scaled against a 720x1280 reference.
 */
public class AdHelper {

    /**
     * The object getInstance returns; it is created on the first getInstance call and reused on
     * every later one.
     */
    public static AdHelper instance;
    public Typeface typeface;
    /**
     * Reference size for every scale formula, which divides by 720 or 1280; with these defaults
     * scaled values equal their inputs, and setting designWidth to 1080 turns 32 design pixels
     * into 48.
     */
    public int designWidth = 720, designHeight = 1280;
    /**
     * Key passed to CryptoHelper.decrypt; it has to be assigned before the first getImageUrl call,
     * because that call caches whatever decryption returns.
     */
    public String encryptionKey;
    /**
     * adPageId is a page id value; a page whose id in pageIds equals it can be told apart from
     * ordinary wallpaper pages.
     */
    public int counter = 0, refreshInterval = 15, adPageId = 111;
    /**
     * Cache for the decrypted image url template. Empty means it has not been loaded yet.
     */
    String imageUrlTemplate = "";
    /**
     * Page ids in display order; getImageUrl indexes it by position, so a position past its size
     * throws IndexOutOfBoundsException.
     */
    public ArrayList<Integer> pageIds = new ArrayList<Integer>();
    /**
     * interstitialAdUnitId is read by loadInterstitial and nativeAdUnitId by both AdMob native
     * loaders each time they build a request, so a change affects only later loads.
     */
    public String shareMessage = "Hey, I have found best Awesome Your name Letter Wallpapers with WooHoo Letter App from here", bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID", interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID", nativeAdUnitId = "0";
    /**
     * Gate for showAdRandomly; restartTimer sets it to false whenever an ad has been shown.
     */
    boolean adAllowed = true;

    /**
     * The timer restartTimer started last; it is cancelled before a new one is created, so no more
     * than one runs from this helper.
     */
    CountDownTimer adTimer = null;

    /**
     * AdMob app-install ad that displayNativeAd renders when it is non-null; when it is null a
     * StartApp native ad is loaded instead.
     */
    NativeAppInstallAd nativeAd;
    /**
     * Replaced by a new, unloaded instance on every loadInterstitial call; showInterstitial shows
     * it only once isLoaded reports true.
     */
    InterstitialAd interstitialAd = null;

    /**
     * Each store has an app-scheme prefix and a web prefix; getMarketUrl and getStoreUrl pick one
     * of each by storeIndex, and callers append the package name.
     */
    public final String marketUrlPrefix = "market://details?id=";
    public final String webStoreUrl = "http://play.google.com/store/apps/details?id=";
    public final String samsungAppsUrl = "samsungapps://ProductDetail/";
    public final String samsungWebUrl = "http://www.samsungapps.com/appquery/appDetail.as?appId=";
    public final String amazonUrl = "amzn://apps/android?p=";
    public final String amazonWebUrl = "http://www.amazon.com/gp/mas/dl/android?p=";

    /**
     * 0 selects marketUrlPrefix and webStoreUrl, 1 the amazon pair and 2 the samsung pair; any
     * other value makes both getters return an empty prefix.
     */
    int storeIndex = 0;

    public AdHelper() {
    }

    public static AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    /**
     * Reads the whole error_log.json asset as UTF-8 text for getImageUrl; on IOException it prints
     * the trace and returns an empty string, which is then passed to decrypt.
     */
    public String readErrorLog(Context context) {
        String json = "";
        try {
            InputStream is = context.getAssets().open("error_log.json");
            // The buffer is sized from available() and filled by a single read call before the
            // bytes are decoded.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    /**
     * Creates a new InterstitialAd on each call, dropping any earlier one, and starts loading it
     * with a default request.
     */
    public void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdLoadCallback(this, context, context));
    }

    /**
     * Requests an AdMob app-install ad with nativeAdUnitId and passes this helper to the
     * AdLoadedListener that receives it; any exception while building or starting the load is
     * swallowed.
     */
    public void loadNativeAd(Context context) {

        try {
            AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdUnitId);
            builder.forAppInstallAd(new AdLoadedListener(this));
            builder.withAdListener(new AdEventListener(context, new Handler()));
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
        }
    }

    // The decrypted asset text is a template; "JAINEX" is replaced by the page id.
    public String getImageUrl(Context context, int index) {
        // Loads on first use only; decrypt returns an empty string on failure, so a failed read or
        // decryption leaves the cache empty and the next call tries again.
        if (imageUrlTemplate.equals("")) {
            imageUrlTemplate = decrypt(readErrorLog(context));
        }
        // With pageIds [5, 111] and index 1 the placeholder becomes "111"; an index outside
        // pageIds throws.
        return imageUrlTemplate.replace("JAINEX", String.valueOf(pageIds.get(index)));
    }

    /**
     * Float math, so nothing is truncated: designWidth 1080 and 21 give 31.5, where
     * populateAdView's int formula gives 31.
     */
    public float scaleToWidth(float pixels) {
        return (designWidth * pixels) / 720;
    }

    /**
     * Uses the same formula as scaleToWidth, so both return the same value for the same input.
     */
    public float scaleToDesign(float pixels) {
        return (designWidth * pixels) / 720;
    }

    /**
     * Decrypts with encryptionKey and returns an empty string instead of throwing when
     * CryptoHelper.decrypt fails.
     */
    public String decrypt(String msg) {
        String decrypted = "";
        try {
            decrypted = CryptoHelper.decrypt(encryptionKey, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    /**
     * && binds tighter than ||, so the result is true when either the mobile or the wifi network
     * info exists and is CONNECTED; other network types and a null context give false.
     */
    public boolean isNetworkConnected(Context context) {

        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                NetworkInfo.State.CONNECTED ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                                NetworkInfo.State.CONNECTED;
    }

    /**
     * App-scheme store prefix for storeIndex; an unknown index gives an empty string, so the
     * caller's uri is just the package name.
     */
    public String getMarketUrl() {
        if (storeIndex == 0) {
            return marketUrlPrefix;
        } else if (storeIndex == 1) {
            return amazonUrl;
        } else if (storeIndex == 2) {
            return samsungAppsUrl;
        } else {
            return "";
        }
    }

    /**
     * Web counterpart of getMarketUrl for the same storeIndex; an unknown index again gives an
     * empty string.
     */
    public String getStoreUrl() {
        if (storeIndex == 0) {
            return webStoreUrl;
        } else if (storeIndex == 1) {
            return amazonWebUrl;
        } else if (storeIndex == 2) {
            return samsungWebUrl;
        } else {
            return "";
        }
    }

    /**
     * Called after every shown ad: cancels the running timer if any, clears adAllowed and starts a
     * SplashTimer of 2000 ms with 1000 ms ticks that holds this helper.
     */
    public void restartTimer() {

        try {
            if (adTimer != null) {
                adTimer.cancel();
                adTimer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Cleared before the new timer starts, so showAdRandomly does nothing from the moment an
        // ad is shown.
        adAllowed = false;
        adTimer = new SplashTimer(this, 2000, 1000);
        adTimer.start();
    }

    /**
     * Asks StartApp for one native ad with primary image size 4 and hands the result to a
     * NativeAdListener that carries the target container and layout id.
     */
    public void loadStartAppNative(Context context, FrameLayout holder, int layoutId) {
        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setPrimaryImageSize(4), new NativeAdListener(this, startAppNativeAd, context, holder, layoutId));
    }

    /**
     * Needs adAllowed and a coin flip: nextInt(2) returns 0 or 1, so about half of the allowed
     * calls reach showAd.
     */
    public void showAdRandomly(Activity context, boolean isShowInterstitial) {
        if (adAllowed && new Random().nextInt(2) == 1) {
            showAd(context);
        }
    }

    /**
     * Tries the AdMob interstitial first and falls back to a StartApp interstitial; restartTimer
     * runs once on either path, inside showInterstitial or here, and exceptions are swallowed.
     */
    public void showAd(Activity context) {

        try {
            if (!showInterstitial(context)) {
                StartAppAd.showAd(context);
                restartTimer();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true only after show() completes; when no loaded ad exists or showing throws, it
     * starts a fresh load so a later call can succeed.
     */
    public boolean showInterstitial(Context context) {
        boolean isShown = false;
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                isShown = true;
                restartTimer();
            } else {
                loadInterstitial(context);
            }
        } catch (Exception ex) {
            loadInterstitial(context);
        }
        return isShown;
    }

    /**
     * Unlike loadNativeAd, the loaded ad is not kept; NativeAdLoadedListener renders it straight
     * into container with layoutId.
     */
    public void loadAdmobNative(Context context, FrameLayout container, int layoutId) {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdUnitId);
            builder.forAppInstallAd(new NativeAdLoadedListener(context, container, layoutId));
            builder.withAdListener(new AdEventListener(context, new Handler()));
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
        }
    }

    /**
     * Renders nativeAd into container using layoutId or, when none is held, loads a StartApp
     * native ad whose layout depends on showStartApp; in both cases it then requests the next
     * AdMob native ad.
     */
    public void displayNativeAd(Context context, FrameLayout container, int layoutId, boolean showStartApp) {
        if (nativeAd != null) {
            try {
                container.setVisibility(View.VISIBLE);

                NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(context).inflate(layoutId, null);
                // Old content is removed first so the container holds only the latest ad view.
                container.removeAllViews();
                container.addView(adView);
                VideoController videoController = nativeAd.getVideoController();
                videoController.setVideoLifecycleCallbacks(new AdListenerAdapter(this));

                if (layoutId == R.layout.ad_native_app_install_rect) {
                    // Call-to-action height is 70 at design height 1280; designHeight 1920 gives
                    // 105 px, and integer division drops any fraction.
                    int extraButtonHeight = (designHeight * 70) / 1280;
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, extraButtonHeight);
                    adView.findViewById(R.id.appinstall_call_to_action).setLayoutParams(llParams);
                }

                // The asset views are registered on adView before setNativeAd is called at the
                // end, so the SDK can track clicks on them.
                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                adView.setPriceView(adView.findViewById(R.id.appinstall_price));
                adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
                adView.setStoreView(adView.findViewById(R.id.appinstall_store));

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                // Separate try so a missing icon does not abort the rest of the rendering.
                try {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                } catch (Exception e) {
                }


                MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
                ImageView imageView = (ImageView) adView.findViewById(R.id.appinstall_image);

                // A video ad plays in the MediaView and the image view is hidden; otherwise the
                // first image, if any, fills the ImageView and the MediaView is hidden.
                if (videoController.hasVideoContent()) {
                    adView.setMediaView(mediaView);
                    imageView.setVisibility(View.GONE);
                } else {
                    adView.setImageView(imageView);
                    mediaView.setVisibility(View.GONE);

                    List<NativeAd.Image> images = nativeAd.getImages();
                    if (images != null && images.size() > 0) {
                        imageView.setImageDrawable(images.get(0).getDrawable());
                    }
                }

                // Missing price, store or rating uses INVISIBLE rather than GONE, so the layout
                // keeps their space.
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }

                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((AppCompatRatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                adView.setNativeAd(nativeAd);
            } catch (Exception ex) {
            }
        } else {
            // showStartApp true picks startapp_native and false the pager layout; populateAdView
            // sizes the icon and button of startapp_native differently from other layouts.
            if (showStartApp) {
                loadStartAppNative(context, container, R.layout.startapp_native);
            } else {
                loadStartAppNative(context, container, R.layout.startapp_native_pager);
            }
        }
        // Outside the try, so a rendering failure still triggers the next load.
        loadNativeAd(context);
    }

    /**
     * Renders a freshly loaded app-install ad into the container and layout captured when
     * loadAdmobNative made the request, following displayNativeAd's steps without the
     * call-to-action resize; any failure is swallowed.
     */
    class NativeAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

        Context context;
        FrameLayout container;
        int layoutId;

        public NativeAdLoadedListener(Context context, FrameLayout container, int layoutId) {
            this.context = context;
            this.container = container;
            this.layoutId = layoutId;
        }

        @Override
        public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
            try {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(context).inflate(layoutId, null);
                container.removeAllViews();
                container.addView(adView);
                VideoController videoController = ad.getVideoController();
                videoController.setVideoLifecycleCallbacks(new AdListenerWrapper(this));

                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                adView.setPriceView(adView.findViewById(R.id.appinstall_price));
                adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
                adView.setStoreView(adView.findViewById(R.id.appinstall_store));

                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                ((TextView) adView.getBodyView()).setText(ad.getBody());
                ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

                // Separate try so a null icon leaves the icon view empty without stopping the
                // rest.
                try {
                    ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                } catch (Exception e) {
                }

                MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
                ImageView imageView = (ImageView) adView.findViewById(R.id.appinstall_image);

                // Video goes to the MediaView; otherwise the first image, if present, is shown in
                // the ImageView.
                if (videoController.hasVideoContent()) {
                    adView.setMediaView(mediaView);
                    imageView.setVisibility(View.GONE);
                } else {
                    adView.setImageView(imageView);
                    mediaView.setVisibility(View.GONE);

                    List<NativeAd.Image> images = ad.getImages();
                    if (images != null && images.size() > 0) {
                        imageView.setImageDrawable(images.get(0).getDrawable());
                    }
                }

                // INVISIBLE keeps the layout space of fields the ad does not provide.
                if (ad.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(ad.getPrice());
                }

                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(ad.getStore());
                }

                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((AppCompatRatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                // Called after every asset view is registered above.
                adView.setNativeAd(ad);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Renders the first StartApp native ad into container: inflates layoutId, scales text and view
     * sizes from the design size, loads both images with Glide, fills the text fields and
     * registers the views as clickable. With an empty list every ads.get(0) throws; the per-field
     * failures are caught silently and the final registration failure is printed by the outer
     * catch.
     */
    void populateAdView(Context context, ArrayList<NativeAdDetails> ads, FrameLayout container, int layoutId) {
        try {
            container.removeAllViews();
            View convertView = LayoutInflater.from(context).inflate(layoutId, null);
            container.addView(convertView);

            ImageView iconImage = (ImageView) convertView.findViewById(R.id.ad_app_icon);
            Button actionButton = (Button) convertView.findViewById(R.id.ad_call_to_action);
            ImageView adImage = (ImageView) convertView.findViewById(R.id.ad_app_banner);
            RatingBar ratingBar = (AppCompatRatingBar) convertView.findViewById(R.id.appinstall_stars);
            TextView titleText = (TextView) convertView.findViewById(R.id.ad_headline);
            // Text sizes are 32, 21 and 25 px at width 720; at designWidth 1080 the int math gives
            // 48, 31 and 37, because 31.5 and 37.5 are truncated.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (designWidth * 32) / 720);
            TextView descriptionText = (TextView) convertView.findViewById(R.id.ad_body);
            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (designWidth * 21) / 720);
            TextView installsText = (TextView) convertView.findViewById(R.id.ad_price);
            installsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (designWidth * 25) / 720);
            // startapp_native gets a 100-pixel icon and a full-width button; other layouts get an
            // 80-pixel icon and a wrap-content button with a 5-pixel right margin, all against
            // height 1280, so designHeight 1920 gives icons of 150 or 120.
            if (layoutId == R.layout.startapp_native) {
                int iconSize = (designHeight * 100) / 1280;
                iconImage.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                int actionButtonHeight = (designHeight * 70) / 1280;
                actionButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, actionButtonHeight));
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (designWidth * 25) / 720);
            } else {
                int iconSize = (designHeight * 80) / 1280;
                iconImage.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                int actionButtonHeight = (designHeight * 70) / 1280;
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, actionButtonHeight);
                llParams.rightMargin = (designHeight * 5) / 1280;
                actionButton.setLayoutParams(llParams);
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (designWidth * 25) / 720);
            }

            // Each field is filled in its own try, so one failing field leaves the others set.
            try {
                Glide.with(context).load(ads.get(0).getSecondaryImageUrl()).into(iconImage);
            } catch (Exception ex) {
            }
            try {
                Glide.with(context).load(ads.get(0).getImageUrl()).into(adImage);
            } catch (Exception ex) {
            }
            try {
                // Both a null title and the literal text "null" produce an empty headline; the
                // description below is handled the same way.
                if (ads.get(0).getTitle() != null && !ads.get(0).getTitle().equals("null")) {
                    titleText.setText(ads.get(0).getTitle());
                } else {
                    titleText.setText("");
                }
            } catch (Exception ex) {
            }
            try {
                ratingBar.setRating(ads.get(0).getRating());
            } catch (Exception ex) {
            }
            try {
                if (ads.get(0).getDescription() != null && !ads.get(0).getDescription().equals("null")) {
                    descriptionText.setText(ads.get(0).getDescription());
                } else {
                    descriptionText.setText("");
                }
            } catch (Exception ex) {
            }
            try {
                // Only the literal text "null" is blanked here; a null value throws and is caught,
                // leaving the view's inflated text, and any other value gets three leading spaces.
                if (ads.get(0).getInstalls().equals("null")) {
                    installsText.setText("");
                } else {
                    installsText.setText("   " + ads.get(0).getInstalls());
                }
            } catch (Exception ex) {
            }
            // Every filled view is registered together with the root view, so a tap on any of them
            // is handled as an ad click.
            ArrayList<View> clickableViews = new ArrayList<View>();
            clickableViews.add(iconImage);
            clickableViews.add(adImage);
            clickableViews.add(titleText);
            clickableViews.add(ratingBar);
            clickableViews.add(descriptionText);
            clickableViews.add(installsText);
            clickableViews.add(actionButton);
            ads.get(0).registerViewForInteraction(convertView, clickableViews);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
