/*
 * Holds shared string constants for building requests: server and weather endpoint URLs, path
 * fragments, and query parameter names that callers append values to.
 */
package com.it.krishivigyan.utils;

public interface AppConstants {
    String BASE_URL =  "http://192.168.1.39:8000/api/";
    String API_KEY = "";
    /**
     * Joins the content path with a search parameter, so callers append the search term directly
     * after the equals sign.
     */
    String API_SEARCH = "contents.txt" + "?search_value=";
    String API_CATEGORY ="http://192.168.1.39:8000/api/get_category_with_content" ;
    String API_TAG = "tags";
    String API_CONTENT = "contents.txt";
    String ITEM = "item";
    String ITEM_VIEW = "item_view";
    String BOOKS = "books";
    String API_WEATHER_lat_long = "http://api.openweathermap.org/data/2.5/weather?";
    String API_WEATHER_KEY = "YOUR_OPENWEATHERMAP_API_KEY";
    String PN_WEATHER_TOKEN = "APPID";
    /**
     * Ends with the q parameter, so a place name is appended directly.
     */
    String API_WEATHER = "http://api.openweathermap.org/data/2.5/weather?q=";
    String TYPE ="type" ;
    String PN_TOKEN = "key";
    String PN_VALUE = "value";
    String PN_NAME = "name";
}
