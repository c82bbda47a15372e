/*
 * Keeps the views of a phone number input in public final fields: a root layout, a button, a
 * CountryCodePicker, a TextInputEditText and an image. The constructor fills them once, and
 * nothing later changes them.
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
public final class PhoneInputBinding
{
    public final LinearLayout root;
    public final AppCompatButton button;
    public final CountryCodePicker countryPicker;
    public final TextInputEditText phoneEditText;
    public final ImageView imageView;

    /**
     * Arguments are stored as given with no null or type checks, so a missing view shows up only
     * when a caller touches that field.
     */
    public PhoneInputBinding(LinearLayout root, AppCompatButton button, CountryCodePicker countryPicker,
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
