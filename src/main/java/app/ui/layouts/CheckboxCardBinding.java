/*
 * Bundles eleven views into one immutable holder: a LinearLayout container, six checkboxes, two
 * cards, an image and a title. Callers read the public final fields directly; nothing here
 * inflates, finds or changes a view.
 */
package app.ui.layouts;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

/**
 * Holds references to the views of one inflated layout.
 */
public final class CheckboxCardBinding
{
    public final LinearLayout container;
    public final AppCompatCheckBox optionOne;
    public final AppCompatCheckBox optionTwo;
    public final AppCompatCheckBox optionThree;
    public final AppCompatCheckBox optionFour;
    public final AppCompatCheckBox optionFive;
    public final AppCompatCheckBox optionSix;
    public final CardView cardOne;
    public final ImageView imageView;
    public final CardView cardTwo;
    public final TextView titleView;

    /**
     * The six checkbox parameters share one type, so swapping two positions still compiles and
     * silently binds the wrong box to a field. Match the order against each caller. Nulls are
     * stored as given.
     */
    public CheckboxCardBinding(LinearLayout container, AppCompatCheckBox optionOne, AppCompatCheckBox optionTwo,
            AppCompatCheckBox optionThree, AppCompatCheckBox optionFour, AppCompatCheckBox optionFive,
            AppCompatCheckBox optionSix, CardView cardOne, ImageView imageView, CardView cardTwo, TextView titleView)
    {
        this.container = container;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.optionSix = optionSix;
        this.cardOne = cardOne;
        this.imageView = imageView;
        this.cardTwo = cardTwo;
        this.titleView = titleView;
    }
}
