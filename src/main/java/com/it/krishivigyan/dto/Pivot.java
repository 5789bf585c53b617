/*
 * Holds the category id read from the JSON key "category_id".
 */
package com.it.krishivigyan.dto;

import com.google.gson.annotations.SerializedName;

public class Pivot {
    @SerializedName("category_id")
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }
}
