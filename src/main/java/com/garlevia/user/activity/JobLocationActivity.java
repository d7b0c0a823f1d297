/*
 * Lets the user choose a job location in three ways: an autocomplete place search, a tap on the
 * map, or a position and address passed in by the caller. Done returns latitude, longitude and
 * address as the activity result. onCreate first requests the map asynchronously, then wires the
 * search fragment, which sets addressInput, and only then reads the intent extras, which write
 * into addressInput. When the map is ready, onMapReady marks latLng and installs a tap handler
 * that reverse-geocodes the tapped point. onPlaceSelected, the tap handler and readIntentExtras
 * all write the same coordinate and address fields that Done sends back.
 */
package com.garlevia.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.garlevia.user.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityJobLocationBinding;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.BaseActivity;

/**
 * this activity hits apis of google auto complete search locations. if user selects a location from the suggested locations,
 * then that location is added to map to confirm the location to the user.
 */

public class JobLocationActivity extends BaseActivity implements
        PlaceSelectionListener, OnMapReadyCallback {

    /**
     * Returned by Done. Both stay 0.0 when neither the intent, a place nor a geocoded tap has set
     * them.
     */
    private double latitude;
    private double longitude;
    private GoogleMap map;
    /**
     * The point marked when onMapReady runs. It is set from the intent only when "lng" is present,
     * or from a selected place. Map taps do not change it.
     */
    private LatLng latLng;
    private ActivityJobLocationBinding binding;
    private  Animation blinkAnimation;

    /**
     * Tag for the place-selection log line.
     */
    private static String TAG = JobLocationActivity.class.getSimpleName();

    private Context mContext;
    private EditText addressInput;
    /**
     * Address parts are cleared before each tap's geocoding, so parts from an earlier tap never
     * mix into the new address.
     */
    private String address, city = "", state = "", country = "", code = "", district = "", neighborhood = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_job_location);
        mContext = this;
        binding.toolbar.notificationImage.setVisibility(View.GONE);
        binding.toolbar.jobsImage.setVisibility(View.GONE);
        binding.toolbar.headerText.setVisibility(View.VISIBLE);
        binding.toolbar.headerText.setText(R.string.add_location);
        if (AppUtils.getString(mContext, "selected_language").equalsIgnoreCase("ar")) {
            binding.toolbar.backImage.setRotation(180);
        }
        // initPlaceSearch must run before readIntentExtras, because readIntentExtras writes the
        // caller's address into addressInput.
        initMap();
        initPlaceSearch();
        setClickListeners();
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard each time the screen returns to the foreground.
        AppUtils.hideKeyboard((Activity) mContext);
    }

    /**
     * this method intitialize the map.
     */
    private void initMap() {
        // getMapAsync calls onMapReady later, so map stays null until then.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * this method intialize the search location google api.
     */
    private void initPlaceSearch() {

        // The autocomplete fragment is a framework fragment, so it is looked up through
        // getFragmentManager and not through the support manager.
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_fragment);
        autocompleteFragment.setOnPlaceSelectedListener(this);
        autocompleteFragment.setHint("Search a Location");
        // The fragment's own search field is reached by its library id. This lets the text colour
        // be set and a caller's or tapped address be shown in it.
        addressInput = (EditText) autocompleteFragment.getView().findViewById(
                R.id.place_autocomplete_search_input);
        addressInput.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Besides the map callback, onPlaceSelected also calls this method to redraw the marker at
        // a newly chosen place.
        map = googleMap;
        // Either fine or coarse location permission is enough. With neither, no marker, camera
        // move or tap handling is set up. Without a position from the caller or a chosen place,
        // there is no marker or camera move until the first tap.
        if (ActivityCompat.checkSelfPermission(JobLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat
                .checkSelfPermission(JobLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
            if (latLng != null) {
                map.addMarker(new MarkerOptions().position(latLng)).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.loacation1));
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }

            // Setting the listener again replaces the earlier one, so repeated calls leave exactly
            // one tap handler.
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // Each tap removes all earlier markers, so only the newest point is shown.
                    map.clear();
                    city = "";
                    state = "";
                    country = "";
                    code = "";
                    district = "";
                    neighborhood = "";

                    map.addMarker(new MarkerOptions().position(latLng)).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.loacation1));
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                    List<Address> addresses;
                    try {

                        // At most one result is requested. The lookup throws IOException when the
                        // geocoding service cannot be reached, and may return null or an empty
                        // list when nothing matches.
                        addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

                        // With no match the parts stay cleared and the coordinates unchanged.
                        if (addresses != null && addresses.size() > 0 && addresses.get(0) != null) {
                            if (addresses.get(0).getPostalCode() != null) {
                                code = addresses.get(0).getPostalCode();
                            }
                            if (addresses.get(0).getSubAdminArea() != null) {
                                district = addresses.get(0).getSubAdminArea();
                            }
                            if (addresses.get(0).getSubLocality() != null) {
                                neighborhood = addresses.get(0).getSubLocality();
                            }
                            if (addresses.get(0).getLocality() != null) {
                                city = addresses.get(0).getLocality();
                            }
                            if (addresses.get(0).getAdminArea() != null) {
                                state = addresses.get(0).getAdminArea();
                            }
                            if (addresses.get(0).getCountryName() != null) {
                                country = addresses.get(0).getCountryName();
                            }
                            // Coordinates are taken from the tap only when geocoding found an
                            // address. The lambda-style parameter shadows the latLng field, which
                            // keeps its earlier value.
                            latitude = latLng.latitude;
                            longitude = latLng.longitude;

                            // Example: postal code "12345", no neighbourhood, district "D", city
                            // "C", state "S", country "K" gives "12345,,D,C, S, K". The first
                            // joins have no space, the last two do, and missing parts leave empty
                            // slots.
                            address = code + "," + neighborhood + "," + district + "," + city + ", " + state + ", " + country;
                            addressInput.setText("");
                            addressInput.setText(address);

                        }
                    }

                    catch (IOException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void onPlaceSelected(Place place) {
        Log.e(TAG, "Place Selected: " + place.getName() +
                "latitude::" + place.getLatLng().latitude + "longitude" +
                place.getLatLng().longitude);
        // The map is cleared and the new place stored, and then onMapReady draws the marker at the
        // new latLng and moves the camera there.
        map.clear();
        latLng = place.getLatLng();
        latitude = place.getLatLng().latitude;
        longitude = place.getLatLng().longitude;
        // The returned address is the place's formatted address with its ends trimmed.
        address = place.getAddress().toString().trim();
        onMapReady(map);

        if (!TextUtils.isEmpty(place.getAttributions())) {
        }
    }

    @Override
    public void onError(Status status) {
    }

    /**
     * "lat" is read on its own, but latLng is built only when "lng" exists, using whatever
     * latitude holds. For example, an intent with only lng=10 gives a point at 0.0, 10.0.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("lat"))
                latitude = getIntent().getDoubleExtra("lat", 0d);
            // The address is shown only when it is non-null, and a non-null value means the extra
            // is present.
            if (getIntent().getStringExtra("address") != null) {
                if (getIntent().hasExtra("address")) {
                    address = getIntent().getStringExtra("address");
                    addressInput.setText(address);
                }
            } if (getIntent().hasExtra("lng")) {
                longitude = getIntent().getDoubleExtra("lng", 0d);
                latLng = new LatLng(latitude, longitude);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Results with request code 1000 are read as autocomplete results. Success goes through
        // onPlaceSelected and an error status goes to onError. Any other result code, such as a
        // cancel, is ignored.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                onPlaceSelected(place);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                onError(status);
            }
        }
        // The super call still runs for every request code, so the fragments hosted by this
        // activity can receive their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The notification image is wired even though onCreate hides it.
     */
    public void setClickListeners(){
        binding.btnDone.setOnClickListener(this);
        binding.toolbar.backImage.setOnClickListener(this);
        binding.toolbar.notificationImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnDone:
                // Done sends whatever is current: a tapped or selected point, the caller's values,
                // or 0.0 with a null address when nothing was ever set.
                Intent intent = new Intent();
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                intent.putExtra("address", address);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_notification:
                if (blinkAnimation != null) {
                    binding.toolbar.notificationImage.clearAnimation();
                }
                ActivityLauncher.openActivity(JobLocationActivity.this,NotificationActivity.class);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
