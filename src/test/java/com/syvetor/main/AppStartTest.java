package com.syvetor.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startLeadsToMainActivity() {
        Activity shown = StartApp.launch();
        assertTrue(String.valueOf(shown), shown instanceof MainActivity);
        assertTrue(shown.getApplication() instanceof App);
    }
}
