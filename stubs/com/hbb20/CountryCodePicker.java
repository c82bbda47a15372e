// Stand-in for com.hbb20.CountryCodePicker (served only as an AAR): a drop-down choice of countries
// with their calling codes, from a small table; it starts on the device's country when the table
// has it.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Locale;

public class CountryCodePicker extends Spinner {

    /** Region code, calling code, name. */
    private static final String[][] COUNTRIES = {
            {"AE", "971", "United Arab Emirates"},
            {"AU", "61", "Australia"},
            {"BD", "880", "Bangladesh"},
            {"BR", "55", "Brazil"},
            {"CA", "1", "Canada"},
            {"CN", "86", "China"},
            {"DE", "49", "Germany"},
            {"EG", "20", "Egypt"},
            {"ES", "34", "Spain"},
            {"FR", "33", "France"},
            {"GB", "44", "United Kingdom"},
            {"ID", "62", "Indonesia"},
            {"IN", "91", "India"},
            {"IT", "39", "Italy"},
            {"JP", "81", "Japan"},
            {"KE", "254", "Kenya"},
            {"MX", "52", "Mexico"},
            {"NG", "234", "Nigeria"},
            {"PH", "63", "Philippines"},
            {"PK", "92", "Pakistan"},
            {"RU", "7", "Russia"},
            {"SA", "966", "Saudi Arabia"},
            {"TR", "90", "Turkey"},
            {"US", "1", "United States"},
            {"ZA", "27", "South Africa"},
    };

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN);
        String[] labels = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            labels[i] = COUNTRIES[i][2] + " (+" + COUNTRIES[i][1] + ")";
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        if (!setCountryForNameCode(Locale.getDefault().getCountry())) {
            setCountryForNameCode("US");
        }
    }

    private String[] selected() {
        int position = getSelectedItemPosition();
        return COUNTRIES[position < 0 ? 0 : position];
    }

    /** The chosen country's calling code with "+" (e.g. "+91"). */
    public String getSelectedCountryCodeWithPlus() {
        return "+" + selected()[1];
    }

    /** Chooses the country with region code nameCode; false when the table lacks it. */
    public boolean setCountryForNameCode(String nameCode) {
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][0].equalsIgnoreCase(nameCode)) {
                setSelection(i);
                return true;
            }
        }
        return false;
    }
}
