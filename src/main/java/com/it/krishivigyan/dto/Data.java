package com.it.krishivigyan.dto;

/**
 * One item of a category. fav and adView are set by the app, not read from the category JSON.
 */
public class Data {
    private Integer id;
    private String title;
    private String description;
    private Pivot pivot;
    private boolean fav;
    private int adView;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Pivot getPivot() {
        return pivot;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public int getAdView() {
        return adView;
    }

    public void setAdView(int adView) {
        this.adView = adView;
    }
}
