package com.elmedex.baoliyoujia.inter;

import com.elmedex.baoliyoujia.bean.CommonBean;

/**
 * Hands the goods of a detail page to its screen.
 */
public interface onGoodDetailsInter {
	/**
	 * Gets the CommonBean the detail screen fills itself from.
	 */
	void setData(CommonBean bean);
}
