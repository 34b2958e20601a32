// Stand-in for Google Play's License Verification Library: the policy, which no response ever gives an
// expansion file, so it reports none.
package com.google.android.vending.licensing;

import android.content.Context;

public class APKExpansionPolicy
{
    public APKExpansionPolicy(Context context, AESObfuscator obfuscator)
    {
    }

    public void resetPolicy()
    {
    }

    public String getExpansionURL(int index)
    {
        return null;
    }

    public String getExpansionFileName(int index)
    {
        return null;
    }

    public long getExpansionFileSize(int index)
    {
        // The library's unknown size
        return -1;
    }
}
