// Stand-in for the zxing camera scanner (outside code that cannot be had; the camera is a device that is not
// here): a plain screen that says so and goes back.
package com.ertanhydro.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.activity.R;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        findViewById(R.id.return_scan_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
