package com.elmedex.baoliyoujia.bean;

import java.util.List;

/**
 * Points-detail bean that nests a list of its own type, so one class serves both the summary and
 * its entries. It is not Serializable, unlike the other beans.
 */
public class IntegralDetailBean{
	
	/**
	* @Description 积分明细 
	 */
	private String member_points;
	private String pl_addtime;
	private String pl_desc;
	private String pl_points;
	private String point_info;
	private String point_num;
	/**
	 * Each nested entry may itself carry points_list; callers recursing over it should expect null
	 * at leaf entries.
	 */
	private List<IntegralDetailBean> points_list;
	
	
	
	
	/**
	 * @return the point_info
	 */
	public String getPoint_info() {
		return point_info;
	}
	/**
	 * @param point_info the point_info to set
	 */
	public void setPoint_info(String point_info) {
		this.point_info = point_info;
	}
	/**
	 * @return the point_num
	 */
	public String getPoint_num() {
		return point_num;
	}
	/**
	 * @param point_num the point_num to set
	 */
	public void setPoint_num(String point_num) {
		this.point_num = point_num;
	}
	/**
	 * @return the pl_desc
	 */
	public String getPl_desc() {
		return pl_desc;
	}
	/**
	 * @param pl_desc the pl_desc to set
	 */
	public void setPl_desc(String pl_desc) {
		this.pl_desc = pl_desc;
	}
	/**
	 * @return the pl_points
	 */
	public String getPl_points() {
		return pl_points;
	}
	/**
	 * @param pl_points the pl_points to set
	 */
	public void setPl_points(String pl_points) {
		this.pl_points = pl_points;
	}
	/**
	 * @return the pl_addtime
	 */
	public String getPl_addtime() {
		return pl_addtime;
	}
	/**
	 * @param pl_addtime the pl_addtime to set
	 */
	public void setPl_addtime(String pl_addtime) {
		this.pl_addtime = pl_addtime;
	}
	/**
	 * @return the member_points
	 */
	public String getMember_points() {
		return member_points;
	}
	/**
	 * @param member_points the member_points to set
	 */
	public void setMember_points(String member_points) {
		this.member_points = member_points;
	}
	/**
	 * @return the points_list
	 */
	public List<IntegralDetailBean> getPoints_list() {
		return points_list;
	}
	/**
	 * @param points_list the points_list to set
	 */
	public void setPoints_list(List<IntegralDetailBean> points_list) {
		this.points_list = points_list;
	}

}
