// Stand-in for the CountryCodePicker library's CountryCodePicker (com.hbb20): a Spinner listing a few
// country dialling codes; getSelectedCountryCode() gives the chosen code's digits (India, "91", first).
package com.hbb20;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class CountryCodePicker extends Spinner {
    /**
     * Only these ten codes are offered, while the real picker lists every country.
     */
    private static final String[] CODES = {"91", "1", "44", "61", "971", "966", "92", "880", "977", "94"};
    private static final String[] NAMES = {"IN", "US", "GB", "AU", "AE", "SA", "PK", "BD", "NP", "LK"};

    private int contentColor = Color.BLACK;
    private final ArrayAdapter<String> adapter;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] labels = new String[CODES.length];
        for (int i = 0; i < CODES.length; i++) {
            labels[i] = NAMES[i] + " +" + CODES[i];
        }
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(contentColor);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        setSelection(0);
    }

    public void setContentColor(int color) {
        contentColor = color;
        adapter.notifyDataSetChanged();
    }

    public String getSelectedCountryCode() {
        int position = getSelectedItemPosition();
        return CODES[position < 0 ? 0 : position];
    }
}
