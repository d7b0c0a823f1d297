/*
 * Feeds a spinner with one row per country, each row showing only that country's flag, which
 * Picasso loads from the URL the list item gives. The list is stored as given, and getCount reads
 * its size on each call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garlevia.user.R;
import com.garlevia.user.webservices.ApiResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CountrySpinnerAdapter extends BaseAdapter {
    Context context;

    private List<ApiResponse.countryDetailsBean> countries;

    LayoutInflater inflater;

    public CountrySpinnerAdapter(Context applicationContext, List<ApiResponse.countryDetailsBean> countries) {
        this.context = applicationContext;
        this.countries = countries;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position gives null here and 0 from getItemId, so code reacting to a selection has
        // to look the country up in the list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed-in view is ignored; with a null
        // root, the layout's root layout parameters are not applied.
        view = inflater.inflate(R.layout.customspinneritem, null);

        ImageView icon = (ImageView) view.findViewById(R.id.imageView);



            Picasso.with(context).load(countries.get(i).getCountry_flag()).into(icon);


        return view;
    }
}
