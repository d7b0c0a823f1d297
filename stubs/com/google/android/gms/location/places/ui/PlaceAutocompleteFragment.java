/*
 * Stand-in for Google Play services' PlaceAutocompleteFragment
 * (com.google.android.gms.location.places.ui), which can't be had here: a framework Fragment whose
 * search box, when tapped, opens the place search screen (PlaceAutocomplete.ACTION_SEARCH, played
 * by the tester) and hands its answer to the PlaceSelectionListener.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.location.places.Place;

public class PlaceAutocompleteFragment extends Fragment {

    private static final int REQUEST_SEARCH = 30421;

    private EditText searchInput;
    private PlaceSelectionListener listener;

    /**
     * The search box carries the id place_autocomplete_search_input of the app's resources, as the
     * library's merged resources would. It sits in a frame, whose id a layout's fragment tag sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        searchInput = new EditText(inflater.getContext());
        searchInput.setId(getResources().getIdentifier("place_autocomplete_search_input", "id",
                inflater.getContext().getPackageName()));
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(view -> startActivityForResult(
                new Intent(PlaceAutocomplete.ACTION_SEARCH), REQUEST_SEARCH));
        frame.addView(searchInput);
        return frame;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint) {
        searchInput.setHint(hint);
    }

    /**
     * A chosen place is written into the search box and handed on; a failure is handed on;
     * a cancelled search changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SEARCH || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Place place = PlaceAutocomplete.getPlace(getActivity(), data);
            searchInput.setText(place.getName());
            listener.onPlaceSelected(place);
        } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
            listener.onError(PlaceAutocomplete.getStatus(getActivity(), data));
        }
    }
}
