package com.elmedex.baoliyoujia.inter;

import com.elmedex.baoliyoujia.bean.HomePageBean;

/**
 * Hears which top category was picked in the category list.
 */
public interface onClassifyInter {
	/**
	 * Gets the HomePageBean of the category just picked, so its content can be shown.
	 */
	void onGetContent(HomePageBean bean);
}
