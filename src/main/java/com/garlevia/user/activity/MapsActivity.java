/*
 * Shows on a Google map the position passed in the intent as latitude and longitude strings,
 * marking it and naming the customer in the toolbar header. onCreate reads the extras before
 * asking for the map asynchronously, so they are set by the time onMapReady adds the marker and
 * zooms in, and it does so only when a location permission is already granted.
 */
package com.garlevia.user.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.garlevia.user.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import unnamed.ActivityMapsBinding;
import unnamed.BaseActivity;

/**
 * this activity is used to show the map
 */
public class MapsActivity extends BaseActivity implements GoogleMap.OnInfoWindowClickListener ,OnMapReadyCallback {

    private GoogleMap map;
    private Context context;
    private ActivityMapsBinding binding;
    private LatLng location;
    /**
     * Each stays "" unless its intent extra is present and non-empty.
     */
    private String longitude = "",latitude ="",customerName ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_maps);
        context = this;
        if (getIntent() != null) {
            if (getIntent() != null && getIntent().getStringExtra("latitude") != null && !getIntent().getStringExtra("latitude").equalsIgnoreCase("")) {
                latitude = getIntent().getStringExtra("latitude");
            } if (getIntent() != null && getIntent().getStringExtra("longitude") != null && !getIntent().getStringExtra("longitude").equalsIgnoreCase("")) {
                longitude = getIntent().getStringExtra("longitude");
            } if (getIntent() != null && getIntent().getStringExtra("customerName") != null && !getIntent().getStringExtra("customerName").equalsIgnoreCase("")) {
                customerName = getIntent().getStringExtra("customerName");
            }
        }
        // getMapAsync calls onMapReady later, once the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        setupViews();
        setClickListeners();
    }
    /**
     * layout initialization
     */
    private void setupViews() {
        binding.toolbar.newJobLayout.setVisibility(View.GONE);
        binding.toolbar.notificationLayout.setVisibility(View.GONE);
        binding.toolbar.editLayout.setVisibility(View.GONE);
        // A customer named "Ann" gives a header of 'Ann' followed by a space and the location
        // string.
        binding.toolbar.headerText.setText("'"+customerName+"' "+getResources().getString(R.string.location));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Needs either fine or coarse location permission already granted; otherwise the map is
        // left without a marker, since no permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            if (map != null)
                this.map = map;
            // Parses the stored strings and centres on the point at zoom level 15, with a custom
            // marker icon and the user's own location layer turned on.
            location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            this.map.setMyLocationEnabled(true);
            this.map.addMarker(new MarkerOptions().position(location)).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.loacation1));
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15f));
        }
    }

    /**
     * set the OnClickListeners
     */
    public void setClickListeners() {
        binding.toolbar.backImage.setOnClickListener(this);
    }

    /**
     * The back control closes this screen; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }
}
