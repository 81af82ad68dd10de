/*
 * Holds a region's six name and code strings. They are fixed at construction because there are no
 * setters, and Android can pass the object between components as a Parcel.
 */
package com.elmedex.baoliyoujia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A region picked for an address: province, city and district with their codes.
 */
public class City implements Parcelable {
	private String province, provinceCode, city, cityCode, district, districtCode;

	/**
	 * Leaves all six fields null, and with no setters such an instance stays that way.
	 */
	public City() {
	}

	public City(String province, String provinceCode, String city, String cityCode, String district, String districtCode) {
		this.province = province;
		this.provinceCode = provinceCode;
		this.city = city;
		this.cityCode = cityCode;
		this.district = district;
		this.districtCode = districtCode;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (province, provinceCode, city, cityCode, district, districtCode) must
		// match both the read order in createFromParcel and the constructor's parameter order.
		// Swapping two writes would swap those values on the receiving side.
		dest.writeString(province);
		dest.writeString(provinceCode);
		dest.writeString(city);
		dest.writeString(cityCode);
		dest.writeString(district);
		dest.writeString(districtCode);
	}

	public static final Creator<City> CREATOR = new Creator<City>() {
		@Override
		public City createFromParcel(Parcel in) {
			return new City(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
