/*
 * Shows the app's category menu as a two-column grid inside a MaterialViewPager page, one
 * CategoryItem per category, each with a count read from the "MyPrefsFile" preferences.
 * onCreateView fills categoryKeys. onViewCreated then finds the pager, builds the grid and the
 * first adapter, and wires up MainMenuClickListener and MainMenuSpanLookup, which both read this
 * fragment's package-level fields directly. Menu position, categoryKeys index and preference key
 * line up, so a tap can zero the right count and open the page with the same index. refresh() and
 * the click listener both rebuild the whole list and swap in a fresh HomeAdapter rather than
 * updating items in place.
 */
package com.dordatro.marathikatta.horoscope;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.adapter.HomeAdapter;
import com.dordatro.marathikatta.models.CategoryItem;
import com.dordatro.marathikatta.utils.ConnectivityReceiver;
import com.dordatro.marathikatta.utils.HeaderItemDecoration;
import com.dordatro.marathikatta.utils.MapHolder;
import com.dordatro.marathikatta.utils.RecyclerItemClickListener;
import com.dordatro.marathikatta.utils.Refreshable;

import lib.common.ui.header.HeaderProvider;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements HeaderProvider with no header bitmap, and Refreshable through refresh().
 */
public class MainMenuFragment extends Fragment implements HeaderProvider, Refreshable {

    RecyclerView recyclerView;
    /**
     * Found in the host activity, not in this fragment's layout. buildItems and buildItemsFrom
     * take the preferences from its context, so they throw a NullPointerException until
     * onViewCreated has set it.
     */
    MaterialViewPager viewPager;
    GridLayoutManager layoutManager;
    /**
     * Replaced on every rebuild. MainMenuSpanLookup reads whichever adapter is current when the
     * grid lays out, so this must be assigned before the RecyclerView's first layout.
     */
    RecyclerView.Adapter adapter;
    /**
     * Preference keys in menu order, filled in onCreateView. Index 0 is "bhavishya", which no menu
     * item reads. From index 1 on, index i matches item i of buildItems, e.g. index 8 is
     * "festival" for the utsav item. It is a raw list, so the click listener casts each key to
     * String.
     */
    ArrayList categoryKeys;

    public static MainMenuFragment newInstance(){
        return new MainMenuFragment();
    }

    /**
     * Builds the 19 menu entries, each from a drawable, a label from resources and that category's
     * stored count; a missing preference key gives 0. Positions 0 and 1 both come from the
     * "trending" key and drawable. From position 1 on, the key read at position i is
     * categoryKeys.get(i), which the click listener relies on when it zeroes a count. Needs
     * viewPager set and the fragment attached, since getResources() throws when detached.
     */
    final ArrayList buildItems() {
        ArrayList items = new ArrayList<>();

        Log.e("MainMenuData", "getDataSet");

            // This is the same preference file MainMenuClickListener writes to, so a count zeroed
            // by a tap is read back here on the next rebuild.
            SharedPreferences prefs = viewPager.getContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

            // add(index, item) on a list that grows in order acts as a plain append, so the
            // indexes only record each item's menu position.
            items.add(0,new CategoryItem(
                    R.drawable.trending,
                    getResources().getString(R.string.trending),
                    prefs.contains("trending") ? prefs.getInt("trending",0): 0));

            items.add(1,new CategoryItem(
                    R.drawable.trending,
                    getResources().getString(R.string.trending),
                    prefs.contains("trending") ? prefs.getInt("trending",0): 0));



        items.add(2,new CategoryItem(
                R.drawable.status,
                getResources().getString(R.string.status),
                prefs.contains("status")? prefs.getInt("status",0) : 0));

        items.add(3,new CategoryItem(
                R.drawable.funny,
                getResources().getString(R.string.funny),
                prefs.contains("funny")? prefs.getInt("funny",0) : 0));

        items.add(4,new CategoryItem(
                R.drawable.goodmorning,
                getResources().getString(R.string.goodmorning),
                prefs.contains("goodmorning")? prefs.getInt("goodmorning",0) : 0));

        items.add(5,new CategoryItem(
                R.drawable.goodnight,
                getResources().getString(R.string.goodnight),
                prefs.contains("goodnight")? prefs.getInt("goodnight",0) : 0));

        items.add(6,new CategoryItem(
                R.drawable.love,
                getResources().getString(R.string.love),
                prefs.contains("love")? prefs.getInt("love",0) : 0));

        items.add(7,new CategoryItem(
                R.drawable.maitri,
                getResources().getString(R.string.friendship),
                prefs.contains("friendship")? prefs.getInt("friendship",0) : 0));

        // The label is utsav but the key is "festival", matching categoryKeys index 8 and the
        // utsav entry in RecyclerViewFragment.categoryKey().
        items.add(8,new CategoryItem(
                R.drawable.utsav,
                getResources().getString(R.string.utsav),
                prefs.contains("festival")? prefs.getInt("festival",0) : 0));

        items.add(9,new CategoryItem(
                R.drawable.kavita,
                getResources().getString(R.string.kavita),
                prefs.contains("kavita")? prefs.getInt("kavita",0) : 0));

        items.add(10,new CategoryItem(
                R.drawable.shivaji,
                getResources().getString(R.string.shivaji),
                prefs.contains("shivaji")? prefs.getInt("shivaji",0) : 0));

        items.add(11,new CategoryItem(
                R.drawable.life,
                getResources().getString(R.string.life),
                prefs.contains("life")? prefs.getInt("life",0) : 0));


        items.add(12,new CategoryItem(
                R.drawable.prerna,
                getResources().getString(R.string.prerna),
                prefs.contains("prerna")? prefs.getInt("prerna",0) : 0));

        items.add(13,new CategoryItem(
                R.drawable.mhani,
                getResources().getString(R.string.mhani),
                prefs.contains("mhani")? prefs.getInt("mhani",0) : 0));

        items.add(14,new CategoryItem(
                R.drawable.shayari,
                getResources().getString(R.string.shayari),
                prefs.contains("shayari")? prefs.getInt("shayari",0) : 0));

        items.add(15,new CategoryItem(
                R.drawable.charoli,
                getResources().getString(R.string.charoli),
                prefs.contains("charoli")? prefs.getInt("charoli",0) : 0));

        items.add(16,new CategoryItem(
                R.drawable.birthday,
                getResources().getString(R.string.birthday),
                prefs.contains("birthday")? prefs.getInt("birthday",0) : 0));

        items.add(17,new CategoryItem(
                R.drawable.tomane,
                getResources().getString(R.string.tomane),
                prefs.contains("tomane")? prefs.getInt("tomane",0) : 0));

        items.add(18,new CategoryItem(
                R.drawable.suvichar,
                getResources().getString(R.string.suvichar),
                prefs.contains("suvichar")? prefs.getInt("suvichar",0) : 0));


        return items;

    }

