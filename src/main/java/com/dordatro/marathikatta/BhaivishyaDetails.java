/*
 * Shows the daily horoscope for the one sign passed to this activity in the launching intent's
 * "sign" extra, and wraps it with a banner ad and a full-screen interstitial ad. When a network is
 * available, HoroscopeFetcher.fetch is given this activity as its ResultCallback, and onResult
 * parses the reply to fill the avatar, sign name, date and text, and to build shareText. When
 * there is no network, or the reply is "ERROR", the text view is hidden and a no-internet image
 * takes its place. Scrolling the app bar fades the header layout out and the toolbar title in at
 * different collapse fractions. The menu returns home, repeats the load through loadHoroscope, or
 * shares the last built shareText.
 */
package com.dordatro.marathikatta;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dordatro.marathikatta.callbacks.ResultCallback;
import com.dordatro.marathikatta.utils.ConnectivityReceiver;
import com.dordatro.marathikatta.utils.HoroscopeFetcher;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own app bar offset listener, for the scroll fades, and as the callback that receives
 * the horoscope fetch result.
 */
public class BhaivishyaDetails extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, ResultCallback {

    private AdView adView;
    /**
     * Created and given its ad unit in onCreate, loaded by requestAd, and shown by
     * showInterstitialAd only once a load has finished.
     */
    private InterstitialAd interstitialAd;
    private CardView backCard;
    /**
     * Records whether titleView was last faded in. fadeView changes only alpha and never the
     * visibility property, so this flag is the only record of the title's state. It starts false
     * to match the instant fade-out in onCreate.
     */
    private boolean titleVisible = false;
    /**
     * Starts true because the header layout is shown while the app bar is fully expanded.
     */
    private boolean titleLayoutVisible = true;
    /**
     * Filled by initSigns with the same twelve keys that onResult's switch matches.
     */
    private ArrayList signs = new ArrayList();
    private TextView rashiNameView, dateView, rashifalView;
    private ImageView avatarImage, noInternetImage;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView placeholderImage;
    private FrameLayout titleFrame;
    private LinearLayout titleLayout;
    private Toolbar toolbar;
    private TextView titleView;
    /**
     * The most recently parsed reply; it is replaced on each successful parse.
     */
    private JSONObject horoscopeJson;
    /**
     * These three fields come from the reply's "Horo" object. optString yields an empty string for
     * a missing key.
     */
    String rashiphal;
    String date;
    String sign;
    /**
     * Stays null until onResult handles a recognised sign. After that, shareRashi sends the text
     * from the last such reply.
     */
    String shareText;
    /**
     * Registered in onCreate for the app's custom broadcast action.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Fades the toolbar title in once the app bar is at least 90% collapsed, and out below that.
     * The flag means a fade starts only on a change of state. For example, offsets giving 0.95 and
     * then 0.97 start one fade-in, not two. Without the flag, every offset callback would restart
     * the animation.
     */
    private void updateTitleVisibility(float perc) {
        boolean vis = perc >= .9f;
        if (vis) {
            if (!titleVisible) {
                fadeView(titleView, 200, View.VISIBLE);
                titleVisible = true;
            }
        } else if (titleVisible) {
            fadeView(titleView, 200, View.INVISIBLE);
            titleVisible = false;
        }
    }

