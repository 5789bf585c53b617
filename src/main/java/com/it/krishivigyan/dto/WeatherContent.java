/*
 * Carries one reading of current weather as plain fields with a getter and setter each, with no
 * conversion. Temperatures stay in Kelvin, so a reader converts before display: for example, 300 K
 * minus 273.15 gives 26.85 degrees Celsius. Sunrise and sunset are kept as text and must be parsed
 * to a number before they are used as times.
 */
package com.it.krishivigyan.dto;

/**
 * Current weather. Temperatures are in Kelvin, sunrise and sunset are epoch seconds as text.
 */
public class WeatherContent {
    private String cityName;
    private float temp;
    /**
     * Same unit as temp, so the three can be compared directly.
     */
    private float temp_min;
    private float temp_max;
    private float pressure;
    private float humidity;
    private float windSpeed;
    private String main;
    private String iconId;
    /**
     * Parse with Long.parseLong and multiply by 1000 before passing to Date, which counts
     * milliseconds.
     */
    private String sunrise;
    private String sunset;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public float getTemp_min() {
        return temp_min;
    }

    public void setTemp_min(float temp_min) {
        this.temp_min = temp_min;
    }

    public float getTemp_max() {
        return temp_max;
    }

    public void setTemp_max(float temp_max) {
        this.temp_max = temp_max;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }
}
