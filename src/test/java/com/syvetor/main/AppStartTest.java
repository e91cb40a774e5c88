package com.syvetor.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.idiom.router.IdiomMainBusinessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdSdkManager;
import unnamed.AppSettings;
import unnamed.ComponentEventHandler;
import unnamed.ComponentRegistry;
import unnamed.LoginPlatform;
import unnamed.ServiceLocator;
import unnamed.UserApi;
import unnamed.UserServiceImpl;
import unnamed.WxApiHandler;
import unnamed.WxAuthPayManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * A user who agreed before starts straight into the main screen, with the SDK and registrars up; the SDK's
     * activity callbacks see the screen in front, and its service is the one SdkManager names to the builder.
     */
    @Test
    public void startLeadsToMainActivityWithTheSdkRegistrarsAndProvidersUp() {
        // Set before launch, so the start path finds the flag already true. The test expects that
        // to lead straight to MainActivity.
        AppSettings.getInstance().setFlagTrue();
        Activity shown = StartApp.launch();
        // The message names whatever activity showed instead.
        assertTrue(String.valueOf(shown), shown instanceof MainActivity);
        assertTrue(shown.getApplication() instanceof App);
        assertTrue(AdSdkManager.isReady());
        // Must be the very same instance, not just the same type, as the screen in front.
        assertSame(shown, AdSdkManager.getTopActivity());
        // Checks the global providers by type only, so any instance of the expected class passes.
        assertTrue(ServiceLocator.getInstance() instanceof ComponentEventHandler);
        assertTrue(ComponentRegistry.getInstance(UserApi.class) instanceof UserServiceImpl);
        assertTrue(ComponentRegistry.getInstance(WxApiHandler.class) instanceof WxAuthPayManager);
        assertNotNull(ComponentRegistry.getInstance(LoginPlatform.class));
        assertTrue(ComponentManager.Companion.getInstance().getMainProvider() instanceof IdiomMainBusinessService);
    }
}
