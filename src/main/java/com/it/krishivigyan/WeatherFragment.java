/*
 * Shows the current weather for either the device's position or a city the user picks. The device
 * position comes from GPSTracker once fine and coarse location are granted. A city comes from a
 * Places autocomplete overlay opened by tapping the city text. Both paths store the coordinates as
 * strings in Latitude and Longitude and then start GetData. GetData calls ServerDAO in the
 * background and fills the text views through setData, turning Kelvin into whole degrees Celsius
 * and epoch-second sunrise and sunset values into "hh:mm a" clock times.
 */
package com.it.krishivigyan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.it.krishivigyan.dao.ServerDAO;
import com.it.krishivigyan.dto.WeatherContent;
import com.it.krishivigyan.utils.GPSTracker;
import com.squareup.picasso.Picasso;

import java.sql.Time;
import java.text.SimpleDateFormat;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class WeatherFragment extends Fragment implements View.OnClickListener {


    private View rootView;
    private TextView tvWeatherTitle, tvTemp, tvMaxTemp, tvMinTemp, tvPressure, tvHumidity, tvWindSpeed, tvCity,
            tvSunrise, tvSunset;
    private ImageView ivWeather;
    /**
     * Request code matched in onActivityResult. It differs from REQUEST_CODE_PERMISSION (2), which
     * is used for the permission request.
     */
    private int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Written on the main thread just before GetData starts and read in its doInBackground, so
     * each fetch uses the most recently set coordinates.
     */
    private String Latitude, Longitude;
    private LinearLayout loader;
    private static final int REQUEST_CODE_PERMISSION = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initialView looks up every child view through it.
        rootView = inflater.inflate(R.layout.weather_freagment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.weather));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
            }
        });
        initialView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the chosen place's coordinates replace the current ones and a fetch starts.
        // This path does not check the network first. An error status is only logged, and a cancel
        // does nothing.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                Log.i("ContentValues", "Place: " + place.getName());
                LatLng latLng = place.getLatLng();
                double lat = latLng.latitude;
                double lon = latLng.longitude;
                Latitude = String.valueOf(lat);
                Longitude = String.valueOf(lon);
                new GetData().execute();
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Log.i("ContentValues", PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());
            }
        }
    }

    /**
     * Binds every view that setData writes to. This must finish before any GetData result arrives,
     * or setData would hit null fields.
     */
    private void initialView() {
        tvTemp = (TextView) rootView.findViewById(R.id.tv_temp);
        tvMaxTemp = (TextView) rootView.findViewById(R.id.tv_max);
        tvMinTemp = (TextView) rootView.findViewById(R.id.tv_min);
        tvPressure = (TextView) rootView.findViewById(R.id.tv_pressure);
        tvHumidity = (TextView) rootView.findViewById(R.id.tv_humidity);
        tvWeatherTitle = (TextView) rootView.findViewById(R.id.tv_weather);
        tvCity = (TextView) rootView.findViewById(R.id.tv_city);
        tvWindSpeed = (TextView) rootView.findViewById(R.id.tv_wind_speed);
        tvSunrise = (TextView) rootView.findViewById(R.id.tv_Sunrise);
        tvSunset = (TextView) rootView.findViewById(R.id.tv_Sunset);
        loader = (LinearLayout) rootView.findViewById(R.id.loader);

        tvCity.setOnClickListener(this);

        ivWeather = (ImageView) rootView.findViewById(R.id.iv_weather);
        // The location fetch runs here when both fine and coarse location are already granted,
        // else from the permission result handler once they are.
        if (checkPermission()) {
            getLocation();
        } else {
            requestPermission();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                cityAction();
                break;
        }
    }

    /**
     * Opens the autocomplete overlay limited to cities. Play Services exceptions are caught with
     * no action, so the tap then has no visible effect.
     */
    private void cityAction() {
        try {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                    .build();

            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .setFilter(typeFilter)
                            .build(getActivity());
            // Started from the fragment so the result is delivered to this fragment's
            // onActivityResult.
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        }

    }

    /**
     * Fills every weather view from one result. Temperatures are shown in whole Celsius, humidity
     * is cast to int, and pressure and wind speed are shown as they come.
     */
    private void setData(WeatherContent weather) {
        tvWeatherTitle.setText(weather.getMain());
        tvTemp.setText(convertKelvinTocelsius(weather.getTemp()) + "° C");
        tvMaxTemp.setText(getString(R.string.max) + " - " + convertKelvinTocelsius(weather.getTemp_max()) + "° C");
        tvMinTemp.setText(getString(R.string.min) + " - " + convertKelvinTocelsius(weather.getTemp_min()) + "° C");
        tvPressure.setText(getString(R.string.pressure) + " - " + weather.getPressure());
        tvHumidity.setText(getString(R.string.humidity) + " - " + (int) weather.getHumidity() + "%");
        tvWindSpeed.setText(getString(R.string.windspeed) + " - " + weather.getWindSpeed() + "m/s");
        tvCity.setText("" + weather.getCityName());
        // Sunset and sunrise must be whole-number strings. Otherwise parseInt throws
        // NumberFormatException on the main thread.
        int sunset = Integer.parseInt(weather.getSunset());
        int sunrise = Integer.parseInt(weather.getSunrise());
        tvSunset.setText("" + getDate(sunset));
        tvSunrise.setText("" + getDate(sunrise));
        // The icon URL is built from the result's icon id, and Picasso loads the image into
        // ivWeather asynchronously.
        Picasso.with(getActivity()).load("http://openweathermap.org/img/w/" + weather.getIconId() + ".png").into(ivWeather);
    }


    /**
     * The cast truncates toward zero: 300.0 K gives 26.85 and shows as 26, while 270.0 K gives
     * -3.15 and shows as -3.
     */
    private int convertKelvinTocelsius(float temp) {
        return (int) (temp - 273.15);
    }

    private String getDate(int time) {

        String formattedTime;
        // Formats in the device's default time zone and locale, as a 12-hour clock time with an
        // AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        // time is in epoch seconds, Time expects milliseconds
        Time resultdate = new Time(time * 1000L);
        formattedTime = sdf.format(resultdate);
        return formattedTime;
    }

    /**
     * Reads one position from GPSTracker and fetches weather only if a network is connected. When
     * no position can be obtained, it shows the tracker's settings prompt and fetches nothing.
     */
    public void getLocation() {
        GPSTracker gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            double lat = gpsTracker.getLatitude();
            double lon = gpsTracker.getLongitude();
            Latitude = String.valueOf(lat);
            Longitude = String.valueOf(lon);
            if (isNetworkAvailable()) {
                new GetData().execute();
            } else {
                Toast.makeText(getContext(), "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
            Log.e("ContentValues", "getLocation: ==================" + Latitude + "++++" + Longitude);
        } else {
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Fetches weather for the current Latitude and Longitude. The loader is visible for the whole
     * fetch.
     */
    public class GetData extends AsyncTask<Void, Void, WeatherContent> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected WeatherContent doInBackground(Void... params) {
            ServerDAO serverDAO = new ServerDAO(getActivity());
            WeatherContent weather = serverDAO.getWeatherData(Latitude, Longitude);
            return weather;
        }

        @Override
        protected void onPostExecute(WeatherContent weather) {
            super.onPostExecute(weather);
            // Hidden before the isAdded check so the loader never stays on screen after the fetch
            // ends.
            loader.setVisibility(View.GONE);
            if (!isAdded()) {
                return;
            }
            // The drawer entry is marked after every completed fetch, including one that returned
            // null.
            setNevigetionChecked(R.id.nav_weather);
            if (weather != null) {
                setData(weather);
            } else {
                Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both fine and coarse location must be granted; either one alone gives false.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION);
        int result2 = ContextCompat.checkSelfPermission(getActivity(), ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Requested through the fragment so the answer arrives at this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, REQUEST_CODE_PERMISSION);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The live grant state is checked again instead of grantResults. A toast shows for any
        // answer, and a denial leaves the screen empty with no new request.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                Toast.makeText(getActivity(), "permit", Toast.LENGTH_SHORT).show();
                if (checkPermission()) {
                    getLocation();
                }
                break;
        }
    }

    /**
     * Requires the host to be MainActivity and checks the given item in its navigationView.
     */
    private void setNevigetionChecked(int id) {
        NavigationView navigationView = ((MainActivity) getActivity()).navigationView;
        navigationView.setCheckedItem(id);
    }
}
