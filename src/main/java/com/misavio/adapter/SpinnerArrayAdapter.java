/*
 * Adapts a string array for a Spinner. The closed spinner uses one row layout and each open
 * dropdown entry uses another. Both view methods inflate a fresh row and fill its single text view
 * from the array the constructor also hands to the superclass, so a position indexes the same data
 * in both.
 */
package com.misavio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misavio.R;
import com.misavio.base.BaseActivity;

public class SpinnerArrayAdapter extends ArrayAdapter<String> {
    /**
     * Kept so both row builders can get a LayoutInflater.
     */
    private BaseActivity context;
    private String items[];
    public SpinnerArrayAdapter(@NonNull BaseActivity context, String[] items) {
        // The superclass never inflates layout resource 0, because getView and getDropDownView are
        // both overridden.
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createTypeView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
        TextView itemTV = itemView.findViewById(R.id.itemTV);
        itemTV.setText(getItem(position));
        return itemView;
    }

    private View createTypeView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_spinner, parent, false);
        TextView typeTV = itemView.findViewById(R.id.typeTV);
        typeTV.setText(items[position]);
        return itemView;
    }
}
