package com.it.krishivigyan.dto;

import java.util.List;

/**
 * One category with its items, as Gson reads it from the "data" or "special_categories" arrays.
 */
public class Category {
    private int id;
    private String title;
    private List<Data> contents;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Data> getContents() {
        return contents;
    }
}
