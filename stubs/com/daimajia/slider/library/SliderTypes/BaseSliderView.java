// Stand-in for the image-slider library (outside code that cannot be had): one slide, an image by URL that
// reports taps to its listener.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseSliderView {
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private final Bundle bundle = new Bundle();
    private String url;
    private OnSliderClickListener listener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The slide's view: its image, loaded with Universal Image Loader; a tap goes to the listener. */
    public View getView() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The library loads slide images with Picasso, while this stub uses Universal Image
        // Loader.
        ImageLoader.getInstance().displayImage(url, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSliderClick(BaseSliderView.this);
            }
        });
        return view;
    }
}
