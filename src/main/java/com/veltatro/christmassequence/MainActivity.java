/*
 * Hosts the Cocos2d-x game: it loads the native library, sets up the score, URL and ads helpers,
 * and forwards lifecycle and activity-result events to ScoreUtility. It reapplies immersive
 * full-screen whenever focus changes or the activity resumes.
 */
package com.veltatro.christmassequence;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.veltatro.utils.AdsUtility;
import com.veltatro.utils.ScoreUtility;
import com.veltatro.utils.URLUtility;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {
    static {
        // Runs when the class loads, before any instance exists, so the native game code is
        // present before onCreate.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are set up after super.onCreate, so they get an activity that has already
        // been created.
        ScoreUtility.init(this);
        URLUtility.init(this);
        AdsUtility.init(this);
    }
    private void fullScreenON() {
        // Immersive sticky mode exists only from KitKat on; older devices keep the default bars.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            final View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus change, because dialogs or ads taking focus can bring the system
        // bars back.
        fullScreenON();
    }


    @Override
    protected void onResume() {
        super.onResume();
        fullScreenON();
        // The banner refresh starts on the first resume; later resumes find it running.
        AdsUtility.loadAds();
    }
    @Override
    protected void onStart() {
        super.onStart();
        ScoreUtility.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScoreUtility.onStop();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScoreUtility.onActivityResult(requestCode, resultCode, data);
    }
}
