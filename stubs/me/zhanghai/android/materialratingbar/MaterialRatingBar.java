// Stand-in for me.zhanghai.android.materialratingbar.MaterialRatingBar (served only as an AAR): the
// framework RatingBar, telling its listener (MaterialRatingBar.b, OnRatingChangeListener as the code
// names it) of every change of rating.
package me.zhanghai.android.materialratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class MaterialRatingBar extends RatingBar {

    /** OnRatingChangeListener under its short name; a listener may leave the call out. */
    public interface b {
        default void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        }
    }

    public MaterialRatingBar(Context context) {
        super(context);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(final b listener) {
        setOnRatingBarChangeListener(listener == null ? null : new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChanged(MaterialRatingBar.this, rating);
            }
        });
    }
}
