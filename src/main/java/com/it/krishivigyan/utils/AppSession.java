/*
 * Wraps two private SharedPreferences files: one for settings (a saved URL object, font size,
 * choices, theme, and an "Add" string) and one holding the favourites list. Objects are stored as
 * Gson JSON strings and parsed back on read, and every setter commits synchronously. Favourites
 * are updated as read-modify-write: setFavData and removeFavData load the whole list through
 * getFavData, change it, and rewrite the single "favorite" key.
 */
package com.it.krishivigyan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.it.krishivigyan.dto.Data;
import com.it.krishivigyan.dto.UrlDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppSession {
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor prefsEditor;
	private static final String PREFS_NAME = "com.it.news";
	private SharedPreferences sharedPreferencesFav;
	private static final String PREFS_NAME_FAV = "com.it.betalpachisihindiFav";
	public AppSession(Context context) {
        super();
        sharedPreferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        sharedPreferencesFav = context.getSharedPreferences(PREFS_NAME_FAV,
                Context.MODE_PRIVATE);
    }

    /**
     * Serialises the object to JSON under "Urls"; getUrls parses it back.
     */
    public void setUrls(UrlDTO urlDTO) {
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    Gson gson = new Gson();
        String json = gson.toJson(urlDTO);
		editor.putString("Urls", json);
        editor.commit();
        Log.e(getClass().getName(), "data Save''''''''''''''''''''''''''");
	}
	
public UrlDTO getUrls() {
	// Returns null when no URLs have been saved yet.
	String json = sharedPreferences.getString("Urls",null);
    UrlDTO urlDTO = null;
    if(json!=null){
        Gson gson = new Gson();
        urlDTO = gson.fromJson(json, UrlDTO.class);
    }
    return urlDTO;
}

public void setFontSize(float  fontsize) {
	SharedPreferences.Editor editor = sharedPreferences.edit();
	editor.putFloat("fontsize",fontsize);
	editor.commit();
	}
	
public float getFontSize() {
	// Falls back to 16.0 when no size has been stored.
	float fontsize = sharedPreferences.getFloat("fontsize",16.0F);
	return fontsize;
}
public void setCurrentChoice(int choice) {
	SharedPreferences.Editor editor = sharedPreferences.edit();
	editor.putInt("CurrentChoice",choice);
	editor.commit();
	}
	
public int getCurrentChoice() {
	// Each of these int getters defaults to 0 when unset.
	int choice = sharedPreferences.getInt("CurrentChoice", 0);
	return choice;
}

public void setTheme(int theme) {
	SharedPreferences.Editor editor = sharedPreferences.edit();
	editor.putInt("Theme", theme);
	editor.commit();
	}
	
public int getTheme() {
	int theme = sharedPreferences.getInt("Theme", 0);
	return theme;
}

public void setThemeChoice(int theme_choice) {
	SharedPreferences.Editor editor = sharedPreferences.edit();
	editor.putInt("ThemeCurrentChoice", theme_choice);
	editor.commit();
	}
	
public int getThemeChoice() {
	int choice = sharedPreferences.getInt("ThemeCurrentChoice", 0);
	return choice;
}


	
	/**
	 * Appends without checking for duplicates, so saving the same item twice stores two entries.
	 */
	public void setFavData(Data data) {
	    Gson gson = new Gson();

        List<Data> dataArrayList = getFavData();
		// getFavData returns null when nothing is saved yet, so a new list is started in that
		// case.
		if(dataArrayList!=null) {
            Log.e(getClass().getName(), "notnulllllllllllllddddddddddddddddddddd");
            dataArrayList.add(data);
        }else{
		    dataArrayList = new ArrayList<>();
            Log.e(getClass().getName(), "nulllllllllllllddddddddddddddddddddd");
            dataArrayList.add(data);
        }
        String json2 = gson.toJson(dataArrayList);
		SharedPreferences.Editor editor = sharedPreferencesFav.edit();
        // Within this class the favourites file only ever holds the "favorite" key, so clearing
        // before putting leaves just the new list.
        editor.clear();
		editor.putString("favorite", json2);
        editor.commit();
	}
	
public List<Data> getFavData() {
    String json = sharedPreferencesFav.getString("favorite",null);
    Gson gson = new Gson();
    // The TypeToken keeps the generic type, so Gson builds Data objects rather than untyped maps.
    Type listType = new TypeToken<ArrayList<Data>>(){}.getType();
    // Gson returns null for a null JSON string, so this yields null when no favourites exist.
    ArrayList<Data> favoriteList = gson.fromJson(json, listType);
    return favoriteList;
}
	
	/**
	 * Requires a saved list, because getFavData returns null when none exists.
	 */
	public void removeFavData(Data data) {
        List<Data> favoriteList = getFavData();
        Log.e(getClass().getName(), "=========Size==========" + favoriteList.size());
        for (int i = 0; i < favoriteList.size(); i++) {
            // Matches by id equality, not by object identity.
            if (data.getId().equals(favoriteList.get(i).getId())) {
                // Decrementing after removal re-checks the element that shifted into this slot;
                // for ids [a,a,b], removing a leaves [b].
                favoriteList.remove(i--);
            }
            Gson gson = new Gson();
            String json = gson.toJson(favoriteList);
            SharedPreferences.Editor editor = sharedPreferencesFav.edit();
            editor.clear();
            editor.putString("favorite", json);
            Log.e(getClass().getName(), "=========Size==========" + favoriteList.size());
            editor.commit();
        }
   	}



	public String getAdd() {
		// Returns null when nothing has been stored.
		return sharedPreferences.getString("Add", null);
	}

	public void setAdd(String image) {
		Log.e(getClass().getName(), "save==============================");
		// Reuses the shared editor field instead of a local editor.
		prefsEditor = sharedPreferences.edit();
		prefsEditor.putString("Add", image);
		prefsEditor.commit();
	}

}
