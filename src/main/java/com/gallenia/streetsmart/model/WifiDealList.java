/*
 * Holds one Wi-Fi deal as a plain bean with a getter and setter per field. Its identifier, type,
 * offer name, promo, offer image, retailer name, prices, credit, percentage and date are all kept
 * as strings. The retailer list image is held as a decoded Bitmap, not a path or URL. Having only
 * the default constructor, an instance starts with every field null and is filled one setter at a
 * time.
 */
package com.gallenia.streetsmart.model;

import android.graphics.Bitmap;

public class WifiDealList {

    /**
     * Package-private, so other classes in this package can read and write these fields directly
     * and bypass the accessors.
     */
    String wifidealdealid ,wifidealofferimage , wifidealoffername , wifidealpromo , wifidealType , wifidealretailername;
    /**
     * Keeps a reference to the Bitmap itself, so the image's memory stays reachable for as long as
     * this object is.
     */
    Bitmap wifidealre_listimage;

    /**
     * Prices, credit, percentage and date are stored as raw text; any numeric or date parsing is
     * left to callers.
     */
    String wifidealPrices;
    String wifidealcredit;
    String wifipercentage,wifiDate;

    public String getWifidealdealid() {
        return wifidealdealid;
    }

    public void setWifidealdealid(String wifidealdealid) {
        this.wifidealdealid = wifidealdealid;
    }

    public String getWifidealType() {
        return wifidealType;
    }

    public void setWifidealType(String wifidealType) {
        this.wifidealType = wifidealType;
    }

    public String getWifidealoffername() {
        return wifidealoffername;
    }

    public void setWifidealoffername(String wifidealoffername) {
        this.wifidealoffername = wifidealoffername;
    }

    public String getWifidealpromo() {
        return wifidealpromo;
    }

    public void setWifidealpromo(String wifidealpromo) {
        this.wifidealpromo = wifidealpromo;
    }

    public String getWifidealofferimage() {
        return wifidealofferimage;
    }

    public void setWifidealofferimage(String wifidealofferimage) {
        this.wifidealofferimage = wifidealofferimage;
    }

    public Bitmap getWifidealre_listimage() {
        return wifidealre_listimage;
    }

    public void setWifidealre_listimage(Bitmap wifidealre_listimage) {
        this.wifidealre_listimage = wifidealre_listimage;
    }

    public String getWifidealretailername() {
        return wifidealretailername;
    }

    public void setWifidealretailername(String wifidealretailername) {
        this.wifidealretailername = wifidealretailername;
    }

    public String getWifidealPrices() {
        return wifidealPrices;
    }

    public void setWifidealPrices(String wifidealPrices) {
        this.wifidealPrices = wifidealPrices;
    }

    public String getWifidealcredit() {
        return wifidealcredit;
    }

    public void setWifidealcredit(String wifidealcredit) {
        this.wifidealcredit = wifidealcredit;
    }

    public String getWifipercentage() {
        return wifipercentage;
    }

    public void setWifipercentage(String wifipercentage) {
        this.wifipercentage = wifipercentage;
    }

    public String getWifiDate() {
        return wifiDate;
    }

    public void setWifiDate(String wifiDate) {
        this.wifiDate = wifiDate;
    }
}
