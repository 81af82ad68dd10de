/*
 * Groups nine public string fields of one address record, read and written directly with no
 * accessors or checks.
 */
package com.elmedex.baoliyoujia.bean;

public class MeAddressBean {
	public String address_id;
	public String true_name;
	public String address;
	public String mob_phone;
	public String is_default;
	public String area_info;
	public String area_id;
	public String city_id;
	public String prov_id;
}
