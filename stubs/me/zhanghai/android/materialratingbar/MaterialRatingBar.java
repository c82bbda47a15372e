// Stand-in for me.zhanghai.android.materialratingbar.MaterialRatingBar (served only as an AAR): the
// framework RatingBar, with the code's OnRatingChangeListener (MaterialRatingBar.b), which has no
// call the code takes.
package me.zhanghai.android.materialratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class MaterialRatingBar extends RatingBar {

    /** OnRatingChangeListener under its short name; the code's listener overrides nothing. */
    public interface b {
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener has nothing to be told, so there is nothing to keep. */
    public void setOnRatingChangeListener(b listener) {
    }
}
