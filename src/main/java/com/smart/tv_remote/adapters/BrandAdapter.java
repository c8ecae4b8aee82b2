/*
 * Shows brand names in a RecyclerView and narrows them with a case-insensitive substring filter,
 * telling the listener whether anything matched. The full list stays in brands, while shownBrands
 * holds whatever the last filter published. Binding, counting and clicks all use positions in
 * shownBrands. Tapping a brand moves it to the front of the stored recent remotes, flags that list
 * as updated and opens the remote screen for that brand.
 */
package com.smart.tv_remote.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.tv_remote.Wifi_remote.android.tv.remote.RemoteActivity;
import com.smart.tv_remote.utils.AppPrefs;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> implements Filterable {

    public interface OnTvFoundListener {
        void onTvFound(boolean isTVFind);
    }

    /**
     * Never replaced, so the filter always searches every brand and an empty query brings the
     * whole list back.
     */
    private final List<String> brands;
    /**
     * Starts as the same list object as brands and is swapped for each published filter result.
     */
    private List<String> shownBrands;
    private final OnTvFoundListener listener;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lower-cased with Locale.ROOT, so matching doesn't depend on the
            // device language. An empty query matches every brand.
            String query = constraint.toString().toLowerCase(Locale.ROOT);
            List<String> found = new ArrayList<>();
            for (String brand : brands) {
                if (brand.toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(brand);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering, so the list swap and the refresh
            // happen together.
            shownBrands = (List<String>) results.values;
            notifyDataSetChanged();
            // For example, the query "zzz" finds nothing, so the count is 0 and onTvFound(false)
            // is called.
            listener.onTvFound(results.count > 0);
        }
    };

    public BrandAdapter(List<String> brands, OnTvFoundListener listener) {
        this.brands = brands;
        this.shownBrands = brands;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(shownBrands.get(position));
    }

    @Override
    public int getItemCount() {
        return shownBrands.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {

        BrandViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                String brand = shownBrands.get(getAdapterPosition());
                AppPrefs prefs = AppPrefs.getInstance(v.getContext());
                // The recents are stored as one string joined with "@@@". Splitting an empty
                // string gives a single "" entry, which the next line drops.
                List<String> recent = new ArrayList<>(Arrays.asList(prefs.getRecentRemotes().split("@@@")));
                recent.remove("");
                // Removing before inserting at 0 keeps each brand only once. With "SONY@@@LG"
                // stored and LG tapped, the list becomes LG, SONY.
                recent.remove(brand);
                recent.add(0, brand);
                prefs.setRecentRemotes(TextUtils.join("@@@", recent));
                // The home screen reloads its recent list on resume only when this flag is set.
                prefs.setRecentUpdated(true);
                RemoteActivity.start(v.getContext(), brand);
            });
        }
    }
}
