/*
 * Shows the messages of one category as a scrolling list inside a MaterialViewPager page, together
 * with native ads. The category label comes in through newInstance and the arguments bundle;
 * categoryKey() turns it into a database key, and loadItems() reads that category's messages
 * through MessageDatabaseHelper. AdapterInitializer builds the NewsAdapter from those items and
 * the ad objects. RefreshListener, LoadMoreScrollListener and the runnables work on this
 * fragment's package-level fields directly.
 */
package com.dordatro.marathikatta.horoscope;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeBannerAd;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.google.android.gms.ads.MobileAds;
import com.dordatro.marathikatta.NewsAdapter;
import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.database.MessageDatabaseHelper;

import lib.common.ui.header.HeaderProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewFragment extends Fragment implements HeaderProvider, NativeAdsManager.Listener {

    /**
     * Static, so every instance shares it. categoryKey() refills it on each call with the same
     * label-to-key pairs, so its content is the same whichever page called last.
     */
    public static HashMap labelToKey = new HashMap();
    int totalCount,lastVisibleItem;
    public int selectedIndex = -1;
    public int pendingIndex = -1;
    private String category;
    private MaterialViewPager viewPager;
    private ArrayList items = new ArrayList();
    SwipeRefreshLayout refreshLayout;

    /**
     * Set to true by RefreshListener after each swipe.
     */
    boolean refreshing = false;
    int lastAdPosition = 0;
    NewsAdapter adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    NativeBannerAd bannerAd;


    NativeAdsManager nativeAdsManager;

    public RecyclerViewFragment() {
    }

    public static RecyclerViewFragment newInstance(final CharSequence category) {
        RecyclerViewFragment recyclerViewFragment = new RecyclerViewFragment();
        recyclerViewFragment.setCategory(category.toString());
        Log.e("RecyclerViewFragment","newInstance" + category);

        return recyclerViewFragment;
    }

    @Override
    public void resetHeader() {

    }

    @Override
    public Bitmap getHeaderBitmap() {
        return null;
    }

    /**
     * getActivity() is null once the fragment is detached. The exception that follows is caught
     * and printed, so a refresh requested at that point is dropped instead of crashing.
     */
    public void refreshOnUiThread(){
        try{
            getActivity().runOnUiThread(new InitAdapterRunnable(this));
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Starts a refresh by clicking the activity's refresh menu action, then posts
     * StopRefreshRunnable to run 2000 ms later on this thread's Looper. It must therefore run on a
     * thread with a Looper, such as the UI thread that delivers swipe callbacks.
     */
    final void clickRefresh() {
        ActionMenuItemView view = getActivity().findViewById(R.id.action_refresh);
        view.performClick();
        new Handler().postDelayed(new StopRefreshRunnable(this), 2000);
    }

    /**
     * Maps the displayed category label to its database and preference key, e.g. the utsav label
     * gives "festival". A label with no entry gives null, and that null is what
     * getMessagesByCategory then receives.
     */
    public String categoryKey() {

        labelToKey.put(getResources().getString(R.string.love),"love");
        labelToKey.put(getResources().getString(R.string.trending),"trending");
        labelToKey.put(getResources().getString(R.string.status),"status");
        labelToKey.put(getResources().getString(R.string.kavita),"kavita");
        labelToKey.put(getResources().getString(R.string.friendship),"friendship");
        labelToKey.put(getResources().getString(R.string.goodnight),"goodnight");
        labelToKey.put(getResources().getString(R.string.goodmorning),"goodmorning");
        labelToKey.put(getResources().getString(R.string.birthday),"birthday");
        labelToKey.put(getResources().getString(R.string.charoli),"charoli");
        labelToKey.put(getResources().getString(R.string.suvichar),"suvichar");
        labelToKey.put(getResources().getString(R.string.shivaji),"shivaji");
        labelToKey.put(getResources().getString(R.string.prerna),"prerna");
        labelToKey.put(getResources().getString(R.string.mhani),"mhani");
        labelToKey.put(getResources().getString(R.string.shayari),"shayari");
        labelToKey.put(getResources().getString(R.string.tomane),"tomane");
        labelToKey.put(getResources().getString(R.string.utsav),"festival");
        labelToKey.put(getResources().getString(R.string.funny),"funny");
        labelToKey.put(getResources().getString(R.string.life),"life");

        Log.e("##%#%%#%#%%","category"+this.category);
        return (String) labelToKey.get(this.category);
    }

    /**
     * Replaces items with a fresh list of this category's messages and closes the database before
     * returning. The returned list is the items field itself, so the adapter built from it holds
     * the fragment's own list.
     */
    final ArrayList loadItems(){
            MessageDatabaseHelper messageDatabaseHelper = new MessageDatabaseHelper(getContext());
        items = new ArrayList();

            items.addAll(messageDatabaseHelper.getMessagesByCategory(categoryKey()));

            messageDatabaseHelper.closeDatabase();

            return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("onCreateView","onCreateView");
        // Read back from the arguments so that a fragment the system recreates through the empty
        // constructor still has its category.
        category = getArguments().getString("category");
        MobileAds.initialize(getContext(), getString(R.string.native_express));

        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    /**
     * Rebinds every row once nativeAdsManager reports that its ads have loaded.
     */
    @Override
    public void onAdsLoaded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("onViewCreated", "onViewCreated");
        recyclerView = view.findViewById(R.id.recyclerView);
        viewPager = getActivity().findViewById(R.id.materialViewPager);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Asks for up to 5 native ads. This fragment is the listener, so onAdsLoaded and onAdError
        // are called here.
        nativeAdsManager = new NativeAdsManager(getActivity(), "YOUR_PLACEMENT_ID",5);
        nativeAdsManager.setListener(this);
        nativeAdsManager.loadAds();

        bannerAd = new NativeBannerAd(getActivity(), "YOUR_PLACEMENT_ID");

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // onViewCreated runs on the UI thread, where runOnUiThread runs the action at once, so
        // adapter is already built when setAdapter is called below.
        getActivity().runOnUiThread(new AdapterInitializer(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        recyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        recyclerView.setAdapter(adapter);

        MaterialViewPagerHelper.registerRecyclerView(getContext(), recyclerView);

        // The cast holds because a LinearLayoutManager was installed just above.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this,mLayoutManager));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public void setCategory(final String category) {
        this.category = category;
        // Kept in the arguments too, which the system hands back when it recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        setArguments(arguments);
    }

    @Override
    public void onAdError(AdError error) {

    }
}
