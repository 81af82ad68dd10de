// SKELETON (compiles only): issue 5 writes this stand-in of the camera scanner.
package com.ertanhydro.zxing;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
