/*
 * Exposes MainActivity under the Main name, adding no behavior.
 */
package com.dornenor.jetraiders;

public class Main extends MainActivity
{
}
