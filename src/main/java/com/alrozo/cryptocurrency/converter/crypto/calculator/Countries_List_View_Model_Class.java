/*
 * Holds one currency row for the country list: its currency name, its code, an int image that the
 * adapter passes to Glide's load, and the tick flag that marks the selected row. The setters
 * change the object in place, so the adapter's clear-then-set on this flag is seen by every list
 * that holds the same object.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator;

public class Countries_List_View_Model_Class {
    String country_currency = "";
    String country_code = "";
    int country_image;
    /**
     * True only for the row the user picked last; the adapter clears it on every tap and on every
     * filter run.
     */
    boolean tick_image_bol;


    public Countries_List_View_Model_Class(String country_currency, String country_code, int country_image, boolean tick_image_bol) {
        this.country_currency = country_currency;
        this.country_code = country_code;
        this.country_image = country_image;
        this.tick_image_bol = tick_image_bol;
    }

    public String getCountry_currency() {
        return country_currency;
    }

    public void setCountry_currency(String country_currency) {
        this.country_currency = country_currency;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public int getCountry_image() {
        return country_image;
    }

    public void setCountry_image(int country_image) {
        this.country_image = country_image;
    }

    public boolean isTick_image_bol() {
        return tick_image_bol;
    }

    public void setTick_image_bol(boolean tick_image_bol) {
        this.tick_image_bol = tick_image_bol;
    }
}
