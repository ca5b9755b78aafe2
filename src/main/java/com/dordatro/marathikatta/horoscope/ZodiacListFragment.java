/*
 * Shows the twelve zodiac signs as a two-column grid of icon-and-name tiles inside the
 * MaterialViewPager, and opens the details screen when a tile is tapped. onCreateView fills
 * signNames. onViewCreated builds the tiles with buildItems, attaches a CategoryAdapter and
 * registers a touch listener that forwards taps to ZodiacItemClickListener. Tile positions and
 * signNames indices are matched by order alone, so both lists must list the twelve signs in the
 * same sequence.
 */
package com.dordatro.marathikatta.horoscope;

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
import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.dordatro.marathikatta.R;
import com.dordatro.marathikatta.adapter.CategoryAdapter;
import com.dordatro.marathikatta.models.CategoryItem;
import com.dordatro.marathikatta.utils.MapHolder;
import com.dordatro.marathikatta.utils.RecyclerItemClickListener;
import com.dordatro.marathikatta.utils.Refreshable;

import lib.common.ui.header.HeaderProvider;

import java.util.ArrayList;

public class ZodiacListFragment extends Fragment implements HeaderProvider, Refreshable {

    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private MaterialViewPager viewPager;
    /**
     * Package-private because ZodiacItemClickListener reads it by tap position.
     */
    ArrayList signNames = new ArrayList();
    private RecyclerView.Adapter adapter;
    private ArrayList items;

    /**
     * Positions 0 to 11 run from aries to pisces, the same order as signNames, so tile 4 (leo)
     * maps to the key "sinha". Each tile's label comes from string resources, so this method needs
     * an attached fragment.
     */
    private ArrayList buildItems() {
        final ArrayList result = new ArrayList();

        Log.e("MainMenuData", "getDataSet");
        result.add(0, new CategoryItem(R.drawable.aries,
                getResources().getString(R.string.mesh), 0));
        result.add(1, new CategoryItem(R.drawable.taurus,
                getResources().getString(R.string.vrushabh), 0));
        result.add(2, new CategoryItem(R.drawable.gemini,
                getResources().getString(R.string.meethun), 0));
        result.add(3, new CategoryItem(R.drawable.cancer,
                getResources().getString(R.string.kark), 0));
        result.add(4, new CategoryItem(R.drawable.leo,
                getResources().getString(R.string.sinh), 0));
        result.add(5, new CategoryItem(R.drawable.virgo,
                getResources().getString(R.string.kanya), 0));
        result.add(6, new CategoryItem(R.drawable.libra,
                getResources().getString(R.string.tula), 0));
        result.add(7, new CategoryItem(R.drawable.scorpio,
                getResources().getString(R.string.vrushchik), 0));
        result.add(8, new CategoryItem(R.drawable.sagittarius,
                getResources().getString(R.string.dhanu), 0));
        result.add(9, new CategoryItem(R.drawable.capricorn,
                getResources().getString(R.string.makar), 0));
        result.add(10, new CategoryItem(R.drawable.aquarius,
                getResources().getString(R.string.kumbh), 0));
        result.add(11, new CategoryItem(R.drawable.pisces,
                getResources().getString(R.string.meen), 0));

        return result;
    }

    // Sign keys passed to the details screen, in the same order as the grid items
    private void loadSignNames() {
        // The list is rebuilt from scratch on every call, so repeated view creation always leaves
        // exactly twelve entries.
        if (signNames != null) {
            signNames.clear();
        }
        signNames = new ArrayList();
        signNames.add("mesh");
        signNames.add("vrishabha");
        signNames.add("mithun");
        signNames.add("karka");
        signNames.add("sinha");
        signNames.add("kanya");
        signNames.add("tula");
        signNames.add("vrishchika");
        signNames.add("dhanu");
        signNames.add("makara");
        signNames.add("kumbha");
        signNames.add("meena");
    }

    public static ZodiacListFragment newInstance() {
        return new ZodiacListFragment();
    }

    @Override
    public void resetHeader() {

    }

    @Override
    public Bitmap getHeaderBitmap() {
        return null;
    }

      @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The keys are filled before the view exists, so they are ready before any tap can arrive.
        loadSignNames();
        return inflater.inflate(
                R.layout.fragment_bhavishya_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view
                .findViewById(R.id.bhavishyaRecyclerView);
        viewPager = getActivity().findViewById(
                R.id.materialViewPager);

        // Two columns lay the twelve tiles out in six rows.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        items = buildItems();

        // The header decorator, together with the registration below, lets the grid scroll beneath
        // the shared pager header.
        recyclerView
                .addItemDecoration(new MaterialViewPagerHeaderDecorator());
        adapter = new CategoryAdapter(getContext(),
                items);

        recyclerView.setAdapter(adapter);

        MaterialViewPagerHelper
                .registerRecyclerView(getContext(),
                        recyclerView);
        // Taps are detected by RecyclerItemClickListener on the RecyclerView rather than by the
        // adapter, and each tap's position is passed to ZodiacItemClickListener.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new ZodiacItemClickListener(this)));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {
        Log.e("MainScreenFrag", "MainScreenFrag");
        MapHolder.getInstance().getMap();

    }

}
