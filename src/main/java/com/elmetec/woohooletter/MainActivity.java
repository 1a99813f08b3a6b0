/*
 * Shows a grid of wallpaper thumbnails, one cell per entry in config.pageIds, above a banner ad
 * bar. onCreate sets the layout and toolbar, then bindViews sizes the header from the design
 * dimensions, initAds hides the banner bar and starts a banner request, and bindGrid attaches
 * ImageAdapter. Each cell either loads its image with Glide or, when its page id equals
 * config.adPageId, fills its own ad bar with a native ad. Tapping an image cell gives its position
 * to PagerOpenListener. All sizes, fonts and ad settings come from the AdHelper obtained with
 * getInstance().
 */
package com.elmetec.woohooletter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import common.ads.BannerAdListener;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    FrameLayout topLayout, adBar;
    GridView gridView;
    ImageView menuIcon;
    TextView topText;
    ImageAdapter adapter;
    Handler handler;
    /**
     * Supplies the page list, ad unit ids, typeface and design width and height that every sizing
     * formula in this class scales from.
     */
    AdHelper config = AdHelper.getInstance();
    /**
     * Base share text; onCreate appends a newline, the store URL and this app's package name to
     * it.
     */
    String shareMessage = "Hey, I have found best All in One Letter Wallpapers App from here";


    /**
     * Builds a smart-banner AdView for config.bannerAdUnitId, adds it centred horizontally in
     * layout, then requests an ad. BannerAdListener is given handler, and initAds creates handler
     * before calling this so the listener gets the live Handler rather than null.
     */
    private void loadAd(FrameLayout layout) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(config.bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListener(this, handler));
        layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private void initAds() {

        // The banner bar starts hidden, and no code in this class sets it visible again.
        adBar.setVisibility(View.GONE);
        // Messages sent to this Handler go to MainHandlerCallback; it must exist before loadAd
        // hands it to BannerAdListener.
        handler = new Handler(new MainHandlerCallback(MainActivity.this));
        loadAd(adBar);


    }

    private void bindViews() {

        topLayout = (FrameLayout) findViewById(R.id.top_linear);
        menuIcon = (ImageView) findViewById(R.id.menu_icon);
        topText = (TextView) findViewById(R.id.top_text);
        adBar = (FrameLayout) findViewById(R.id.ad_bar);
        gridView = (GridView) findViewById(R.id.gridView);
        // layoutViews reads topLayout and menuIcon, so it can only run after the lookups above.
        layoutViews();
        menuIcon.setOnClickListener(MainActivity.this);
        // scaleToDesign returns a size in device pixels, which is why the unit is COMPLEX_UNIT_PX
        // rather than sp.
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToDesign(35));
        topText.setTypeface(config.typeface);

    }

    private void layoutViews() {

        // Heights scale from a 1280-high design: with designHeight 1920 the header is 80*1920/1280
        // = 120 px. Multiplying before dividing keeps the integer result from losing precision
        // early.
        int topHeight = (80 * config.designHeight) / 1280;
        LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight);
        topLayout.setLayoutParams(topParam);


        // The icon is a square 60/1280 of designHeight (90 px at 1920), with a right margin of
        // 10/720 of designWidth (15 px at designWidth 1080).
        int iconDimen = (60 * config.designHeight) / 1280;
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconDimen, iconDimen);
        iconParams.rightMargin = (10 * config.designWidth) / 720;
        menuIcon.setLayoutParams(iconParams);


    }

    /**
     * The first call creates and attaches the adapter; any later call keeps that instance and only
     * asks it to redraw.
     */
    private void bindGrid() {

        if (adapter == null) {
            adapter = new ImageAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Grid adapter whose count is config.pageIds.size(); getItem and getItemId both return the
     * position, so a cell is identified only by its index.
     */
    class ImageAdapter extends BaseAdapter {
        final MainActivity activity = MainActivity.this;

        @Override
        public int getCount() {
            return config.pageIds.size();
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

            ViewHolder holder;
            // Lookups and sizing run only when a new cell is inflated; a recycled cell reuses the
            // ViewHolder stored as its tag and keeps the sizes set here.
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.image_list_item, parent, false);
                holder = new ViewHolder();
                holder.mainFrame = (FrameLayout) convertView.findViewById(R.id.main_frame);
                holder.adBar = (FrameLayout) convertView.findViewById(R.id.ad_bar);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);


                // A cell is 360 design units wide at a 360:640 aspect; if scaleToWidth(360) gives
                // 540, the height is 540*640/360 = 960.
                int mainDimenWidth = (int) config.scaleToWidth(360);
                int mainDimenHeight = (mainDimenWidth * 640) / 360;

                FrameLayout.LayoutParams noAdParams = new FrameLayout.LayoutParams(mainDimenWidth, mainDimenHeight, Gravity.CENTER);
                holder.mainFrame.setLayoutParams(noAdParams);
                // Each side gets 2/1280 of designHeight as padding, e.g. 3 px at designHeight
                // 1920.
                holder.mainFrame.setPadding((2 * config.designHeight) / 1280, (2 * config.designHeight) / 1280, (2 * config.designHeight) / 1280, (2 * config.designHeight) / 1280);

                FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                holder.image.setLayoutParams(imageParam);

                // The spinner is a square one twelfth of designWidth, 90 px at 1080.
                int progDimen = config.designWidth / 12;
                FrameLayout.LayoutParams progParam = new FrameLayout.LayoutParams(progDimen, progDimen, Gravity.CENTER);
                holder.progressBar.setLayoutParams(progParam);

                holder.image.setScaleType(ScaleType.CENTER_CROP);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // An ad slot hides the image and spinner and shows the ad bar; the other branch does
            // the reverse. Both branches set every visibility because a recycled cell may last
            // have shown the other kind of content.
            if (config.pageIds.get(position) == config.adPageId) {

                holder.image.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);

                holder.adBar.setVisibility(View.VISIBLE);
                // A recycled cell drops the listener that opened its last image.
                convertView.setOnClickListener(null);

                // StartApp ads fill positions 15 and 25, or every ad slot when no native ad unit is set
                if (config.nativeAdUnitId.equals("0") || position == 15 || position == 25) {
                    config.loadStartAppNative(MainActivity.this, holder.adBar, R.layout.startapp_native);
                } else {
                    // Other ad slots get an AdHelper native ad with the rectangular install
                    // layout.
                    config.displayNativeAd(MainActivity.this, holder.adBar, R.layout.ad_native_app_install_rect, true);
                }

            } else {

                holder.adBar.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);

                // Glide.with(activity) ties the request to this activity's lifecycle.
                RequestManager requestManager = Glide.with(MainActivity.this);

                // PagerActivity downloads the same getImageUrl value for a position.
                BitmapRequestBuilder<String, Bitmap> requestBuilder = requestManager.load(config.getImageUrl(getApplicationContext(), position)).asBitmap();

                // SOURCE keeps the original download on disk rather than the resized bitmap, so
                // the same URL can later be shown at another size without downloading again.
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                // The listener receives this cell's holder, giving it the cell's views when the
                // load ends.
                requestBuilder.listener(new MainImageLoadListener(this, holder));
                // Loading into an ImageView cancels any earlier request bound to it, so a recycled
                // cell does not end up showing the image from its previous position.
                requestBuilder.into(holder.image);

                // The listener is replaced on every bind, so a recycled cell opens its current
                // position.
                convertView.setOnClickListener(new PagerOpenListener(this, position));
            }

            return convertView;

        }

        class ViewHolder {

            FrameLayout adBar, mainFrame;
            ImageView image;

            ProgressBar progressBar;
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, config.showAdRandomly is given the chance to show an ad.
        config.showAdRandomly(MainActivity.this, true);
    }

    @Override
    public void onClick(View v) {
        if (v == menuIcon) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Completes the share text once per creation: base message, newline, store URL and package
        // name.
        shareMessage = shareMessage + "\n" + config.getStoreUrl() + getPackageName();
        config.showAdRandomly(this, true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which calls
        // onBackPressed, so up also runs the ad check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindViews();
        // initAds reads adBar, so it runs after bindViews.
        initAds();
        // bindGrid needs gridView bound; on a new activity adapter is null, so a fresh adapter is
        // attached.
        bindGrid();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
