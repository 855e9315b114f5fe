/*
 * Binds a list of donation entries to a grid or list, filling each row's icon, name and price from
 * the given row layout.
 */
package com.zenrevia.musicplayer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevia.musicplayer.R;
import com.zenrevia.musicplayer.models.DonationItems;

import java.util.List;

public class DonationAdapter extends ArrayAdapter<DonationItems> {

    private final int layout;

    public DonationAdapter(Context context, int layout, List<DonationItems> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; otherwise inflates the layout against the
        // parent for its layout params without attaching it, since the AdapterView adds the row
        // itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // The item's price and name strings are shown verbatim, with no formatting.
        DonationItems item = getItem(position);
        ((ImageView) view.findViewById(R.id.custom_grid_donate_item_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.custom_grid_donate_item_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.custom_grid_donate_item_price)).setText(item.price);
        return view;
    }
}
