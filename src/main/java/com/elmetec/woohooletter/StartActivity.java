/*
 * Start screen that sizes its views from the device's pixel dimensions, loads ads through the
 * shared AdHelper, and opens MainActivity from the start button once storage permissions are
 * granted and a network is present. On creation it may start a background task that posts to an
 * endpoint decrypted from an asset. A successful parse stores the JSON "data" array; applyAdConfig
 * then takes ad unit ids from its first entry and fills the bottom grid from it. The task, the
 * grid adapter and readAssetFile share the dataArray and assetName fields.
 */
package com.elmetec.woohooletter;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import common.util.Crypto;
import common.util.HttpRequester;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Instance from AdHelper.getInstance(); its size, typeface and ad fields are written here and
     * read by this activity's other methods.
     */
    AdHelper config = AdHelper.getInstance();
    TextView startButton, rateButton, shareButton, bottomTitle;
    FrameLayout nativeAdLayout, splashLayout;
    GridView gridView;
    HttpRequester httpClient = new HttpRequester();
    /**
     * Set only by ListLoadTask after a successful parse; ItemAdapter reads it for every count and
     * cell, so the adapter is attached only after this is filled.
     */
    JSONArray dataArray;
    /**
     * Names the asset readAssetFile opens; each caller sets it right before reading, because one
     * field serves both the list request and the image URLs.
     */
    public String assetName;
    /**
     * Reset to 0 before permissions are requested; onRequestPermissionsResult continues to
     * MainActivity only while it is 0.
     */
    int permissionAttempts = 0;

    private static final String[] permissions = {
            WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE
    };

    /**
     * Uses request code 0; onRequestPermissionsResult does not check the code, so every result it
     * receives is handled as this request.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

    /**
     * Scales sizes laid out for a 720x1280 design to the real screen in pixels, multiplying before
     * dividing so integer truncation happens once. For example, on a 1080x1920 screen the start
     * button becomes 300*1080/720 = 450 wide and 150*1920/1280 = 225 high. Must run after
     * bindViews and after designWidth/designHeight are set.
     */
    private void applyLayoutSizes() {

        LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startButton.getLayoutParams();
        startParams.width = 300 * config.designWidth / 720;
        startParams.height = 150 * config.designHeight / 1280;
        startParams.topMargin = 20 * config.designHeight / 1280;

        LinearLayout.LayoutParams btnLLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.btn_linear).getLayoutParams();
        btnLLayoutParams.topMargin = 20 * config.designHeight / 1280;

        LinearLayout.LayoutParams rateParams = (LinearLayout.LayoutParams) rateButton.getLayoutParams();
        rateParams.width = 130 * config.designWidth / 720;
        // Height is also derived from designWidth, so the rate and share buttons stay square on
        // any aspect ratio.
        rateParams.height = 130 * config.designWidth / 720;
        rateParams.rightMargin = 40 * config.designWidth / 720;

        LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
        shareParams.width = 130 * config.designWidth / 720;
        shareParams.height = 130 * config.designWidth / 720;

        LinearLayout.LayoutParams btmTitleParams = (LinearLayout.LayoutParams) bottomTitle.getLayoutParams();
        btmTitleParams.topMargin = 30 * config.designHeight / 1280;

        LinearLayout.LayoutParams nativeParams = (LinearLayout.LayoutParams) nativeAdLayout.getLayoutParams();
        nativeParams.topMargin = 5 * config.designHeight / 1280;
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Internet!");
        builder.setMessage("Ohh!! You are not connected with Internet, Please check your Internet and try again!");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new StartDialogDismissListener(this));
        builder.show();
    }

    /**
     * Rebuilds pageIds as 1..26 with adPageId inserted after 5, 9, 13, 17, 21 and 25, giving 32
     * entries: 1,2,3,4,5,ad,6,… Clearing first stops a repeated onCreate from appending a second
     * run.
     */
    private void fillGridItems() {
        config.pageIds.clear();
        for (int i = 0; i < 26; i++) {
            config.pageIds.add(i + 1);
            if (i == 4 || i == 8 || i == 12 || i == 16 || i == 20 || i == 24) {
                config.pageIds.add(config.adPageId);
            }
        }
    }
    /**
     * Posts the package name to the URL decrypted from the getlist.json asset and stores the
     * "data" array from the reply; parsed tells the UI thread whether applyAdConfig may run.
     */
    private class ListLoadTask extends AsyncTask<String, String, String> {
        boolean parsed = false;

        @Override
        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> parameters = new ArrayList<>();
                parameters.add(new BasicNameValuePair("app", getPackageName()));
                // Must be set before readAssetFile, which opens whatever asset this field names.
                assetName = "getlist.json";
                String response = httpClient.makeRequest(decrypt(readAssetFile(getApplicationContext())),
                        "POST", parameters);
                // The substring check skips JSON parsing for replies that lack the key. A reply
                // that still fails to parse leaves parsed false and raises no error.
                if (!response.contains("data")) return null;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    dataArray = jsonObject.getJSONArray("data");
                    parsed = true;
                } catch (Exception e) {}
                return null;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /*
            After completing background task
            **/

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so applyAdConfig may touch views. A network or parse failure
            // leaves the screen with its defaults.
            if (parsed) {
                applyAdConfig();
            }
        }
    }

    /**
     * Decrypts with the fixed key given here. On any failure it prints the error and returns an
     * empty string instead of throwing.
     */
    public String decrypt(String code) {
        String copy = "";
        try {
            copy = Crypto.decrypt("YourSecKey", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copy;
    }

    /**
     * Back-press dialog with Exit, Rate and Later buttons, each handled by its own listener. It is
     * cancelable, so tapping outside it also closes it.
     */
    void showRateDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Rate!");
        alertDialog.setMessage("We are glad you're enjoying my app! Would you mind giving me a 5-Star rate & Review in the play store? It really helps me!\n\nThanks for your support.\n- Sam Carter!");
        alertDialog.setCancelable(true);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Exit", new StartExitListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Rate", new RateDialogListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Later", new StartDialogCloseListener(this));
        alertDialog.show();
        // Views are looked up after show(), once the dialog window contains them. If a lookup
        // yields null, the exception is caught and the views not yet styled keep their default
        // fonts.
        try {
            TextView messageText = (TextView)alertDialog.getWindow().findViewById(android.R.id.message);
            TextView titleText = (TextView)alertDialog.getWindow().findViewById(R.id.alertTitle);
            Button yes = (Button)alertDialog.getWindow().findViewById(android.R.id.button1);
            Button no = (Button)alertDialog.getWindow().findViewById(android.R.id.button2);
            Button later = (Button)alertDialog.getWindow().findViewById(android.R.id.button3);
            messageText.setTypeface(config.typeface);
            titleText.setTypeface(config.typeface);
            yes.setTypeface(config.typeface);
            no.setTypeface(config.typeface);
            later.setTypeface(config.typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the typeface into config first because every setTypeface call below reads it. Grid
     * spacing scales from a 1280 design height; for example, 5*1920/1280 = 7 px.
     */
    void bindViews() {
        config.typeface = Typeface.createFromAsset(getAssets(), "text.otf");
        startButton = (TextView) findViewById(R.id.start_btn);
        rateButton = (TextView) findViewById(R.id.rate_btn);
        shareButton = (TextView) findViewById(R.id.share_btn);
        gridView = (GridView) findViewById(R.id.listview1);
        bottomTitle = (TextView) findViewById(R.id.bottom_download_title);
        nativeAdLayout = (FrameLayout) findViewById(R.id.native_Ad);
        splashLayout = (FrameLayout) findViewById(R.id.splash);
        splashLayout.setVisibility(View.VISIBLE);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToDesign(45));
        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToDesign(34));
        shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToDesign(34));
        bottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToDesign(20));
        startButton.setTypeface(config.typeface);
        rateButton.setTypeface(config.typeface);
        shareButton.setTypeface(config.typeface);
        bottomTitle.setTypeface(config.typeface);
        startButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        gridView.setHorizontalSpacing(5 * config.designHeight / 1280);
        gridView.setVerticalSpacing(5 * config.designHeight / 1280);
    }
    /**
     * Applies the first entry of dataArray. A non-empty logo attaches the grid adapter and shows
     * the bottom section; then the three ad unit ids are copied into config and the ads are
     * reloaded with them. Any JSON error, such as a missing key, stops it silently and keeps
     * whatever was already set.
     */
    void applyAdConfig() {
        try {
            if (dataArray != null && dataArray.length() > 0) {
                if (!dataArray.getJSONObject(0).getString("logo").equals("")) {
                    gridView.setAdapter(new ItemAdapter());
                    bottomTitle.setVisibility(View.VISIBLE);
                    findViewById(R.id.bottom_linear).setVisibility(View.VISIBLE);
                }
                config.bannerAdUnitId = dataArray.getJSONObject(0).getString("banner");
                config.interstitialAdUnitId = dataArray.getJSONObject(0).getString("interstitial");
                config.nativeAdUnitId = dataArray.getJSONObject(0).getString("native");

                config.loadInterstitial(getApplicationContext());
                config.loadNativeAd(getApplicationContext());
                // A native unit id of "0" selects the StartApp native layout. Otherwise an AdMob
                // native loads only when the layout has no child yet, so nothing is added beside a
                // view already placed there.
                if (config.nativeAdUnitId.equals("0")) {
                    config.loadStartAppNative(this, nativeAdLayout, R.layout.startapp_native_pager);
                } else {
                    if (nativeAdLayout.getChildCount() <= 0) {
                        config.loadAdmobNative(getApplicationContext(), nativeAdLayout, R.layout.ad_native_app_install);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back shows the rate dialog instead of finishing the activity.
        showRateDialog();
    }

    @Override
    public void onClick(View v) {
        // Start needs both storage permissions and a network. Without permissions it requests
        // them, and onRequestPermissionsResult repeats the network check once all are granted.
        if (v == startButton) {
            if (hasPermissions(this, permissions)) {
                if (config.isNetworkConnected(getApplicationContext())) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else showNoInternetDialog();

            } else {
                permissionAttempts = 0;
                requestPermissions(StartActivity.this, permissions);
            }

        } else if (v == rateButton) {
            try {
                // Tries the getMarketUrl address followed by the package name. If no activity can
                // open it, it uses the getStoreUrl address instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.getMarketUrl() + getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreUrl() + getPackageName()));
                startActivity(intent);
            }

        } else if (v == shareButton) {
            // Shares shareMessage plus the store link as plain text through a chooser; a toast is
            // shown if no app can receive it.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, config.shareMessage + "\n" + config.getStoreUrl() + getPackageName());
            try {
                startActivity(Intent.createChooser(share, "Share App by..."));
            } catch (ActivityNotFoundException arf) {
                Toast.makeText(getApplicationContext(), "No Application can found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Initialize StartApp and disable its auto interstitial
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableAutoInterstitial();

        // Extract height and width of device screen
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size is stored before bindViews and applyLayoutSizes, which scale every dimension
        // from it. designWidth/designHeight therefore hold the device's pixels, not a fixed design
        // size.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        config.designHeight = metrics.heightPixels;
        config.designWidth = metrics.widthPixels;

        // Ads start loading with whatever unit ids config already holds; applyAdConfig reloads
        // them once the server list supplies new ids.
        config.loadInterstitial(getApplicationContext());
        config.loadNativeAd(getApplicationContext());

        config.encryptionKey = getPackageName();
        bindViews();
        applyLayoutSizes();
        fillGridItems();
        config.loadAdmobNative(getApplicationContext(), nativeAdLayout, R.layout.ad_native_app_install);

        // The list task runs only when a network is present. Without one, the grid stays empty and
        // the ad ids are not replaced.
        if (config.isNetworkConnected(getApplicationContext())) {
            new ListLoadTask().execute();
        }

        // Counts down 4000 ms in 1000 ms ticks; StartCountDownTimer decides what happens on each
        // tick and at the end.
        new StartCountDownTimer(this, 4000, 1000).start();
    }

    /**
     * Grid adapter with one cell per dataArray entry; getItem returns the position, not the JSON
     * entry.
     */
    class ItemAdapter extends BaseAdapter {
        final StartActivity activity = StartActivity.this;

        @Override
        public int getCount() {
            return dataArray.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New cells are built and sized once and cached in a ViewHolder tag. Recycled views
            // reuse that holder and only get a new image and click listener.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.bottom_list_item, parent, false);
                holder = new ViewHolder();
                holder.container = (FrameLayout) convertView.findViewById(R.id.main_linear);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.title = (TextView) convertView.findViewById(R.id.text);
                // Change size of holder container
                LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(
                        (int) (config.designWidth / 3.05),
                        (int) (config.designWidth / 3.05));
                // Square cell of about a third of the screen width; for example, 1080/3.05 =
                // 354.09, truncated to 354 px.
                holder.container.setLayoutParams(parameters);
                // Change image position
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The same 2*h/1280 inset is used on all four sides, for example 2 px on a
                // 1280-high screen and 3 px on a 1920-high one.
                params.topMargin = 2 * config.designHeight / 1280;
                params.bottomMargin = 2 * config.designHeight / 1280;
                params.leftMargin = 2 * config.designHeight / 1280;
                params.rightMargin = 2 * config.designHeight / 1280;
                holder.image.setLayoutParams(params);
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToDesign(18));
                holder.title.setTypeface(config.typeface);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();
            try {
                // The image URL is the decrypted base from getimg.json joined with this entry's
                // logo. Load or JSON errors are printed and leave the cell without a new image.
                assetName = "getimg.json";
                String url =decrypt(readAssetFile(getApplicationContext())) + dataArray.getJSONObject(position).getString("logo");
                BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(getApplicationContext()).load(url).asBitmap();

                requestBuilder.listener(new StartImageLoadListener(this));
                requestBuilder.into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is bound on every call, so a recycled cell opens the position it now
            // shows.
            convertView.setOnClickListener(new StartAppClickListener(this,position));
            return convertView;
        }
        class ViewHolder {
            FrameLayout container;
            ImageView image;
            TextView title;
        }
    }
    /**
     * Reads the asset named by assetName into one buffer sized from available() and decodes it as
     * UTF-8. On an IOException it returns an empty string.
     */
    public String readAssetFile(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(assetName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            // Finally convert read data into string
            return new String(buffer, "UTF-8");
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission ends here without a message. An empty grantResults array has no
        // denied entry and passes on to the checks below.
        for (int x : grantResults) {
            if (x == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }
        if (permissionAttempts == 0) {
            if (config.isNetworkConnected(getApplicationContext())) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else showNoInternetDialog();
        }
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
