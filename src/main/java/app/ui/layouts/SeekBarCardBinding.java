/*
 * Keeps the views of a card with a SeekBar: a LinearLayout container, a title, two checkboxes, a
 * FrameLayout, an image, two CardViews, the SeekBar, and two text views for value and label. All
 * fields are public and final, set once by the constructor and never changed here.
 */
package app.ui.layouts;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

/**
 * Holds references to the views of one inflated layout.
 */
public final class SeekBarCardBinding
{
    public final LinearLayout container;
    public final TextView titleView;
    public final AppCompatCheckBox checkBoxA;
    public final AppCompatCheckBox checkBoxB;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final CardView cardOne;
    public final CardView cardTwo;
    public final SeekBar seekBar;
    public final TextView valueView;
    public final TextView labelView;

    /**
     * checkBoxA and checkBoxB, cardOne and cardTwo, and the three TextViews pair up by position
     * only. Order each call to match these parameters.
     */
    public SeekBarCardBinding(LinearLayout container, TextView titleView, AppCompatCheckBox checkBoxA,
            AppCompatCheckBox checkBoxB, FrameLayout frameLayout, ImageView imageView, CardView cardOne,
            LinearLayout cardContentLayout, CardView cardTwo, SeekBar seekBar, TextView valueView,
            TextView labelView)
    {
        this.container = container;
        this.titleView = titleView;
        this.checkBoxA = checkBoxA;
        this.checkBoxB = checkBoxB;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.seekBar = seekBar;
        this.valueView = valueView;
        this.labelView = labelView;
    }
}
