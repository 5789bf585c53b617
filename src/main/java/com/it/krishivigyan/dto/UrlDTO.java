/*
 * Carries the URLs and the category list read from app configuration; LocalDAO.parseUrls fills
 * apiUrl and category, and the other URL fields are filled only through their setters.
 */
package com.it.krishivigyan.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UrlDTO {

    /**
     * Null until set; LocalDAO.parseUrls sets it from html_urls.api_url.
     */
    private String apiUrl;
    private String defaultUmage;
    private String contentUrl;
    private String categoryUrl;
    private String userImageUrl;
    @SerializedName("category")
    @Expose
    private List<Category> category = null;

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }


    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getDefaultUmage() {
        return defaultUmage;
    }

    public void setDefaultUmage(String defaultUmage) {
        this.defaultUmage = defaultUmage;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

}
