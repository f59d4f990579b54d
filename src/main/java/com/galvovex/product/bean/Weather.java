package com.galvovex.product.bean;

/**
 * Current weather of a city as shown in the header: city, icon, temperature and description.
 */
public class Weather {
    private String cityName;
    private String icon;
    private String temperature;
    private String weather;

    public String getCityName() {
        return cityName;
    }

    public String getIcon() {
        return icon;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
