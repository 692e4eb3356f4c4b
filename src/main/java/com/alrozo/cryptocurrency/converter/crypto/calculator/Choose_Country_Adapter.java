/*
 * Shows a list of currency rows, each with a code, a currency name, an image loaded through Glide
 * and a tick mark. Tapping a row makes it the only ticked row and saves its currency string under
 * the key "value" in the default SharedPreferences. The filter narrows the shown rows by a
 * case-insensitive substring match on the currency name, always searching the full list kept in
 * filter_name and then swapping the list that binding and counting read from.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Choose_Country_Adapter extends RecyclerView.Adapter<Choose_Country_Adapter.ViewHolder> implements Filterable {
    /**
     * Set up in onCreateViewHolder, so they exist before any row is bound and before any click
     * listener can use the editor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * The rows currently shown; getItemCount and binding read this list, and publishResults
     * replaces it.
     */
    private ArrayList<Countries_List_View_Model_Class> names;
    /**
     * The full list every search runs against; it starts as the same object as names, so tick
     * changes made through one are seen through the other.
     */
    private ArrayList<Countries_List_View_Model_Class> filter_name;
    Context context;

    public Choose_Country_Adapter(ArrayList<Countries_List_View_Model_Class> names, Context context) {
        this.names = names;
        this.context = context;
        this.filter_name = names;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_list_layout, parent, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        try {
            // Skips binding if the shown list has shrunk below this position, which can happen
            // after a filter swaps names.
            if (names.size() > position) {
                holder.adapter_country_code.setText(names.get(position).getCountry_code());
                holder.adapter_country_currency.setText(names.get(position).getCountry_currency());
                Glide.with(context).load(names.get(position).getCountry_image()).into(holder.adapter_country_image);
                holder.adapter_tick_iamge.setVisibility(names.get(position).isTick_image_bol() ? View.VISIBLE : View.INVISIBLE);
                holder.country_item_layout_card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clears every tick in the shown list first, so the toggle below always
                        // turns the tapped row on and at most one row is ticked.
                        for (int i = 0; i < names.size(); i++) {
                            names.get(i).setTick_image_bol(false);
                        }
                        names.get(position).setTick_image_bol(!names.get(position).isTick_image_bol());
                        holder.adapter_tick_iamge.setVisibility(names.get(position).isTick_image_bol() ? View.VISIBLE : View.INVISIBLE);
                        // Stores the tapped row's currency name, not its code, in the default
                        // preferences under "value"; apply writes it in the background.
                        editor.putString("value", names.get(position).country_currency);
                        editor.apply();
                        // Redraws every row so the tick on the previously selected row is hidden.
                        notifyDataSetChanged();
                    }
                });
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Example: the query "EU" is lowered to "eu" and matches a currency named "Euro".
                String charString = constraint.toString();
                ArrayList<Countries_List_View_Model_Class> matches;
                if (charString.isEmpty()) {

                    // An empty query restores the complete list.
                    matches = filter_name;
                } else {
                    ArrayList<Countries_List_View_Model_Class> filteredList = new ArrayList<>();
                    for (Countries_List_View_Model_Class countries_list_view_model_class : filter_name) {
                        if (countries_list_view_model_class.getCountry_currency().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(countries_list_view_model_class);
                        }
                    }

                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Safe to cast because performFiltering always stores an ArrayList in values.
                names = (ArrayList<Countries_List_View_Model_Class>) results.values;
                // Each filter run clears every tick in the full list, so no row looks selected
                // after a search; the value already saved in preferences is left unchanged.
                for (int i = 0; i < filter_name.size(); i++) {
                    filter_name.get(i).setTick_image_bol(false);
                }

                notifyDataSetChanged();
            }
        };
    }


    /**
     * Looks up the row's views once per created view so that binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView adapter_country_currency;
        TextView adapter_country_code;
        ImageView adapter_country_image;
        ImageView adapter_tick_iamge;
        LinearLayout country_item_layout_card_view;

        ViewHolder(View view) {
            super(view);
            adapter_country_currency = view.findViewById(R.id.adapter_country_currency);
            adapter_country_code = view.findViewById(R.id.adapter_country_code);
            adapter_country_image = view.findViewById(R.id.adapter_country_image);
            adapter_tick_iamge = view.findViewById(R.id.adapter_tick_iamge);
            country_item_layout_card_view = view.findViewById(R.id.country_item_layout_card_view);
        }
    }
}
