package com.android.widget.menu;

/**
 * this class provide three methods and implement by the data will set to the ExpandView
 */
public interface ExpandViewEntity {
	public String getFatherTitle();
	/**
	 * Any value above zero puts the whole ExpandView into the two-list layout.
	 */
	public int getSonCount();
	public String getSonTitle(int position);
}
