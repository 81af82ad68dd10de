/*
 * Tracks a committed page and a requested target: getFirstPage, getPrewPage and getNextPage
 * compute the target from the committed page, and skipSuccess commits it, so page 3 plus
 * getNextPage gives 4 until skipSuccess.
 */
package cn.fenrilio.android.widget.util;

/**
 * 页数控制类
 */
public class UtilPage {
	private int page=0;
	private int defaultPage=1;
	
	/**
	 * 首次跳转页
	 * @return
	 */
	public int getFirstPage(){
		defaultPage=page=1;
		return defaultPage;
	}
	
	/**
	 * 上一页
	 * @return
	 */
	public int getPrewPage(){
		defaultPage=page-1;
		return defaultPage;
	}
	
	/**
	 * 下一页
	 * @return
	 */
	public int getNextPage(){
		defaultPage=page+1;
		return defaultPage;
	}
	
	/**
	 * 跳转成功后将当前页更新为目标页
	 */
	public void skipSuccess(){
		page=defaultPage;
	}
	
	/**
	 * 获取默认当前页
	 * @return
	 */
	public int getCurrentPage(){
		return defaultPage;
	}
	
	/**
	 * 手动设置current、defaultCurrent页数
	 * @param curret
	 */
	public void setCurrentPage(int curret){
		this.page=curret;
		defaultPage=page;
	}
}
