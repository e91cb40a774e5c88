package com.syvetor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: leads to the main screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
