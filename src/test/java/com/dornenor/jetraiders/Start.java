package com.dornenor.jetraiders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android and the engine's native side would: launches Main, then runs the licence
 * check with -Dkey (the forced one with -Dforced) and prints what native code is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.ShadowMainActivity.class)
public class Start
{
    // Plays the native side: prints and keeps each call of MainActivity's native methods.
    @Implements(MainActivity.class)
    public static class ShadowMainActivity extends ShadowActivity
    {
        static final List<String> calls = new ArrayList<>();

        private static void call(String call)
        {
            System.out.println(call);
            calls.add(call);
        }

        @Implementation
        protected void licenseResult(int result)
        {
            call("licenseResult " + result);
        }

        @Implementation
        protected void mainExpansionFileCallback(String fileInfo)
        {
            call("mainExpansionFileCallback " + fileInfo);
        }

        @Implementation
        protected void externalStorageDirectoryCallback(String dirInfo)
        {
            call("externalStorageDirectoryCallback " + dirInfo);
        }
    }

    @Test
    public void start()
    {
        MainActivity main = Robolectric.buildActivity(Main.class).setup().get();
        String key = System.getProperty("key");
        if(System.getProperty("forced") != null)
        {
            main.checkLicenseForced(key);
        }
        else
        {
            main.checkLicense(key);
        }
    }
}
