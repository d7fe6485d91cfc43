/*
 * Opens the more-games link from string resources with a view intent, using the activity stored by
 * init.
 */
package com.veltatro.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.veltatro.christmassequence.R;

public class URLUtility {
    private static Activity mActivityContext;

    public static void init(Activity pActivity) {
        mActivityContext = pActivity;
    }

    /**
     * init must have run before this is called.
     */
    public static void moreGames() {
        mActivityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mActivityContext.getString(R.string.link_more_games))));
    }
}
