package com.landaria.nimiinspection.inpectors.activity;

import android.app.Activity;

/**
 * The login screen that the splash opens.
 */
public class InspectorLogin extends Activity {
}
