package cn.fenrilio.android.widget.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

	/**
	 * 短时间显示提示文字，在UI线程调用
	 * @param context
	 * @param text
	 */
	public static void Show(Context context, String text) {
		// Toast.makeText needs a thread with a Looper, hence the UI thread.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
