// Stand-in for com.kyleduo.switchbutton.SwitchButton (served only as an AAR): an on/off switch, the
// framework Switch (a CompoundButton).
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
