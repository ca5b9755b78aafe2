/*
 * Sets up the main screen and runs the message refresh. onCreate writes the files directory to
 * MyPrefsFile, prepares the database, starts one interstitial load, registers for its own
 * broadcast and fills a 21-page pager. A refresh runs on a background thread that downloads a JSON
 * array of newer messages. storeMessages then writes them to the database, adds them to the
 * per-category counts in MyPrefsFile, publishes this batch's counts through MapHolder, sends
 * ACTION_NEW_MESSAGES and reloads the attached list pages on the main thread. MyPrefsFile and its
 * category keys are shared with the home menu, whose badges HomeMenuTest checks.
 */
package com.dordatro.marathikatta;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.dordatro.marathikatta.database.MessageDatabaseHelper;
import com.dordatro.marathikatta.horoscope.FavoritesFragment;
import com.dordatro.marathikatta.horoscope.MainMenuFragment;
import com.dordatro.marathikatta.horoscope.RecyclerViewFragment;
import com.dordatro.marathikatta.horoscope.SettingsFragment;
import com.dordatro.marathikatta.horoscope.ZodiacListFragment;
import com.dordatro.marathikatta.models.Message;
import com.dordatro.marathikatta.utils.ConnectivityReceiver;
import com.dordatro.marathikatta.utils.HoroscopeFetcher;
import com.dordatro.marathikatta.utils.MapHolder;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Launcher: copies the bundled database into place and shows the pager: the home menu, the 18
 * categories in the order of MainMenuFragment's categoryKeys, the horoscope signs (page 19) and
 * the favourites (page 20). Its refresh action fetches new messages from the message server.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Action sent by storeMessages and the only action in the filter registered in onCreate, so
     * both sides use this constant.
     */
    static final String ACTION_NEW_MESSAGES = "com.dordatro.marathikatta.android.action.broadcast";

    /**
     * Pager page p, from 1 to 18, shows CATEGORY_TITLES[p - 1]; page 6, for example, shows
     * R.string.love. The array's length of 18 also fixes the sign-list page at 19 and the
     * favourites page at 20.
     */
    private static final int[] CATEGORY_TITLES = {
            R.string.trending, R.string.status, R.string.funny, R.string.goodmorning,
            R.string.goodnight, R.string.love, R.string.friendship, R.string.utsav,
            R.string.kavita, R.string.shivaji, R.string.life, R.string.prerna, R.string.mhani,
            R.string.shayari, R.string.charoli, R.string.birthday, R.string.tomane,
            R.string.suvichar};

    /**
     * The same instance must go to both registerReceiver and unregisterReceiver, so it is held in
     * a final field.
     */
    private final ConnectivityReceiver receiver = new ConnectivityReceiver();
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commit writes synchronously, so dbFilePath is stored before the database helper is
        // created on the next line.
        getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit()
                .putString("dbFilePath", getFilesDir().getAbsolutePath()).commit();
        // Runs before setContentView, so it has finished before any page of the pager is created.
        new MessageDatabaseHelper(this).ensureDatabase();

        setContentView(R.layout.activity_main);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.banner_ad_full_scr_id));
        // Only this one load is requested here; showInterstitialAd shows the ad only if this load
        // has finished.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, new IntentFilter(ACTION_NEW_MESSAGES));

        // Pages stay attached when they leave the screen, so a refresh can still reach them.
        MaterialViewPager materialViewPager = findViewById(R.id.materialViewPager);
        materialViewPager.getViewPager().setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // 18 categories plus the home menu, the sign list and the favourites: 21 pages,
                // indexed 0 to 20.
                return CATEGORY_TITLES.length + 3;
            }

            @Override
            public Fragment getItem(int position) {
                // Page 0 is the home menu, 19 (18 + 1) is the sign list and 20 (18 + 2) is the
                // favourites; every other position from 1 to 18 falls through to the category
                // branch.
                if (position == 0) {
                    return MainMenuFragment.newInstance();
                } else if (position == CATEGORY_TITLES.length + 1) {
                    return ZodiacListFragment.newInstance();
                } else if (position == CATEGORY_TITLES.length + 2) {
                    // The favourites page receives its own index as a string, here "20".
                    return FavoritesFragment.newInstance(String.valueOf(position));
                }
                // The category page gets the resolved title text rather than the resource id;
                // position 1, for example, gives the text of R.string.trending.
                return RecyclerViewFragment.newInstance(getString(CATEGORY_TITLES[position - 1]));
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                refreshMessages();
                return true;
            case R.id.action_settings:
                SettingsFragment settings = new SettingsFragment();
                // Uses the platform fragment manager, not the support manager the pager uses, and
                // covers the whole content area; the back stack entry lets Back remove the
                // settings screen.
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, settings)
                        .addToBackStack(null)
                        .commit();
                // The settings list is drawn over the pager, so it needs a background of its own.
                getFragmentManager().executePendingTransactions();
                // executePendingTransactions ran the commit at once, so the fragment's view
                // already exists when its background is set.
                settings.getView().setBackgroundColor(Color.WHITE);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing unless an interstitial has finished loading.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Asks the message server for the messages newer than the newest stored one, off the main
     * thread. When the server can't be reached, nothing changes.
     */
    private void refreshMessages() {
        // The download runs on a plain thread because network calls are not allowed on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds <server_url>/messages?after=<latest stored date>;
                    // appendQueryParameter encodes the date value.
                    String url = Uri.parse(getString(R.string.server_url)).buildUpon()
                            .appendPath("messages")
                            .appendQueryParameter("after", new MessageDatabaseHelper(MainActivity.this).getLatestDate())
                            .build().toString();
                    // The body is decoded as UTF-8 and must parse as a JSON array. storeMessages
                    // reads every object before it writes anything, so a malformed entry stores
                    // nothing, just as a network error does.
                    storeMessages(new JSONArray(new String(HoroscopeFetcher.download(url), StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    // Network, HTTP status, JSON and database failures all end here; they are only
                    // logged, with no retry and no message to the user.
                    Log.e("MainActivity", "refresh failed: " + e);
                }
            }
        }).start();
    }

    /**
     * Stores the new messages, adds each category's number of them to its badge count, and tells
     * the home menu (through the broadcast) and the open lists to reload.
     */
    private void storeMessages(JSONArray array) throws org.json.JSONException {
        // Raw collections: messages holds Message objects, and counts maps a category string to an
        // Integer.
        ArrayList messages = new ArrayList();
        Map counts = new HashMap();
        // Every object needs id, content, created_at and category, and a missing field throws
        // before the database is touched. An empty array still inserts an empty list, sends the
        // broadcast and reloads the pages.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Message message = new Message();
            message.setId(object.getInt("id"));
            message.setContent(object.getString("content"));
            message.setCreatedAt(object.getString("created_at"));
            message.setCategory(object.getString("category"));
            messages.add(message);
            // Counting example: categories love, love and funny give {love=2, funny=1}.
            Integer count = (Integer) counts.get(message.getCategory());
            counts.put(message.getCategory(), count == null ? 1 : count + 1);
        }
        MessageDatabaseHelper helper = new MessageDatabaseHelper(this);
        helper.insertMessages(messages);
        helper.closeDatabase();

        // Counts accumulate: a stored love=4 plus 2 new love messages gives 6. Categories missing
        // from this batch keep their stored values.
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Object key : counts.keySet()) {
            editor.putInt((String) key, prefs.getInt((String) key, 0) + (Integer) counts.get(key));
        }
        // commit writes synchronously, so the new counts are stored before the broadcast below
        // tells the home menu to reload.
        editor.commit();
        // MapHolder receives only this batch's counts, not the accumulated totals, and the new map
        // replaces the previous one.
        MapHolder.getInstance().setMap(counts);
        sendBroadcast(new Intent(ACTION_NEW_MESSAGES));

        // This method runs on the refresh thread, and fragment views may only be touched on the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only attached fragments are visited. Category and favourites pages get their
                // reload calls, the home menu relies on the broadcast, and the sign list gets no
                // call.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof RecyclerViewFragment) {
                        ((RecyclerViewFragment) fragment).refreshOnUiThread();
                    } else if (fragment instanceof FavoritesFragment) {
                        ((FavoritesFragment) fragment).refreshFromUiThread();
                    }
                }
            }
        });
    }
}
