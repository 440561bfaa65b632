/*
 * Holds the four text fields of one retailer deal as strings: logo, retailer name, offer name and
 * promo text.
 */
package com.gallenia.streetsmart.model;

public class DealsCard {

	private String promotext,offername,retailer_name,retailer_logo;

	/**
	 * The argument order (logo, name, offer, promo) differs from the field declaration order, so
	 * callers must follow this signature rather than the field line.
	 */
	public DealsCard(String retailer_logo,String retailer_name,String offername,String promotext)
	{
		this.retailer_logo = retailer_logo;
		this.retailer_name = retailer_name;
		this.offername = offername;
		this.promotext = promotext;
	}

	public String getPromotext() {
		return promotext;
	}

	public void setPromotext(String promotext) {
		this.promotext = promotext;
	}

	public String getOffername() {
		return offername;
	}

	public void setOffername(String offername) {
		this.offername = offername;
	}

	public String getRetailer_name() {
		return retailer_name;
	}

	public void setRetailer_name(String retailer_name) {
		this.retailer_name = retailer_name;
	}

	public String getRetailer_logo() {
		return retailer_logo;
	}

	public void setRetailer_logo(String retailer_logo) {
		this.retailer_logo = retailer_logo;
	}
}
