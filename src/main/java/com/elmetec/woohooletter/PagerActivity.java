/*
 * Shows full-size pages in a ViewPager that opens at the INDEX extra, with previous and next
 * arrows, a banner bar and three actions for the page held in index. Each action is an AsyncTask
 * that downloads the image at getImageUrl(index) to Letter.jpg in a cache directory, stores its
 * path in wallpaperPath, then fires an intent on the UI thread: a Set As chooser, a share step, or
 * a set-as intent limited to the com.whatsapp package. The tasks share progressDialog, shown from
 * onPreExecute until onPostExecute. Arrow taps also count toward config.refreshInterval and may
 * show an ad.
 */
package com.elmetec.woohooletter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import common.ads.BannerAdListener;

public class PagerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Path of the last download; each task writes it in doInBackground and reads it after the
     * download, so every task overwrites the same file.
     */
    String wallpaperPath;
    /**
     * Each task's onPreExecute replaces this dialog and its onPostExecute dismisses it; the dialog
     * cannot be cancelled, so the screen stays blocked until the download ends.
     */
    private ProgressDialog progressDialog;

    ViewPager pager;
    FrameLayout adBar;
    ImageView shareButton, previousButton, nextButton;
    Button setWallpaperButton, setWhatsAppButton;
    PagerImageAdapter adapter;
    Handler handler;
    AdHelper config = AdHelper.getInstance();
    LinearLayout bottomLayout;
    /**
     * Position that the three actions download and the share button tests for an ad slot; onCreate
     * sets it from the INDEX extra.
     */
    int index = 0;


    /**
     * Hides the banner bar, creates the Handler that BannerAdListener receives, then loads the
     * banner; handler must be set before loadAd reads it.
     */
    private void initAdBar() {

        adBar.setVisibility(View.GONE);
        handler = new Handler(new PagerHandlerCallback(PagerActivity.this));
        loadAd(adBar);


    }

    private void bindViews() {

        pager = (ViewPager) findViewById(R.id.pager);
        previousButton = (ImageView) findViewById(R.id.previous);
        nextButton = (ImageView) findViewById(R.id.next);
        adBar = (FrameLayout) findViewById(R.id.ad_bar);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);
        setWallpaperButton = (Button) findViewById(R.id.set_wallpaper);
        setWhatsAppButton = (Button) findViewById(R.id.set_whatsapp);
        shareButton = (ImageView) findViewById(R.id.share_top);

        // scaleToDesign(30) is already in device pixels, hence COMPLEX_UNIT_PX.
        setWallpaperButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToDesign(30));

        setWhatsAppButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToDesign(30));

        setWallpaperButton.setTypeface(config.typeface);
        setWhatsAppButton.setTypeface(config.typeface);

        // layoutButtons edits the buttons' existing LinearLayout params, so it must run after the
        // lookups above.
        layoutButtons();
        setWallpaperButton.setOnClickListener(PagerActivity.this);
        setWhatsAppButton.setOnClickListener(PagerActivity.this);
        shareButton.setOnClickListener(PagerActivity.this);
        previousButton.setOnClickListener(PagerActivity.this);
        nextButton.setOnClickListener(PagerActivity.this);


    }

    /**
     * Counts arrow taps on the config counter; when it reaches refreshInterval it is reset and an
     * ad is offered. With counter 4 and refreshInterval 5, the next call raises it to 5, sets it
     * to 0 and calls showAdRandomly.
     */
    final void onPageViewed() {


        config.counter++;

        // The >= test also resets a counter that is already past the interval.
        if (config.counter >= config.refreshInterval) {

            config.counter = 0;
            config.showAdRandomly(PagerActivity.this, true);

        }
    }


    private void layoutButtons() {

        int buttonHeight = (90 * config.designHeight) / 1280;

        // The params are changed in place before the first layout pass, so setLayoutParams is not
        // needed; each button is 90/1280 of designHeight tall (135 px at 1920) with a 2/1280
        // bottom margin (3 px).
        LinearLayout.LayoutParams wallParams = (LinearLayout.LayoutParams) setWallpaperButton.getLayoutParams();
        wallParams.height = (90 * config.designHeight) / 1280;
        wallParams.bottomMargin = (2 * config.designHeight) / 1280;
        LinearLayout.LayoutParams appParams = (LinearLayout.LayoutParams) setWhatsAppButton.getLayoutParams();
        appParams.height = (90 * config.designHeight) / 1280;
        appParams.bottomMargin = (2 * config.designHeight) / 1280;


        // The arrows keep a 45:71 aspect; at designWidth 1080 the width is 45*1080/720 = 67 px and
        // the height 67*71/45 = 105 px after integer division.
        int imageWidth = (45 * config.designWidth) / 720;
        int imageHeight = (imageWidth * 71) / 45;
        FrameLayout.LayoutParams previousParam = new FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        previousButton.setLayoutParams(previousParam);
        FrameLayout.LayoutParams nextParam = new FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        nextButton.setLayoutParams(nextParam);


    }

    /**
     * Builds a new page view for each position the ViewPager requests, making the same ad-or-image
     * choice as the grid; pageAdBar holds the ad bar of the page built most recently.
     */
    class PagerImageAdapter extends PagerAdapter {

        public FrameLayout pageAdBar;

        @Override
        public int getCount() {
            return config.pageIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View pagerLayout = getLayoutInflater().inflate(R.layout.image_list_item, container, false);
            FrameLayout mainFrame = (FrameLayout) pagerLayout.findViewById(R.id.main_frame);
            // The field is overwritten on each call; the ad branch below reads adapter.pageAdBar,
            // which is this same field because onCreate assigns adapter before attaching it, so it
            // is this page's bar.
            pageAdBar = (FrameLayout) pagerLayout.findViewById(R.id.ad_bar);
            ImageView image = (ImageView) pagerLayout.findViewById(R.id.image);
            ProgressBar progBar = (ProgressBar) pagerLayout.findViewById(R.id.progressBar1);
            FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mainFrame.setLayoutParams(frameParam);
            FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            image.setLayoutParams(imageParam);
            // The ad bar fills the width and is 600/1280 of designHeight tall, e.g. 900 px at
            // 1920.
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (600 * config.designHeight) / 1280, Gravity.CENTER);
            pageAdBar.setLayoutParams(adParams);
            // FIT_XY stretches the image over the whole page, while the grid crops with
            // CENTER_CROP.
            image.setScaleType(ScaleType.FIT_XY);


            // A page whose id equals config.adPageId shows an ad instead of an image.
            if (config.pageIds.get(position) == config.adPageId) {

                image.setVisibility(View.GONE);
                progBar.setVisibility(View.GONE);
                pageAdBar.setVisibility(View.VISIBLE);

                // StartApp ads fill positions 15 and 25, or every ad slot when no native ad unit is set
                if (config.nativeAdUnitId.equals("0") || position == 15 || position == 25) {
                    config.loadStartAppNative(PagerActivity.this, adapter.pageAdBar, R.layout.startapp_native_pager);
                } else {
                    // Here the native ad gets the application context, the full page install
                    // layout and false where the grid passes true.
                    config.displayNativeAd(PagerActivity.this.getApplicationContext(), adapter.pageAdBar, R.layout.ad_native_app_install, false);
                }

            } else {

                image.setVisibility(View.VISIBLE);
                progBar.setVisibility(View.VISIBLE);
                pageAdBar.setVisibility(View.GONE);
                RequestManager requestManager = Glide.with(PagerActivity.this);
                BitmapRequestBuilder<String, Bitmap> requestBuilder = requestManager.load(config.getImageUrl(getApplicationContext(), position)).asBitmap();


                // SOURCE keeps the original download on disk, so a URL the grid already fetched
                // can fill the page without another download.
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);

                // Only the spinner is passed to the listener, because a page has no ViewHolder.
                requestBuilder.listener(new PagerImageLoadListener(this, progBar));
                requestBuilder.into(image);


            }

            // The page view that is added is also the returned key, which isViewFromObject
            // compares against.
            container.addView(pagerLayout, 0);

            return pagerLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the root view returned by instantiateItem, so removing it detaches the
            // whole page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key is its own root view.
            return view.equals(object);
        }
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After normal back handling, config.showAdRandomly may show an ad.
        config.showAdRandomly(PagerActivity.this, true);
    }

    @Override
    public void onClick(View v) {

        // Each tap starts a new task instance, since an AsyncTask instance can run only once.
        if (v == setWallpaperButton) {
            new WallpaperDownloadTask().execute();
        } else if (v == setWhatsAppButton) {
            new WhatsAppShareTask().execute();
        } else if (v == shareButton) {

            // An ad slot has no image to download, so only the text message with the store link is
            // shared.
            if (config.pageIds.get(index) == config.adPageId) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                sharingIntent.putExtra(Intent.EXTRA_TEXT, config.shareMessage + "\n" + config.getStoreUrl() + getPackageName());
                try {
                    // ActivityNotFoundException is caught so that having no target app shows a
                    // toast instead of crashing.
                    startActivity(Intent.createChooser(sharingIntent, "Share App by..."));
                } catch (ActivityNotFoundException ans) {
                    Toast.makeText(getApplicationContext(), "No Application can found", Toast.LENGTH_SHORT).show();
                }
            } else {
                new ShareDownloadTask().execute();
            }

        } else if (v == previousButton) {
            // The counter rises before the move; ViewPager clamps out-of-range targets, so
            // pressing previous on page 0 still counts but stays on page 0.
            onPageViewed();
            pager.setCurrentItem(pager.getCurrentItem() - 1);

        } else if (v == nextButton) {
            onPageViewed();
            pager.setCurrentItem(pager.getCurrentItem() + 1);

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_screen);
        bindViews();
        adapter = new PagerImageAdapter();
        pager.setAdapter(adapter);
        // If the extras lack INDEX, getInt returns 0 and the pager opens at the first page.
        index = getIntent().getExtras().getInt("INDEX");
        // Called after the adapter is attached, so the pager has pages to jump to.
        pager.setCurrentItem(index);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initAdBar();

        pager.setOnPageChangeListener(new PagerPageChangeListener(PagerActivity.this));
        pager.setOnTouchListener(new PagerTouchListener(PagerActivity.this));
        // Entering this screen also gives showAdRandomly a chance to show an ad.
        config.showAdRandomly(PagerActivity.this, true);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            config.showAdRandomly(PagerActivity.this, true);
            // Calls the superclass back handler directly, skipping this class's onBackPressed, so
            // the ad check just above runs once rather than twice.
            PagerActivity.super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The name never changes, so each download replaces the previous file.
     */
    public File getWallpaperFile(File dir) {
        return new File(dir, "Letter.jpg");
    }

    /**
     * Prefers the first external cache directory; getExternalCacheDirs can give null entries for
     * unavailable storage, so an empty array or a null first entry falls back to the internal
     * cache directory.
     */
    public File getWallpaperDir() {
        File[] availableDirs = ContextCompat.getExternalCacheDirs(this);
        File wallpaperDir = null;

        if (availableDirs != null && availableDirs.length > 0) {
            if (availableDirs[0] != null) {
                wallpaperDir = availableDirs[0];
            }
        }
        if (wallpaperDir == null) {

            wallpaperDir = getCacheDir();
        }
        return wallpaperDir;
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed; that
     * exception is the only signal used, so any installed com.whatsapp package counts as present.
     */
    private boolean isWhatsAppInstalled() {
        PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }


    /**
     * Same banner setup as in MainActivity; BannerAdListener receives handler, which initAdBar
     * sets before calling this.
     */
    private void loadAd(FrameLayout layout) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(config.bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListener(this, handler));
        layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Downloads the current page's image to the wallpaper file and, on success, offers a Set As
     * chooser for it.
     */
    private class WallpaperDownloadTask extends AsyncTask<String, String, String> {


        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes
         * doInBackground's writes visible there.
         */
        boolean succeeded = false;

        @Override
        protected String doInBackground(String... params) {
            try {
                // wallpaperPath is set before any byte is read, so the following steps and
                // onPostExecute all use this one path.
                File outputFile = getWallpaperFile(getWallpaperDir());
                wallpaperPath = outputFile.getPath();
                URL imageURL = new URL(config.getImageUrl(getApplicationContext(), index));
                // This first connection only supplies the Content-Length; the bytes themselves
                // come from a second stream opened with openStream.
                URLConnection connection = imageURL.openConnection();
                connection.connect();
                int size = connection.getContentLength();
                // try-with-resources closes both streams even when a read or write throws; the
                // exception then reaches the outer catch and succeeded stays false.
                try (InputStream iStream = new BufferedInputStream(imageURL.openStream());
                     FileOutputStream fileOS = new FileOutputStream(wallpaperPath)) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = iStream.read(data)) != -1) {
                        total += count;
                        // Progress is the percentage of bytes received so far: 51200 of 204800
                        // bytes gives "25".
                        publishProgress("" + (int) (total * 100 / size));
                        fileOS.write(data, 0, count);
                    }
                    fileOS.flush();
                }
                succeeded = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        protected void onPreExecute() {
            super.onPreExecute();
            succeeded = false;

            // The dialog cannot be cancelled, so the user stays on it until the download ends.
            progressDialog = new ProgressDialog(PagerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            if (succeeded) {

                String path = wallpaperPath;
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                // The MIME type comes from the text after the last dot: Letter.jpg gives jpg,
                // which MimeTypeMap maps to image/jpeg.
                int index = path.lastIndexOf('.') + 1;
                String ext = path.substring(index);
                String stringType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                // ACTION_ATTACH_DATA is the platform's Set As action; the file URI and type go in
                // the data, the type is repeated in the mimeType extra, and the flag grants
                // receivers read access.
                intent.setDataAndType(Uri.parse("file:///" + wallpaperPath), stringType);
                intent.putExtra("mimeType", stringType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Set As"));

            } else {
                Toast.makeText(PagerActivity.this, "There is some problem to set Wallpaper", Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * Builds a share intent with the downloaded file as EXTRA_STREAM, its extension-derived MIME
     * type, and the share message as subject and, with the store link added, as text.
     */
    class ShareRunnable implements Runnable {

        public void run() {
            String path = wallpaperPath;
            Intent intent = new Intent(Intent.ACTION_SEND);
            int index = path.lastIndexOf('.') + 1;
            String ext = path.substring(index);
            String stringType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            intent.setType(stringType);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + wallpaperPath));
            intent.putExtra(Intent.EXTRA_SUBJECT, config.shareMessage);
            intent.putExtra(Intent.EXTRA_TEXT, config.shareMessage + "\n" + config.getStoreUrl() + getPackageName());
            startActivity(Intent.createChooser(intent, "Share this app via.."));

        }
    }

    /**
     * Downloads the current page's image the same way as WallpaperDownloadTask, then hands the
     * share step to a runnable.
     */
    class ShareDownloadTask extends AsyncTask<String, String, String> {

        final PagerActivity activity = PagerActivity.this;
        boolean succeeded = false;

        protected String doInBackground(String... params) {
            try {
                File outputFile = getWallpaperFile(getWallpaperDir());
                wallpaperPath = outputFile.getPath();
                URL imageURL = new URL(config.getImageUrl(getApplicationContext(), index));
                URLConnection connection = imageURL.openConnection();
                connection.connect();
                int size = connection.getContentLength();
                try (InputStream iStream = new BufferedInputStream(imageURL.openStream());
                     FileOutputStream fileOS = new FileOutputStream(wallpaperPath)) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = iStream.read(data)) != -1) {
                        total += count;
                        publishProgress("" + (int) (total * 100 / size));
                        fileOS.write(data, 0, count);
                    }
                    fileOS.flush();
                }
                succeeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        protected void onPreExecute() {
            super.onPreExecute();
            succeeded = false;
            progressDialog = new ProgressDialog(PagerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable at
            // once, after the dialog is dismissed.
            runOnUiThread(new com.elmetec.woohooletter.ShareRunnable(this));
        }

    }

    /**
     * Downloads the current page's image and, on success, sends it with ACTION_ATTACH_DATA to the
     * com.whatsapp package if that package is installed.
     */
    private class WhatsAppShareTask extends AsyncTask<String, String, String> {

        boolean succeeded = false;

        @Override
        protected String doInBackground(String... params) {
            try {
                File outputFile = getWallpaperFile(getWallpaperDir());
                wallpaperPath = outputFile.getPath();
                URL imageURL = new URL(config.getImageUrl(getApplicationContext(), index));
                URLConnection connection = imageURL.openConnection();
                connection.connect();
                int size = connection.getContentLength();
                try (InputStream iStream = new BufferedInputStream(imageURL.openStream());
                     FileOutputStream fileOS = new FileOutputStream(wallpaperPath)) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = iStream.read(data)) != -1) {
                        total += count;
                        publishProgress("" + (int) (total * 100 / size));
                        fileOS.write(data, 0, count);
                    }
                    fileOS.flush();
                }
                succeeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            succeeded = false;
            progressDialog = new ProgressDialog(PagerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (succeeded) {

                // If the package is missing, no intent is sent and no message is shown; the toast
                // appears only when the download fails.
                if (isWhatsAppInstalled()) {
                    String path = wallpaperPath;
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    int index = path.lastIndexOf('.') + 1;
                    String ext = path.substring(index);
                    String stringType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    intent.setDataAndType(Uri.parse("file:///" + wallpaperPath), stringType);
                    intent.putExtra("mimeType", stringType);
                    // setPackage limits the match to that one package, so the chooser lists only
                    // its activities.
                    intent.setPackage("com.whatsapp");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Set As"));

                }
            } else {
                Toast.makeText(PagerActivity.this, "There is some problem to set Wallpaper", Toast.LENGTH_SHORT).show();
            }
        }

    }


}