    /**
     * Animates alpha from 0 to 1 for VISIBLE, and from 1 to 0 for any other value, INVISIBLE or
     * GONE included. A duration of 0 applies the end alpha at once.
     */
    public static void fadeView(View v, long duration, int visibility) {
        AlphaAnimation animation = null;
        if (visibility == View.VISIBLE) {
            animation = new AlphaAnimation(0f, 1f);
        } else {
            animation = new AlphaAnimation(1f, 0f);
        }
        animation.setDuration(duration);
        // Keeps the final alpha after the animation ends. Without it the view would snap back to
        // full opacity. The view's visibility property is never changed, so a faded-out view keeps
        // its place in the layout.
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * Works in the opposite direction to the title, with a lower threshold. The header layout
     * fades out at 30% collapse and back in below it. Between 0.3 and 0.9 both the layout and the
     * title are hidden. For example, at 0.5 the layout has faded out and the title has not yet
     * appeared.
     */
    private void updateTitleLayoutVisibility(float perc) {
        boolean vis = perc >= .3f;
        if (vis) {
            if (titleLayoutVisible) {
                fadeView(titleLayout, 200, View.INVISIBLE);
                titleLayoutVisible = false;
            }
        } else if (!titleLayoutVisible) {
            fadeView(titleLayout, 200, View.VISIBLE);
            titleLayoutVisible = true;
        }

    }

    /**
     * Binds every view field. It must run after setContentView and before any of these fields is
     * used; onCreate calls it before touching the toolbar or app bar.
     */
    private void findViews() {
        appBar = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsing);
        placeholderImage = findViewById(R.id.imageview_placeholder);
        titleFrame = findViewById(R.id.framelayout_title);
        titleLayout = findViewById(R.id.linearlayout_title);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.textview_title);
        dateView = findViewById(R.id.txtDate);
        rashiNameView = findViewById(R.id.txtRashi);
        rashifalView = findViewById(R.id.rashifalData);
        avatarImage = findViewById(R.id.avatar);
        noInternetImage = findViewById(R.id.imgViewNointernet);
        backCard = findViewById(R.id.backCard);
    }

    /**
     * Empties the old list, then replaces it with a new list holding the twelve sign keys in a
     * fixed order.
     */
    private void initSigns() {
        if (signs != null)
            signs.clear();
        signs = new ArrayList();
        signs.add("mesh");
        signs.add("vrishabha");
        signs.add("mithun");
        signs.add("karka");
        signs.add("sinha");
        signs.add("kanya");
        signs.add("tula");
        signs.add("vrishchika");
        signs.add("dhanu");
        signs.add("makara");
        signs.add("kumbha");
        signs.add("meena");
    }

    /**
     * Read from the intent in onCreate. onCreate fetches only when it is non-empty, and every
     * fetch passes it trimmed.
     */
    private String signKey;

    /**
     * Refresh path. When online it loads a new interstitial, shows one that is already loaded,
     * starts a fetch, and restores the text view with 4 dp padding. When offline it repeats the
     * offline display from onCreate. Any exception is printed, and the views keep whatever state
     * was reached.
     */
    private void loadHoroscope() {
        int paddingInDp;
        int paddingInPx;
        try {
            if (isNetworkAvailable()) {
                requestAd();
                // The request made just above loads asynchronously, so the ad shown here, if any,
                // is one loaded earlier.
                showInterstitialAd();
                // The result arrives later through onResult, which replaces the text view's
                // content.
                HoroscopeFetcher.fetch(BhaivishyaDetails.this, signKey.trim());

                rashifalView.setVisibility(View.VISIBLE);
                noInternetImage.setVisibility(View.GONE);
                paddingInDp = 4;
                // Converts dp to pixels using the screen density. For example, 4 dp at a density
                // of 2.0 gives 8 px.
                paddingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, getResources().getDisplayMetrics());
                rashifalView.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
                placeholderImage.setImageResource(R.drawable.horoscope_bg);
            } else {
                paddingInDp = 0;
                paddingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, getResources().getDisplayMetrics());
                // With 0 dp the pixel value is 0, so all four content paddings of the card become
                // 0.
                backCard.setContentPadding(-paddingInPx, -paddingInPx, -paddingInPx, -paddingInPx);
                placeholderImage.setImageResource(R.drawable.horoscope_bg);
                // Puts the no-internet message into the toolbar title. Whether it can be seen
                // still depends on the scroll fade state.
                titleView.setText(getResources().getText(R.string.nointernet));
                rashifalView.setVisibility(View.GONE);
                noInternetImage.setVisibility(View.VISIBLE);
                noInternetImage.setImageResource(R.drawable.nointernet);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a system chooser for a plain-text ACTION_SEND that carries a subject from resources
     * and shareText as the body. Only a missing resource is caught here.
     */
    private void shareRashi() {

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shareRashi));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an ad request that marks several test devices and loads it into the interstitial. The
     * interstitial must already exist with its ad unit set, which onCreate does before its first
     * call. It is called from onCreate and from loadHoroscope.
     */
    final void requestAd() {


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .addTestDevice("0100D2F18B128CA02F0691626A82F6A0")
                .addTestDevice("A20C6F879031E008CD109DEDCBCFF003")
                .build();
        Log.e("requestNewInterstitial", "requestNewInterstitial");
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Setup runs in this order: layout, interstitial and receiver, the sign extra, views and
     * toolbar, the first fetch or the offline display, then the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhaivishya_details);

        try {
            // Create the interstitial.
            // Create the InterstitialAd and set the adUnitId.
            interstitialAd = new InterstitialAd(this);
            // The ad unit id comes from a string resource and must be set before the first loadAd.
            interstitialAd.setAdUnitId(getString(R.string.banner_ad_full_scr_id));
            IntentFilter intentFilter = new IntentFilter("com.dordatro.marathikatta.android.action.broadcast");

            // Only broadcasts whose action is exactly this string reach the receiver.
            registerReceiver(connectivityReceiver, intentFilter);
            // Ad events for the interstitial go to a listener that is given this activity.
            interstitialAd.setAdListener(new BhaivishyaAdListener(this));
            requestAd();

            Intent intent = getIntent();
            // Read before any fetch, because both fetch paths depend on it.
            signKey = intent.getStringExtra("sign");
            initSigns();
            // Must run before the toolbar, app bar and fade calls below, which use the bound
            // fields.
            findViews();
            toolbar.setTitle("");

            appBar.addOnOffsetChangedListener(this);
            setSupportActionBar(toolbar);
            // A duration of 0 hides the title immediately, so its starting alpha matches
            // titleVisible being false.
            fadeView(titleView, 0, View.INVISIBLE);

            // When the extra is missing or empty, nothing is fetched and the views keep their
            // layout defaults.
            if (!TextUtils.isEmpty(signKey)) {
                if (isNetworkAvailable()) {
                    HoroscopeFetcher.fetch(BhaivishyaDetails.this, signKey.trim());
                    placeholderImage.setImageResource(R.drawable.horoscope_bg);
                } else {

                    int paddingInDp = 0;
                    int paddingInPx;
                    paddingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, getResources().getDisplayMetrics());
                    backCard.setContentPadding(-paddingInPx, -paddingInPx, -paddingInPx, -paddingInPx);
                    placeholderImage.setImageResource(R.drawable.horoscope_bg);
                    titleView.setText(getResources().getText(R.string.nointernet));
                    rashifalView.setVisibility(View.GONE);
                    noInternetImage.setVisibility(View.VISIBLE);
                    noInternetImage.setImageResource(R.drawable.nointernet);
                }
            }

            // The banner loads separately from the interstitial, with its own request that also
            // treats every emulator as a test device.
            adView = findViewById(R.id.adView);
            String TEST_DEVICE = "35079A84719710C7119F89E8DD4FE9FD";
            String TEST_DEVICE2 = "C56665A2452A367788F0D3EF4052ED9F";
            String TEST_DEVICE3 = "A20C6F879031E008CD109DEDCBCFF003";
            String TEST_DEVICE4 = "266ee41e0018cf5bc4f6253a0c6d0e6c";

            AdRequest adRequest = new AdRequest.Builder()
                    // All emulators
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(TEST_DEVICE)
                    .addTestDevice(TEST_DEVICE2)
                    .addTestDevice(TEST_DEVICE3)
                    .addTestDevice(TEST_DEVICE4)
                    .build();

            adView.loadAd(adRequest);
            // Raises the banner above its siblings in the same parent, so it is drawn on top of
            // them.
            adView.bringToFront();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true makes the inflated menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bhavishya, menu);
        return true;
    }

    /**
     * Home starts MainActivity and finishes this activity. Refresh calls loadHoroscope. Share
     * calls shareRashi. Any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_home:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // Finishing removes this activity from the back stack, so pressing back from
                // MainActivity does not return here.
                finish();
                return true;
            case R.id.action_refresh_bhavishya:

                loadHoroscope();
                return true;

            case R.id.shareRashiBhavishya:

                shareRashi();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Fraction of the app bar that is collapsed
        int scrollRange = appBarLayout.getTotalScrollRange();
        // Collapsed fraction from 0 (expanded) to 1 (collapsed). For example, a range of 400 and
        // an offset of -300 give 0.75, which hides the header layout and keeps the title hidden. A
        // range of 0 with an offset of 0 gives NaN, which fails both threshold tests, so the view
        // is treated as expanded.
        float perc = Math.abs((float) verticalOffset) / scrollRange;
        updateTitleLayoutVisibility(perc);
        updateTitleVisibility(perc);
    }

    /**
     * Receives the fetch result. The exact string "ERROR" means failure. Anything else is parsed
     * as JSON holding a "Horo" object with rashiphal, date and sign. Invalid JSON, or JSON without
     * that object, is logged and the views keep their previous content.
     */
    @Override
    public void onResult(String result) {
        try {
            Log.e("bhavishyaLoaded", "bhavishyaLoaded" + result);

            int paddingInDp;
            int paddingInPx;

            // Only the exact string "ERROR" takes this branch. Unlike the offline path, it leaves
            // the toolbar title text unchanged.
            if (result.equals("ERROR")) {
                paddingInDp = 0;
                paddingInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, getResources().getDisplayMetrics());
                backCard.setContentPadding(-paddingInPx, -paddingInPx, -paddingInPx, -paddingInPx);
                placeholderImage.setImageResource(R.drawable.horoscope_bg);

                rashifalView.setVisibility(View.GONE);
                noInternetImage.setVisibility(View.VISIBLE);
                noInternetImage.setImageResource(R.drawable.nointernet);


            } else {

                horoscopeJson = new JSONObject(result);
                if (horoscopeJson != null) {
                    // getJSONObject throws when "Horo" is missing, and that is caught below, so
                    // the next two optJSONObject calls run only once "Horo" is known to exist.
                    rashiphal = horoscopeJson.getJSONObject("Horo").optString("rashiphal");
                    date = horoscopeJson.optJSONObject("Horo").optString("date");
                    sign = horoscopeJson.optJSONObject("Horo").optString("sign");
                    Log.e("bhavishyaLoaded", "sign" + sign);
                    // A sign outside the twelve case labels, including an empty string, matches
                    // nothing, so the views and shareText keep their earlier values.
                    switch (sign) {
                        case "mesh":
                            avatarImage.setImageResource(R.drawable.aries);
                            rashiNameView.setText(getResources().getString(R.string.mesh));
                            titleView.setText(getResources().getString(R.string.mesh));
                            // The date label, two spaces, then the date from the reply.
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);

                            // For date D and text R the result is " <date label> : *D*\n<rashi
                            // label> : *<sign name>*\nR\n <rashi label>\n<link string>".
                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.mesh) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        // Each remaining case repeats the same five steps with its own drawable
                        // and sign-name string. A change to the display or share format has to be
                        // made in all twelve cases.
                        case "vrishabha":
                            avatarImage.setImageResource(R.drawable.taurus);
                            rashiNameView.setText(getResources().getString(R.string.vrushabh));
                            titleView.setText(getResources().getString(R.string.vrushabh));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);

                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.vrushabh) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);
                            rashifalView.setText(rashiphal);
                            break;
                        case "mithun":
                            avatarImage.setImageResource(R.drawable.gemini);
                            rashiNameView.setText(getResources().getString(R.string.meethun));
                            titleView.setText(getResources().getString(R.string.meethun));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);

                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.meethun) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        case "karka":
                            avatarImage.setImageResource(R.drawable.cancer);
                            rashiNameView.setText(getResources().getString(R.string.kark));
                            titleView.setText(getResources().getString(R.string.kark));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);

                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.kark) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        case "sinha":
                            avatarImage.setImageResource(R.drawable.leo);
                            rashiNameView.setText(getResources().getString(R.string.sinh));
                            titleView.setText(getResources().getString(R.string.sinh));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);

                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.sinh) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        case "kanya":
                            avatarImage.setImageResource(R.drawable.virgo);
                            rashiNameView.setText(getResources().getString(R.string.kanya));
                            titleView.setText(getResources().getString(R.string.kanya));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);

                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.kanya) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        case "tula":
                            avatarImage.setImageResource(R.drawable.libra);
                            rashiNameView.setText(getResources().getString(R.string.tula));
                            titleView.setText(getResources().getString(R.string.tula));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);
                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.tula) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        case "vrishchika":
                            avatarImage.setImageResource(R.drawable.scorpio);
                            rashiNameView.setText(getResources().getString(R.string.vrushchik));
                            titleView.setText(getResources().getString(R.string.vrushchik));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);
                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.vrushchik) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        case "dhanu":
                            avatarImage.setImageResource(R.drawable.sagittarius);
                            rashiNameView.setText(getResources().getString(R.string.dhanu));
                            titleView.setText(getResources().getString(R.string.dhanu));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);

                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.dhanu) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        case "makara":
                            avatarImage.setImageResource(R.drawable.capricorn);
                            rashiNameView.setText(getResources().getString(R.string.makar));
                            titleView.setText(getResources().getString(R.string.makar));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);

                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.makar) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        case "kumbha":
                            avatarImage.setImageResource(R.drawable.aquarius);
                            rashiNameView.setText(getResources().getString(R.string.kumbh));
                            titleView.setText(getResources().getString(R.string.kumbh));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);
                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.kumbh) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                        case "meena":
                            avatarImage.setImageResource(R.drawable.pisces);
                            rashiNameView.setText(getResources().getString(R.string.meen));
                            titleView.setText(getResources().getString(R.string.meen));
                            dateView.setText(getResources().getString(R.string.date) + "  " + date);

                            shareText = " " + getResources().getString(R.string.date) + " : " + "*" + date + "*\n" + getResources().getString(R.string.rashi) + " : *" + getResources().getString(R.string.meen) + "*\n" + rashiphal + "\n " + getResources().getString(R.string.rashi) + "\n" + getResources().getString(R.string.link);

                            rashifalView.setText(rashiphal);
                            break;
                    }

                }


            }
        } catch (JSONException e) {
            // Malformed JSON, or a reply without "Horo", ends up here. Only the stack trace is
            // printed, and the views keep their previous content.
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when an active network exists and reports itself connected. It does not
     * check whether the fetch's server can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Does nothing when no interstitial has finished loading, so a slow or failed load simply
     * skips the ad.
     */
    public void showInterstitialAd() {
        Log.e("*** showInterstitialAd", "Loadeddd");

        if (interstitialAd.isLoaded()) {
            Log.e("***ADS Fullscreen", "Loadeddd");
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {

        showInterstitialAd();

        super.onBackPressed();

        finish();

    }

}