    /**
     * Fills categoryKeys before the view exists, so the list is ready when onViewCreated attaches
     * the click listener that reads it. Each call starts a new list, so a recreated view does not
     * collect duplicate keys.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        categoryKeys = new ArrayList<>();

        new ConnectivityReceiver().setListener(this);
        // preference keys, indexed by menu position
        categoryKeys.add("bhavishya");
        categoryKeys.add("trending");
        categoryKeys.add("status");
        categoryKeys.add("funny");
        categoryKeys.add("goodmorning");
        categoryKeys.add("goodnight");
        categoryKeys.add("love");
        categoryKeys.add("friendship");
        categoryKeys.add("festival");
        categoryKeys.add("kavita");
        categoryKeys.add("shivaji");
        categoryKeys.add("life");
        categoryKeys.add("prerna");
        categoryKeys.add("mhani");
        categoryKeys.add("shayari");
        categoryKeys.add("charoli");
        categoryKeys.add("birthday");
        categoryKeys.add("tomane");
        categoryKeys.add("suvichar");


        return inflater.inflate(R.layout.fragment_main_recyclerview, container,false);
    }

    /**
     * Order matters here. viewPager must be found before buildItems runs, and both the span lookup
     * and the adapter must be in place before the first layout, because the lookup asks the
     * adapter for view types.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        recyclerView = view.findViewById(R.id.mainRecyclerView);
         // Looked up in the activity, so this fragment needs a host whose layout has
         // R.id.materialViewPager; otherwise viewPager is null and buildItems throws.
         viewPager = getActivity().findViewById(R.id.materialViewPager);
        // Two columns; MainMenuSpanLookup decides per position whether an item takes one column or
        // both.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new MainMenuSpanLookup(this));

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new HeaderItemDecoration(getContext(), recyclerView, R.layout.fragment_main_recyclerview,viewPager));
        adapter = new HomeAdapter(getContext(), buildItems(),viewPager);
        recyclerView.setAdapter(adapter);


        // Lets MaterialViewPager follow this list's scrolling for its shared header.
        MaterialViewPagerHelper.registerRecyclerView(getContext(),recyclerView);

        // Taps go through RecyclerItemClickListener to MainMenuClickListener, which reads this
        // fragment's categoryKeys, adapter and viewPager.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new MainMenuClickListener(this)));
        MaterialViewPagerHelper.registerRecyclerView(getContext(),recyclerView);
    }

    /**
     * Nothing to reset; the menu supplies no header bitmap.
     */
    @Override
    public void resetHeader() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Always null for the menu page.
     */
    @Override
    public Bitmap getHeaderBitmap() {
        return null;
    }

