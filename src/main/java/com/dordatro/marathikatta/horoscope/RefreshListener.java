/*
 * On a swipe-to-refresh gesture, clicks the fragment's refresh menu action, then sets the
 * fragment's refreshing flag.
 */
package com.dordatro.marathikatta.horoscope;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

	   final RecyclerViewFragment fragment;
	 
	   RefreshListener(RecyclerViewFragment fragment){
	      this.fragment = fragment;
	   }
	 
	   @Override
	   public void onRefresh() {
	      fragment.clickRefresh();
	      fragment.refreshing = true;
	   }
	 
	}
