// Stand-in for the Marmalade engine's LoaderActivity, which loads the game's native code; it adds nothing.
package com.ideaworks3d.marmalade;

import android.app.Activity;

public class LoaderActivity extends Activity
{
}
