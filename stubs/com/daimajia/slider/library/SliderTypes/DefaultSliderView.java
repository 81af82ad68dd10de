// Stand-in for the image-slider library: a plain image slide (see BaseSliderView).
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;

public class DefaultSliderView extends BaseSliderView {
    public DefaultSliderView(Context context) {
        super(context);
    }
}
