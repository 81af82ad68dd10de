/*
 * Application subclass that, when the process starts, publishes itself as a static singleton and
 * sets up the image loader, map SDK and push SDK; other code reaches the shared objects through
 * getInstance(). The preference store is created lazily on first request, and the image display
 * options are built once, with memory and disk caching in RGB_565.
 */
package com.elmedex.baoliyoujia.app;

import android.app.Application;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.elmedex.baoliyoujia.base.BaseSharePreference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class mApplication extends Application {

    private ImageLoader imageloader = ImageLoader.getInstance();
    private static mApplication instance;
    private BaseSharePreference mBaseSharePreference;
    //图片加载配置信息
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance() returns this for the rest of startup; before onCreate
        // runs it returns null.
        instance = this;
        imageloader.init(ImageLoaderConfiguration.createDefault(this));
        //在使用百度地图SDK各功能组件前初始化context信息
        SDKInitializer.initialize(getApplicationContext());
       	//在JPush API之前调用以下两个接口。
        // 设置开启日志
        JPushInterface.setDebugMode(true);
        // 初始化
        JPushInterface.init(this);
    }

    public static mApplication getInstance() {
        return instance;
    }

    public BaseSharePreference getBaseSharePreference() {
        // Built and initialised with this application on the first request, then reused by later
        // calls.
        if (mBaseSharePreference == null) {
            synchronized ("synchronized") {
                mBaseSharePreference = new BaseSharePreference();
                mBaseSharePreference.init(this);
            }
        }
        return mBaseSharePreference;
    }

    public ImageLoader getImageLoader() {
        return imageloader;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
