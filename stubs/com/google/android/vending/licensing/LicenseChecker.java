// Stand-in for Google Play's License Verification Library: the client of the licence server, which
// refuses every check as the server refuses an unlicensed user.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker
{
    public LicenseChecker(Context context, APKExpansionPolicy policy, String encodedPublicKey)
    {
    }

    public void checkAccess(LicenseCheckerCallback callback)
    {
        // NOT_LICENSED
        callback.dontAllow(0x0231);
    }

    public void onDestroy()
    {
    }
}
