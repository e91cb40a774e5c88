package com.syvetor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppSettings;
import unnamed.PrivacyManager;
import unnamed.PrivacyStateListener;

/**
 * The launcher: the privacy gate, then the main screen. A user who agreed before goes straight on; otherwise
 * the SDK's privacy flow asks, agreeing leads to the main screen (whose creation starts the full SDK, see
 * ForegroundTracker) and declining leaves.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored agreement skips the privacy flow entirely; the launcher then opens the main
        // screen and ends.
        if (AppSettings.getInstance().getBooleanFlag()) {
            openMain();
            return;
        }
        PrivacyManager.getInstance().showPrivacy(this, new PrivacyStateListener() {
            @Override
            public void onStateChanged(int state) {
                // Only the done state opens the main screen; other states leave the flow showing.
                if (state == STATE_DONE) {
                    openMain();
                }
            }

            @Override
            public void onReset() {
                // Declining ends the launcher without opening anything.
                finish();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing after the start keeps the launcher out of the back stack.
        finish();
    }
}
