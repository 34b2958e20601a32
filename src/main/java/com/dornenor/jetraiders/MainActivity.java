/*
 * Runs a Marmalade loader activity that checks the app license and reports the outcome to native
 * code. Each check method builds a device-bound policy and a checker into fields, then starts an
 * asynchronous check. The inner callback reads expansion-file details from that policy and sends
 * them and the storage path to native callbacks, followed by a numeric result. onDestroy releases
 * the checker if one was created.
 */
package com.dornenor.jetraiders;

import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.ideaworks3d.marmalade.LoaderActivity;

public class MainActivity extends LoaderActivity
{
    // Placeholder salt for the license cache obfuscator
    private static final byte[] SALT = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static MainActivity m_Activity = null;
    public LicenseChecker mChecker;
    public LicenseCheckerCallback mLicenseCheckerCallback;
    public APKExpansionPolicy policy;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_Activity = this;
    }

	public void checkLicense(String publicKey)
    {
        String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Each call replaces the callback, policy and checker fields; the callback later reads
        // expansion info from whichever policy is current.
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        policy = new APKExpansionPolicy(this, new AESObfuscator(SALT, getPackageName(), deviceId));
        mChecker = new LicenseChecker(this, policy, publicKey);
        mChecker.checkAccess(mLicenseCheckerCallback);
        Log.i("Marmalade", "checkLicense(): DONE");
    }

    public void checkLicenseForced(String publicKey)
    {
        String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        policy = new APKExpansionPolicy(this, new AESObfuscator(SALT, getPackageName(), deviceId));
        // Apart from the log text, this reset is the only difference from checkLicense: the
        // policy's stored state is cleared before checking, so earlier cached results are not
        // reused.
        policy.resetPolicy();
        mChecker = new LicenseChecker(this, policy, publicKey);
        mChecker.checkAccess(mLicenseCheckerCallback);
        Log.i("Marmalade", "checkLicenseForced(): DONE");
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // mChecker stays null until a check method runs, so this guard covers activities that
        // never checked.
        if(mChecker != null)
        {
            mChecker.onDestroy();
        }
    }

    private class MyLicenseCheckerCallback implements LicenseCheckerCallback
    {
        public void allow(int reason)
        {
            // The check completes asynchronously and may return after teardown, so every native
            // call is skipped once the activity is finishing.
            if(isFinishing())
            {
                return;
            }
            Log.i("Marmalade", "LicenseCheck GOOD");

            // Expansion file info at index 0 (main expansion file)
            String expansionURL = policy.getExpansionURL(0);
            String expansionFileName = policy.getExpansionFileName(0);
            long expansionFileSize = policy.getExpansionFileSize(0);
            // A null URL sends the literal text "null" instead of the packed string.
            if(expansionURL != null)
            {
                // Packs the data as URL|name|size; for example, URL U, name N and size 1024 give
                // "U|N|1024".
                expansionURL += "|" + expansionFileName + "|" + expansionFileSize;
                Log.i("Marmalade", "EXPANSION_INFO: " + expansionURL);
                mainExpansionFileCallback(expansionURL);
            }
            else
                mainExpansionFileCallback("null");
            // Native code gets either the external storage root or the text "not mounted".
            String expansionDir = "not mounted";
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                expansionDir = Environment.getExternalStorageDirectory().toString();
            }
            Log.i("Marmalade", "EXTERNAL_DIR: " + expansionDir);
            externalStorageDirectoryCallback(expansionDir);
            // Result 0 is sent last, after the expansion and storage info, so native code already
            // has both when it sees success.
            licenseResult(0);
        }

        public void dontAllow(int reason)
        {
            if(isFinishing())
            {
                return;
            }
            Log.d("Marmalade", "Failed license check reason" + reason);
            // Denial maps to result 1 whatever the reason, which is only logged.
            licenseResult(1);
        }

        public void applicationError(int errorCode)
        {
            if(isFinishing())
            {
                return;
            }
            // Error codes 1 to 6 map to results 2 to 7 (code n gives n+1); any other code, such as
            // 9, gives 8.
            if(errorCode == 1)
            {
                licenseResult(2);
            }
            else if(errorCode == 2)
            {
                licenseResult(3);
            }
            else if(errorCode == 3)
            {
                licenseResult(4);
            }
            else if(errorCode == 4)
            {
                licenseResult(5);
            }
            else if(errorCode == 5)
            {
                licenseResult(6);
            }
            else if(errorCode == 6)
            {
                licenseResult(7);
            }
            else
            {
                licenseResult(8);
            }
        }
    }

    /**
     * Implemented in native code: 0 means allowed, 1 denied, and 2 to 8 application errors.
     */
    public native void licenseResult(int result);

    public native void mainExpansionFileCallback(String fileInfo);

    public native void externalStorageDirectoryCallback(String dirInfo);
}
