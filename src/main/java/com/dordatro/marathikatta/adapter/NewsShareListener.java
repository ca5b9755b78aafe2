package com.dordatro.marathikatta.adapter;

import android.content.Intent;
import android.view.View;

import com.dordatro.marathikatta.R;

/**
 * Shares a news page's text through the system chooser.
 */
class NewsShareListener implements View.OnClickListener {
    final NewsAdapter newsAdapter;

    final String shareText;

    NewsShareListener(NewsAdapter n, String shareText) {
        newsAdapter = n;
        this.shareText = shareText;
    }

    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        Intent chooser = Intent.createChooser(intent, newsAdapter.context.getString(R.string.share_using));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newsAdapter.context.startActivity(chooser);
    }
}
