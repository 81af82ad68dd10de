package com.elmedex.baoliyoujia.bean;

import java.util.ArrayList;

/**
 * Package-detail bean with public fields, a nested price-scheme list and response status fields.
 */
public class LJP_SetMealDetailsBean {
	
	/**
	* @Description 套餐综合数据  
	 */
	public String gbId;
	public String gbTitle;
	public String gbContent;
	public String gpSalePrice;
	public String gbMarketPrice;
	public String gbModulecode;
	public String gbIsPackage;
	public String shareUrl;
	public ArrayList<String> imageList;
	public String activityId;
	public String activityTitle;
	public ArrayList<schemepriceList> schemepriceList;
	public String goodsStock;
	public String modulecode;
	public String goodsType;
	public String isFavorite;
	public String remainingTime;
	public String activityName;
	/**
	 * repCode and repMsg are left out of toString, so logs from toString never show response
	 * status.
	 */
	public String repCode;
	public String repMsg;
	
	@Override
	public String toString() {
		// The label printed is gbSalePrice even though the field is gpSalePrice; searching logs
		// needs the printed label.
		return "LJP_SetMealDetailsBean [gbId=" + gbId + ", gbTitle=" + gbTitle
				+ ", gbContent=" + gbContent + ", gbSalePrice=" + gpSalePrice
				+ ", gbModulecode=" + gbModulecode + ", gbIsPackage="
				+ gbIsPackage + ", shareUrl=" + shareUrl + ", imageList="
				+ imageList + ", activityId=" + activityId + ", activityTitle="
				+ activityTitle + ", schemepriceList=" + schemepriceList
				+ ", goodsStock=" + goodsStock + ", modulecode=" + modulecode
				+ ", goodsType=" + goodsType + ", isFavorite=" + isFavorite
				+ ", remainingTime=" + remainingTime + ", activityName="
				+ activityName + "]";
	}
	 /**
	  * Non-static inner class named in lower case; an instance needs an enclosing
	  * LJP_SetMealDetailsBean, so a reflective creator without that outer reference may fail to
	  * build it.
	  */
	 public class schemepriceList{
		public String gspTitle;
		public String gspGoodsNum;
		public String gspCheckNum;
		/**
		 * Field and type share the name schemeGoodsList; within this scope the name resolves as a
		 * field or a type depending on where it is used.
		 */
		public ArrayList<schemeGoodsList> schemeGoodsList;
		/**
		 * @return the gspTitle
		 */
		public String getGspTitle() {
			return gspTitle;
		}
		/**
		 * @param gspTitle the gspTitle to set
		 */
		public void setGspTitle(String gspTitle) {
			this.gspTitle = gspTitle;
		}
		/**
		 * @return the gspGoodsNum
		 */
		public String getGspGoodsNum() {
			return gspGoodsNum;
		}
		/**
		 * @param gspGoodsNum the gspGoodsNum to set
		 */
		public void setGspGoodsNum(String gspGoodsNum) {
			this.gspGoodsNum = gspGoodsNum;
		}
		/**
		 * @return the gspCheckNum
		 */
		public String getGspCheckNum() {
			return gspCheckNum;
		}
		/**
		 * @param gspCheckNum the gspCheckNum to set
		 */
		public void setGspCheckNum(String gspCheckNum) {
			this.gspCheckNum = gspCheckNum;
		}
		/**
		 * @return the schemeGoodsList
		 */
		public ArrayList<schemeGoodsList> getSchemeGoodsList() {
			return schemeGoodsList;
		}
		/**
		 * @param schemeGoodsList the schemeGoodsList to set
		 */
		public void setSchemeGoodsList(ArrayList<schemeGoodsList> schemeGoodsList) {
			this.schemeGoodsList = schemeGoodsList;
		}
		@Override
		public String toString() {
			// Prints nested schemeGoodsList entries through their own toString, so output grows
			// with the size of the list.
			return "schemepriceList [gspTitle=" + gspTitle + ", gspGoodsNum="
					+ gspGoodsNum + ", gspCheckNum=" + gspCheckNum
					+ ", schemeGoodsList=" + schemeGoodsList + "]";
		}
		
		/**
		 * Nested non-static inside schemepriceList, so each item is bound to a schemepriceList
		 * instance, which is in turn bound to the outer bean.
		 */
		public class schemeGoodsList{
			public String gsprGbName;
			public String gsprGbCover;
			public String gsprChangeType;
			/**
			 * The default flag is a String, not a boolean, so comparisons must use the exact text
			 * the source sends.
			 */
			public String gsprIsDefault;
			public String gsprGbNum;
			public String schemePriceInfo;
			
			/**
			 * @return the gsprGbName
			 */
			public String getGsprGbName() {
				return gsprGbName;
			}
			/**
			 * @param gsprGbName the gsprGbName to set
			 */
			public void setGsprGbName(String gsprGbName) {
				this.gsprGbName = gsprGbName;
			}
			/**
			 * @return the gsprGbCover
			 */
			public String getGsprGbCover() {
				return gsprGbCover;
			}
			/**
			 * @param gsprGbCover the gsprGbCover to set
			 */
			public void setGsprGbCover(String gsprGbCover) {
				this.gsprGbCover = gsprGbCover;
			}
			/**
			 * @return the gsprChangeType
			 */
			public String getGsprChangeType() {
				return gsprChangeType;
			}
			/**
			 * @param gsprChangeType the gsprChangeType to set
			 */
			public void setGsprChangeType(String gsprChangeType) {
				this.gsprChangeType = gsprChangeType;
			}
			/**
			 * @return the gsprIsDefault
			 */
			public String getGsprIsDefault() {
				return gsprIsDefault;
			}
			/**
			 * @param gsprIsDefault the gsprIsDefault to set
			 */
			public void setGsprIsDefault(String gsprIsDefault) {
				this.gsprIsDefault = gsprIsDefault;
			}
			/**
			 * @return the gsprGbNum
			 */
			public String getGsprGbNum() {
				return gsprGbNum;
			}
			/**
			 * @param gsprGbNum the gsprGbNum to set
			 */
			public void setGsprGbNum(String gsprGbNum) {
				this.gsprGbNum = gsprGbNum;
			}
			/**
			 * @return the schemePriceInfo
			 */
			public String getSchemePriceInfo() {
				return schemePriceInfo;
			}
			/**
			 * @param schemePriceInfo the schemePriceInfo to set
			 */
			public void setSchemePriceInfo(String schemePriceInfo) {
				this.schemePriceInfo = schemePriceInfo;
			}
			@Override
			public String toString() {
				return "schemeGoodsList [gsprGbName=" + gsprGbName
						+ ", gsprGbCover=" + gsprGbCover + ", gsprChangeType="
						+ gsprChangeType + ", gsprIsDefault=" + gsprIsDefault
						+ ", gsprGbNum=" + gsprGbNum + ", schemePriceInfo="
						+ schemePriceInfo + "]";
			}
		}
	}   
}
