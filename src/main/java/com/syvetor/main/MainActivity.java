/*
 * Builds the main screen in steps: the main business service handles the screen's creation and
 * fullscreen setup, then it is asked for the main page, and the fragment it returns is placed into
 * the layout's container. Messages handed to the screen appear as short toasts.
 */
package com.syvetor.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quanonex.fwzhy.njag.R;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;

import unnamed.MainPageConfig;
import unnamed.StringDecoder;

/**
 * The main screen: asks the main business service for the main page and shows it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        IMainBusinessService main = ComponentManager.Companion.getInstance().getMainProvider();
        main.onMainCreate(this, savedInstanceState);
        main.setupFullscreen(this);
        MainPageConfig config = new MainPageConfig();
        config.newUserUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        config.defaultUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The callback commits the returned fragment synchronously with commitNow, so the fragment
        // is already in place when onMainPageShown is called.
        main.loadMainPage(this, config, fragment -> {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
            main.onMainPageShown(this);
        });
    }

    /** Shows a message handed to the main screen (see ActivityMessageAction). */
    public void handleMessage(String message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
