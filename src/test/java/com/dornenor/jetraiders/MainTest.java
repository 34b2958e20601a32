/*
 * Tests Main's licence check under Robolectric by reading the native calls that the shadow
 * records. Each test launches a fresh Main, drives checkLicense or the callback it keeps, and
 * compares the recorded calls in order. The stub checker refuses every check, so allowing and
 * errors are reached by calling the kept callback directly.
 */
package com.dornenor.jetraiders;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.google.android.vending.licensing.LicenseCheckerCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.ShadowMainActivity.class)
public class MainTest
{
    /**
     * The shadow's list is static and shared by every test, so each launch clears it first.
     */
    private final List<String> calls = Start.ShadowMainActivity.calls;
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void launch()
    {
        calls.clear();
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    // The callback of a check that has run, as the licensing library holds it
    private LicenseCheckerCallback callback()
    {
        main.checkLicense("KEY");
        // The stub checker has already answered with a refusal, and clearing drops that result so
        // only the test's own calls are compared.
        calls.clear();
        return main.mLicenseCheckerCallback;
    }

    @Test
    public void checkLicenseIsDenied()
    {
        main.checkLicense("KEY");
        // The stub's refusal code 0x0231 is reported to native code as result 1.
        assertEquals(List.of("licenseResult 1"), calls);
    }

    @Test
    public void checkLicenseForcedIsDenied()
    {
        main.checkLicenseForced("KEY");
        assertEquals(List.of("licenseResult 1"), calls);
    }

    @Test
    public void destroyBeforeAnyCheck()
    {
        // Passes as long as tearing Main down without any check throws nothing.
        controller.pause().stop().destroy();
    }

    @Test
    public void applicationErrorsBecomeResults()
    {
        LicenseCheckerCallback callback = callback();
        callback.applicationError(1);
        callback.applicationError(6);
        callback.applicationError(9);
        // Error codes are mapped rather than passed through: 1 reports 2, 6 reports 7 and 9
        // reports 8.
        assertEquals(List.of("licenseResult 2", "licenseResult 7", "licenseResult 8"), calls);
    }

    @Test
    public void allowSendsExpansionAndStorageBeforeResult()
    {
        // With storage mounted, the directory path is expected; the stub policy names no expansion
        // file, hence null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        callback().allow(0);
        assertEquals(List.of("mainExpansionFileCallback null",
                "externalStorageDirectoryCallback " + Environment.getExternalStorageDirectory(), "licenseResult 0"),
                calls);
    }

    @Test
    public void nothingIsReportedOnceFinishing()
    {
        LicenseCheckerCallback callback = callback();
        main.finish();
        callback.allow(0);
        callback.dontAllow(0x0231);
        callback.applicationError(1);
        // After finish, allow, dontAllow and applicationError each leave the list empty.
        assertEquals(List.of(), calls);
    }
}
