package cn.fenrilio.android.widget.util;

import android.os.Environment;

import java.io.File;

/**
 * SD卡
 */
public enum UtilSDCard {
	/**
	 * The single instance, used as UtilSDCard.INSTANCE.
	 */
	INSTANCE;

	/**
	 * 是否有可读写的SD卡
	 * @return
	 */
	public boolean isExistSDCard() {
		// Only MEDIA_MOUNTED counts. Read-only, removed or unmounted storage gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡根目录。Ends with a separator, since callers append a folder name straight after it.
	 * @return
	 */
	public String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator;
	}
}
