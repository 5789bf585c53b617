/*
 * Fetches current weather for a latitude/longitude pair and maps the JSON reply onto a
 * WeatherContent. getWeatherData builds the request URL from the API_WEATHER_lat_long prefix,
 * sends it through the inherited doGetAndExecute, and passes any non-empty reply to
 * weatherContentJsonParse. That parser reads the city, temperatures, pressure, humidity, wind
 * speed, the first weather description and icon, and the sunrise and sunset times.
 */
package com.it.krishivigyan.dao;

import android.content.Context;
import android.util.Log;

import com.it.krishivigyan.dto.WeatherContent;
import com.it.krishivigyan.utils.AppConstants;
import com.it.krishivigyan.utils.RemoteRequestResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerDAO extends RemoteRequestResponse implements AppConstants {

    private final String TAG = getClass().getName();

    Context context;

    public ServerDAO(Context c) {
        context = c;
    }



    /**
     * Returns null when the request throws, the response is null or empty, or it lacks a field.
     * Otherwise it returns the parsed object.
     */
    public WeatherContent getWeatherData(String lat, String lon) {
        String url = "";
        ArrayList<HashMap<String, String>> parameterList = new ArrayList<>();
        WeatherContent weatherContent = null;
        String api  = "YOUR_OPENWEATHERMAP_APP_ID";

        String response = null;
        try {
            // The coordinates are appended as given, e.g. lat "28.6" and lon "77.2" add
            // "lat=28.6&lon=77.2" to the API_WEATHER_lat_long prefix.
            url = API_WEATHER_lat_long + "lat="+lat+"&lon="+lon;
            // The parameter list stays empty, so the URL alone carries the query; the key string
            // and PN_WEATHER_TOKEN are passed on to the inherited request helper.
            response = doGetAndExecute(url, parameterList,api,PN_WEATHER_TOKEN);
        }catch (Exception e){
            e.printStackTrace();
            return weatherContent;
        }

        // An empty reply is treated like no reply and leaves the result null.
        if (response != null && !response.equals("")) {
            Log.e(TAG, "&&&&&&&&&&&&&&&&&&&&&&&" + response);
            weatherContent = weatherContentJsonParse(response);

        }

        return weatherContent;
    }



    /**
     * All fields are read before any setter runs, so a missing key or an empty "weather" array
     * gives null rather than a half filled object.
     */
    public WeatherContent weatherContentJsonParse(String response) {
        // The object is created up front, so a null response returns an empty WeatherContent, not
        // null.
        WeatherContent weatherContent = new WeatherContent();
        Log.e(getClass().getName(), "................" + response);
        if (response != null) {
            try {

                JSONObject jsonObject = new JSONObject(response);
                String cityname = jsonObject.getString("name");
                JSONObject main = jsonObject.getJSONObject("main");
                // getString also accepts numeric JSON values and returns their text, e.g. 301.5
                // becomes "301.5", which the float parsing below turns back into a number.
                String temp = main.getString("temp");
                String temp_min = main.getString("temp_min");
                String temp_max = main.getString("temp_max");
                String pressure = main.getString("pressure");
                String humidity = main.getString("humidity");
                JSONArray weather = jsonObject.getJSONArray("weather");
                // Only the first entry of the weather array supplies the description and icon.
                JSONObject innerweather = weather.getJSONObject(0);
                String mainweather = innerweather.getString("description");
                String icon = innerweather.getString("icon");

                JSONObject wind = jsonObject.getJSONObject("wind");
                String speed = wind.getString("speed");

                JSONObject sun = jsonObject.getJSONObject("sys");
                // Sunrise and sunset stay as the text of their JSON values, unconverted.
                String sunset = sun.getString("sunset");
                String sunrise = sun.getString("sunrise");

                float Ctemp = Float.parseFloat(temp);
                float min_temp = Float.parseFloat(temp_min);
                float max_temp = Float.parseFloat(temp_max);
                float Cpressure = Float.parseFloat(pressure);
                float Chumidity = Float.parseFloat(humidity);
                float windSpeed = Float.parseFloat(speed);

                weatherContent.setTemp(Ctemp);
                weatherContent.setTemp_min(min_temp);
                weatherContent.setTemp_max(max_temp);
                weatherContent.setPressure(Cpressure);
                weatherContent.setHumidity(Chumidity);
                weatherContent.setMain(mainweather);
                weatherContent.setCityName(cityname);
                weatherContent.setWindSpeed(windSpeed);
                weatherContent.setIconId(icon);
                weatherContent.setSunrise(sunrise);
                weatherContent.setSunset(sunset);


            } catch (JSONException e) {
                e.printStackTrace();
                weatherContent = null;
            }
        }
        return weatherContent;
    }
}
