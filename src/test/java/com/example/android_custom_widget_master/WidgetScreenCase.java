package com.example.android_custom_widget_master;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test on the example's screen: each test opens it anew, and the statics the widgets keep are reset after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WidgetScreenCase {
    protected WidgetExample screen;

    @Before
    public void open() {
        screen = new WidgetExample().open();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so statics one test leaves in the widgets cannot leak into the
        // next.
        WidgetExample.resetStatics();
    }
}
