// Stand-in for com.airbnb.lottie.LottieAnimationView (served only as an AAR): an image view (no
// animation file is played here; it shows the image the layout gives it).
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
