package com.renreno.puzzlelegend;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belvalix.iap.IAPUtils;

import a.a.a.platform;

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
        // SdkManager starts before the purchase helper. iapUtils is made only here, so the later
        // lifecycle calls rely on onCreate having run.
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
        // The SDK side is paused before super, mirroring onResume, where it resumes after super.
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
        // Both SDK helpers are torn down before super, while the activity is still valid.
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
        // Results are forwarded after super, so flows the SDK side started from this activity get
        // their result.
        SdkManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A refused storage permission (platform.getLocalSharedDeviceId asks with request 1) is kept,
     * so the user is not asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a refusal is stored. A grant, or an empty result from a cancelled request, stores
        // nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            platform.setIntForKey(platform.SP_KEY_UserPermission_WriteExternalStorage, 1);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive mode is applied again on every focus gain, not just once.
            FullScreenHelper.enableImmersiveMode();
        }
    }
}
