/*
 * Holds one menu entry's name with integer price and quantity values.
 */
package com.gallenia.streetsmart.model;

public class MenuItems {
	String menu_item;
	int price, qty;
	
	public MenuItems(String menu_item, int price,int qty) {
        this.menu_item = menu_item;
        this.price = price;
        this.qty = qty;
    }

    /**
     * Leaves the name null and price and quantity at 0 until the setters are called.
     */
    public MenuItems() {
    }

	/**
	 * Returns the name held by this instance, whatever position is passed.
	 */
	public String getItem_name(int position) {
		return menu_item;
	}

	public void setItem_name(String menu_item) {
		this.menu_item = menu_item;
	}

	public int getPrice(int position) {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getQty(int position) {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}
}
