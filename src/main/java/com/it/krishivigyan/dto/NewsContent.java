/*
 * Holds one news item as plain fields, each with a getter, and every field but id also has a
 * setter. Nothing here checks or converts values, so the article link in detail and any HTML in
 * description are passed through as given.
 */
package com.it.krishivigyan.dto;

/**
 * One scraped news item. detail is the article link, description may hold HTML.
 */
public class NewsContent {
    /**
     * Read-only: no setter is given.
     */
    private int id;
    private String detail;
    private String image;
    private String title;
    private String description;
    private String date;

    public int getId() {
        return id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
