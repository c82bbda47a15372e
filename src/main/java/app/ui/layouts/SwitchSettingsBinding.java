/*
 * Collects the views of a settings screen into twenty public final fields: two
 * LottieAnimationViews, a SwitchButton with its layout, two buttons, an edit field, images, a
 * RecyclerView, titles and several nested layouts. The constructor assigns every field once from
 * its argument with no checks. The holder is therefore immutable, and readers can keep it for as
 * long as the views live.
 */
package app.ui.layouts;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds references to the views of one inflated layout.
 */
public final class SwitchSettingsBinding
{
    public final RelativeLayout root;
    /**
     * lottieOn and lottieOff are separate LottieAnimationView references. This holder only stores
     * them and starts or stops no animation.
     */
    public final LottieAnimationView lottieOn;
    public final LottieAnimationView lottieOff;
    public final ImageView imageView;
    public final AppCompatButton buttonPrimary;
    public final AppCompatButton buttonSecondary;
    public final EditText editText;
    public final ImageView badgeView;
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final RelativeLayout rootOne;
    public final LinearLayout layoutThree;
    public final RelativeLayout rootTwo;
    public final LinearLayout layoutSix;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final SwitchButton switchButton;
    public final LinearLayout switchLayout;
    public final TextView titleOne;
    public final TextView titleTwo;

    /**
     * There are twenty-four parameters, and many share a type: the LottieAnimationViews, the
     * buttons, three ImageViews, seven LinearLayouts, four RelativeLayouts and three TextViews.
     * The compiler cannot catch a swap, so a misordered call binds the wrong view without error.
     * Nulls are stored as passed.
     */
    public SwitchSettingsBinding(RelativeLayout root, LottieAnimationView lottieOn, LottieAnimationView lottieOff,
            ImageView imageView, AppCompatButton buttonPrimary, AppCompatButton buttonSecondary, EditText editText,
            ImageView badgeView, ImageView iconView, RelativeLayout headerLayout, LinearLayout layoutOne,
            LinearLayout layoutTwo, RelativeLayout rootOne, LinearLayout layoutThree, RelativeLayout rootTwo,
            LinearLayout layoutFour, LinearLayout layoutFive, LinearLayout layoutSix, RecyclerView recyclerView,
            TextView titleView, SwitchButton switchButton, LinearLayout switchLayout, TextView titleOne,
            TextView titleTwo)
    {
        this.root = root;
        this.lottieOn = lottieOn;
        this.lottieOff = lottieOff;
        this.imageView = imageView;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.editText = editText;
        this.badgeView = badgeView;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.rootOne = rootOne;
        this.layoutThree = layoutThree;
        this.rootTwo = rootTwo;
        this.layoutSix = layoutSix;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.switchButton = switchButton;
        this.switchLayout = switchLayout;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
    }
}
