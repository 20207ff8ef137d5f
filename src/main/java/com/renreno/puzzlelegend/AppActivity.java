package com.renreno.puzzlelegend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvalix.iap.IAPUtils;

import app.fullscreen.FullScreenHelper;
import app.promo.SdkManager;

/**
 * The start: the game's activity. It sets the SDK side going (SdkManager.init starts the ads, the
 * install-source tracking and the trackers) and both purchase flows, and hands them its lifecycle,
 * back presses and activity results. The engine's own view is not part of this build.
 */
public class AppActivity extends Activity {
    private IAPUtils iapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.init(this);
        iapUtils = new IAPUtils(this);
        iapUtils.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.onResume();
        iapUtils.onResume();
    }

    @Override
    protected void onPause() {
        SdkManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SdkManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SdkManager.onDestroy();
        iapUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * An ad that wants the back press takes it; otherwise the game leaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (!SdkManager.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            FullScreenHelper.enableImmersiveMode();
        }
    }
}
