/*
 * Shows the user's favorite messages from the local message database in a vertical list with
 * pull-to-refresh, and switches to an empty-state view when there are none. onViewCreated wires
 * the views and posts FavoritesUpdateRunnable to the UI thread, which calls loadFavorites and
 * builds a fresh MessageAdapter. A swipe goes through FavoritesRefreshListener to
 * updateVisibility, which schedules FavoritesLoadRunnable two seconds later to reload and stop the
 * spinner. The helper classes write to the package-private fields recyclerView, emptyView,
 * swipeRefresh, adapter and favorites, so onViewCreated must set the views before either runnable
 * runs.
 */
package com.dordatro.marathikatta.horoscope;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.dordatro.marathikatta.MainActivity;
import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.database.MessageDatabaseHelper;

import lib.common.ui.header.HeaderProvider;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment implements HeaderProvider {

    RecyclerView recyclerView;

    TextView emptyView;

    RecyclerView.Adapter adapter;
    SwipeRefreshLayout swipeRefresh;
    private String category;

    public FavoritesFragment() {

    }

    /**
     * Every reload clears and refills this same list in place, and loadFavorites returns this same
     * object. Both runnables test its size to decide which views to show.
     */
    final ArrayList favorites = new ArrayList();

    private List cachedItems = new ArrayList();

    /**
     * The argument is not read. Every instance gets the category "FAV", which loadFavorites passes
     * to the database lookup.
     */
    public static FavoritesFragment newInstance(CharSequence position) {
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setCategory("FAV");
        return fragment;
    }




    /**
     * No header image is provided: resetHeader does nothing and getHeaderBitmap returns null.
     */
    @Override
    public void resetHeader() {

    }

    @Override
    public Bitmap getHeaderBitmap() {
        return null;
    }

    /**
     * Runs FavoritesUpdateRunnable on the UI thread. When the fragment is detached, getActivity()
     * returns null; the resulting exception is caught and printed, and no reload happens.
     */
    public void refreshFromUiThread() {
        Log.i("updateViewFAVE", " Clicked on Item onResume");
        try {
            getActivity().runOnUiThread(new FavoritesUpdateRunnable(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be a MainActivity, because each time the view is created an interstitial
        // ad is requested through a cast to that class.
        Log.e("onCreateView", "onCreateView");
        ((MainActivity) getActivity()).showInterstitialAd();

        return inflater.inflate(R.layout.fragment_favorite_recyclerview,
                container, false);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e("onViewCreated", "onViewCreated");

        recyclerView = view
                .findViewById(R.id.favoriteRecyclerView);

        emptyView = view.findViewById(R.id.empty_view);
        swipeRefresh = view.findViewById(R.id.activity_fav_swipe_refresh_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // A pull calls updateVisibility, and the delayed reload it schedules is what turns the
        // spinner off again.
        swipeRefresh.setOnRefreshListener(new FavoritesRefreshListener(this));
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        recyclerView
                .addItemDecoration(new MaterialViewPagerHeaderDecorator());



        // This attaches whatever adapter an earlier load left in the field. The call below then
        // replaces it with one built from fresh data.
        recyclerView.setAdapter(adapter);
        refreshFromUiThread();

        // Registering the list with MaterialViewPager lets its scrolling drive the shared pager
        // header.
        MaterialViewPagerHelper
                .registerRecyclerView(getContext(),
                        recyclerView);

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("00000res", "000000");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("onPauseonPause", " Clicked on Item onResume");
    }

    // Reloads the list after a short delay; visibility follows the list as it is now
    final void updateVisibility() {
        try {
            new Handler().postDelayed(new FavoritesLoadRunnable(this), 2000);

            // An empty list hides the swipe layout together with the list, so only emptyView stays
            // on screen.
            if (favorites.size() == 0) {
                Log.i("getDataSet", " null");
                swipeRefresh.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                swipeRefresh.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must be called while the fragment is attached, since getContext() supplies both the
     * preferences and the database helper. Each call opens a new MessageDatabaseHelper and closes
     * it before returning. For example, with two stored favorites the list is emptied and then
     * holds exactly those two.
     */
    final ArrayList loadFavorites() {

        // Clearing first stops repeated reloads from stacking duplicate entries in the shared
        // list.
        favorites.clear();

        SharedPreferences prefs = getContext()
                .getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String dbFilePath = prefs.getString("dbFilePath", null);
        Log.e("restoredText", "ressssssssssssstoredText" + dbFilePath);

        MessageDatabaseHelper dbHelper = new MessageDatabaseHelper(getContext());

        Log.e("******COUNT 2***", dbHelper.getLatestDateByCategory(getCategory()) + " ");

        favorites.addAll(dbHelper.getFavoriteMessages());
        // The helper is closed right after the read, so no database connection is kept between
        // reloads.
        dbHelper.closeDatabase();

        return favorites;
    }

}
