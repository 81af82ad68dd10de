/*
 * Holds one fixed path to an APK file under the external storage root, computed once at class
 * load.
 */
package com.elmedex.baoliyoujia.base;

import android.os.Environment;

public class BaseContentUpdateVersionUrl {
	public static final String updateUrl = Environment.getExternalStorageDirectory()
			+ "/Android/data/com.elmedex.baoliyoujia.activity/files/banxiangmuying"+"/"+"baoliyoujia.apk";
}
