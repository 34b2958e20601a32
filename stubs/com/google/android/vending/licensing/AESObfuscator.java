// Stand-in for Google Play's License Verification Library: the policy's obfuscator, which has nothing to hide here.
package com.google.android.vending.licensing;

public class AESObfuscator
{
    public AESObfuscator(byte[] salt, String applicationId, String deviceId)
    {
    }
}
