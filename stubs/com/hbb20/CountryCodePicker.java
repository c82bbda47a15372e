// Stand-in for com.hbb20.CountryCodePicker (served only as an AAR): a drop-down choice of every
// country libphonenumber knows, with its calling code, by name; it starts on the device's country.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.CountryCodeToRegionCodeMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CountryCodePicker extends Spinner {

    /** Region code, calling code, name. */
    private final List<String[]> countries = new ArrayList<>();

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN);
        for (Map.Entry<Integer, List<String>> code : CountryCodeToRegionCodeMap.getCountryCodeToRegionCodeMap().entrySet()) {
            for (String region : code.getValue()) {
                // "001" stands for the non-geographic numbers, which have no country.
                if (!"001".equals(region)) {
                    countries.add(new String[]{region, String.valueOf(code.getKey()), new Locale("", region).getDisplayCountry()});
                }
            }
        }
        countries.sort(Comparator.comparing(country -> country[2]));
        List<String> labels = new ArrayList<>();
        for (String[] country : countries) {
            labels.add(country[2] + " (+" + country[1] + ")");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        if (!setCountryForNameCode(Locale.getDefault().getCountry())) {
            setCountryForNameCode("US");
        }
    }

    /** The chosen country's calling code with "+" (e.g. "+91"). */
    public String getSelectedCountryCodeWithPlus() {
        return "+" + countries.get(Math.max(0, getSelectedItemPosition()))[1];
    }

    /** Chooses the country with region code nameCode; false when there is none. */
    public boolean setCountryForNameCode(String nameCode) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i)[0].equalsIgnoreCase(nameCode)) {
                setSelection(i);
                return true;
            }
        }
        return false;
    }
}
