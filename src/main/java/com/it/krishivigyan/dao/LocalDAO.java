/*
 * Loads app configuration from JSON text files bundled in the app's assets: getUrls reads
 * special.txt and getCategoryResponse reads categories.txt, each through readFromAssets, then
 * hands the text to a parser. parseUrls fills a UrlDTO with the api_url string and a Gson-built
 * Category list, while categoryJsonParseById returns the Category list found under "data". Read
 * and parse failures are printed and become null values rather than exceptions, so callers must
 * check the API URL and the lists for null.
 */
package com.it.krishivigyan.dao;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.it.krishivigyan.dto.Category;
import com.it.krishivigyan.dto.UrlDTO;
import com.it.krishivigyan.utils.AppConstants;
import com.it.krishivigyan.utils.RemoteRequestResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalDAO extends RemoteRequestResponse implements AppConstants {

    private final String TAG = getClass().getName();

    /**
     * Supplies the asset manager for both reads, so it must be non-null before getUrls or
     * getCategoryResponse is called.
     */
    Context context;

    public LocalDAO(Context c) {
        context = c;
    }



    public UrlDTO getUrls() {

        String responce = "";
        try {
            responce = readFromAssets(context, "special.txt");
            Log.e(getClass().getName(), "=====" + responce);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the asset can't be read, responce stays "", new JSONObject("") fails, and the caller
        // gets a UrlDTO whose apiUrl and category are both null.
        return parseUrls(responce);

    }


    public static String readFromAssets(Context context, String filename) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));

        // do reading, usually loop until end of file reading
        StringBuilder sb = new StringBuilder();
        // Lines are joined with no separator between them, which JSON parsing does not need.
        String mLine = reader.readLine();
        while (mLine != null) {
            sb.append(mLine);
            mLine = reader.readLine();
        }
        reader.close();
        return sb.toString();
    }


    public UrlDTO parseUrls(String response) {
        UrlDTO urlDTO = new UrlDTO();
        List<Category> list = null;
        if (response != null) {

            try {
                JSONObject jsonObject = new JSONObject(response);

                JSONObject jsonObjectImageUrl = jsonObject.getJSONObject("image_urls");
                JSONObject jsonObjectHtmlUrl = jsonObject.getJSONObject("html_urls");
                String api_url = jsonObjectHtmlUrl.getString("api_url");
                // apiUrl is set before the category array is parsed, so a failure there still
                // leaves the URL in place with category null; a missing "image_urls" or
                // "html_urls" object instead skips both.
                urlDTO.setApiUrl(api_url);

                if (response != null) {
                    try {
                        JSONObject jsonObjectCategories = new JSONObject(response);
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds Category
                        // objects rather than maps.
                        list = gson.fromJson(jsonObjectCategories.optJSONArray("special_categories").toString(), new TypeToken<ArrayList<Category>>() {
                        }.getType());
                        Log.i(TAG, "&&&&&&&&==========list==========&&&&&&&&&&&&&&&" + list.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        urlDTO.setCategory(list);
        return urlDTO;
    }

    public List<Category> getCategoryResponse() {

        String responce = "";
        try {
            responce = readFromAssets(context, "categories.txt");
            Log.e(getClass().getName(), "=====" + responce);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An unreadable asset leaves "" here, which the parser turns into a null list.
        return categoryJsonParseById(responce);

    }


    public List<Category> categoryJsonParseById(String response) {
        List<Category> categoryList = null;
        if (response != null) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                Gson gson = new Gson();

                categoryList = gson.fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<List<Category>>() {
                }.getType());


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return categoryList;
    }



}