    /**
     * Rebuilds the menu only when MapHolder holds a map. With a null map, the current adapter and
     * counts stay as they are. Otherwise the new adapter is set and the list is registered with
     * the pager again, as in onViewCreated.
     */
    @Override
    public void refresh() {
        Log.e("MainMenuData","onCountChange");

        Map map = MapHolder.getInstance().getMap();
        Log.e("MainMenuData","getDataSet" + (map != null));

        if(map != null){

            // The counts still come from the preferences; the map only decides whether the rebuild
            // happens.
            adapter = new HomeAdapter(getContext(), buildItemsFrom(map),viewPager);

            recyclerView.setAdapter(adapter);

            MaterialViewPagerHelper.registerRecyclerView(getContext(), recyclerView);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the same 19 entries as buildItems, reading each count from "MyPrefsFile" under the
     * same keys. It must be kept in step with buildItems and categoryKeys whenever a category is
     * added or moved, or taps will zero the wrong count.
     */
    private ArrayList buildItemsFrom(Map map) {
        ArrayList items = new ArrayList<>();

        Log.e("MainMenuData", "getDataSet");

        SharedPreferences prefs = viewPager.getContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        items.add(0,new CategoryItem(
                R.drawable.trending,
                getResources().getString(R.string.trending),
                prefs.contains("trending") ? prefs.getInt("trending",0): 0));

        items.add(1,new CategoryItem(
                R.drawable.trending,
                getResources().getString(R.string.trending),
                prefs.contains("trending") ? prefs.getInt("trending",0): 0));


        items.add(2,new CategoryItem(
                R.drawable.status,
                getResources().getString(R.string.status),
                prefs.contains("status")? prefs.getInt("status",0) : 0));

        items.add(3,new CategoryItem(
                R.drawable.funny,
                getResources().getString(R.string.funny),
                prefs.contains("funny")? prefs.getInt("funny",0) : 0));

        items.add(4,new CategoryItem(
                R.drawable.goodmorning,
                getResources().getString(R.string.goodmorning),
                prefs.contains("goodmorning")? prefs.getInt("goodmorning",0) : 0));

        items.add(5,new CategoryItem(
                R.drawable.goodnight,
                getResources().getString(R.string.goodnight),
                prefs.contains("goodnight")? prefs.getInt("goodnight",0) : 0));

        items.add(6,new CategoryItem(
                R.drawable.love,
                getResources().getString(R.string.love),
                prefs.contains("love")? prefs.getInt("love",0) : 0));

        items.add(7,new CategoryItem(
                R.drawable.maitri,
                getResources().getString(R.string.friendship),
                prefs.contains("friendship")? prefs.getInt("friendship",0) : 0));

        items.add(8,new CategoryItem(
                R.drawable.utsav,
                getResources().getString(R.string.utsav),
                prefs.contains("festival")? prefs.getInt("festival",0) : 0));

        items.add(9,new CategoryItem(
                R.drawable.kavita,
                getResources().getString(R.string.kavita),
                prefs.contains("kavita")? prefs.getInt("kavita",0) : 0));

        items.add(10,new CategoryItem(
                R.drawable.shivaji,
                getResources().getString(R.string.shivaji),
                prefs.contains("shivaji")? prefs.getInt("shivaji",0) : 0));

        items.add(11,new CategoryItem(
                R.drawable.life,
                getResources().getString(R.string.life),
                prefs.contains("life")? prefs.getInt("life",0) : 0));


        items.add(12,new CategoryItem(
                R.drawable.prerna,
                getResources().getString(R.string.prerna),
                prefs.contains("prerna")? prefs.getInt("prerna",0) : 0));

        items.add(13,new CategoryItem(
                R.drawable.mhani,
                getResources().getString(R.string.mhani),
                prefs.contains("mhani")? prefs.getInt("mhani",0) : 0));

        items.add(14,new CategoryItem(
                R.drawable.shayari,
                getResources().getString(R.string.shayari),
                prefs.contains("shayari")? prefs.getInt("shayari",0) : 0));

        items.add(15,new CategoryItem(
                R.drawable.charoli,
                getResources().getString(R.string.charoli),
                prefs.contains("charoli")? prefs.getInt("charoli",0) : 0));

        items.add(16,new CategoryItem(
                R.drawable.birthday,
                getResources().getString(R.string.birthday),
                prefs.contains("birthday")? prefs.getInt("birthday",0) : 0));

        items.add(17,new CategoryItem(
                R.drawable.tomane,
                getResources().getString(R.string.tomane),
                prefs.contains("tomane")? prefs.getInt("tomane",0) : 0));

        items.add(18,new CategoryItem(
                R.drawable.suvichar,
                getResources().getString(R.string.suvichar),
                prefs.contains("suvichar")? prefs.getInt("suvichar",0) : 0));


        return items;

    }
}
