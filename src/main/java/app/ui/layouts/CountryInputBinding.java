/*
 * Holds the views of a phone entry form as public final fields assigned once in the constructor: a
 * root layout, a button, a CountryCodePicker, a TextInputEditText and an image.
 */
package app.ui.layouts;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * Holds references to the views of one inflated layout.
 */
public final class CountryInputBinding
{
    public final LinearLayout root;
    public final AppCompatButton button;
    public final CountryCodePicker countryPicker;
    public final TextInputEditText phoneEditText;
    public final ImageView imageView;

    /**
     * Nothing is checked here. A null argument stays null in its field and surfaces only when a
     * caller uses it.
     */
    public CountryInputBinding(LinearLayout root, AppCompatButton button, CountryCodePicker countryPicker,
            TextInputEditText phoneEditText, TextInputLayout phoneInputLayout, ImageView imageView,
            LinearLayout contentLayout)
    {
        this.root = root;
        this.button = button;
        this.countryPicker = countryPicker;
        this.phoneEditText = phoneEditText;
        this.imageView = imageView;
    }
}
