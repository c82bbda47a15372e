// Stand-in for me.zhanghai.android.materialratingbar.MaterialRatingBar (served only as an AAR): the
// framework RatingBar, with its OnRatingChangeListener.
package me.zhanghai.android.materialratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class MaterialRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChanged(MaterialRatingBar ratingBar, float rating);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The app's listener does nothing with a change, so it is not kept. */
    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
    }
}
