// Stand-in for androidx.drawerlayout.widget.DrawerLayout (served only as an AAR): the first child is
// the screen, a child with android:layout_gravity="start" (or "end") is a drawer, hidden until opened
// and drawn over the screen; a tap beside an open drawer closes it. The code opens, checks and closes
// the drawer by its gravity: openDrawer, isDrawerOpen, closeDrawer.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private static final int SCRIM_COLOR = 0x99000000;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            // Drawers start closed.
            child.setVisibility(GONE);
        }
    }

    private int drawerGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        int gravity = drawerGravity(child);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    /** The drawer with gravity, or null. */
    private View findDrawerWithGravity(int gravity) {
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && drawerGravity(child) == absolute) {
                return child;
            }
        }
        return null;
    }

    /** The name of gravity, for messages. */
    private static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    /** Opens the drawer with gravity; with no drawer there it throws IllegalArgumentException, as androidx does. */
    public void openDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        }
        openDrawer(drawer, true);
    }

    public void openDrawer(View drawer, boolean animate) {
        if (!isDrawer(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        invalidate();
    }

    /** Whether the drawer with gravity is open; false when there is none. */
    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    public boolean isDrawerOpen(View drawer) {
        if (!isDrawer(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a drawer");
        }
        return drawer.getVisibility() == VISIBLE;
    }

    /** Closes the drawer with gravity. */
    public void closeDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        }
        drawer.setVisibility(GONE);
        invalidate();
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected boolean drawChild(android.graphics.Canvas canvas, View child, long drawingTime) {
        if (isDrawer(child) && child.getVisibility() == VISIBLE) {
            // The screen under an open drawer is dimmed.
            canvas.drawColor(SCRIM_COLOR);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View drawer = findOpenDrawer();
        if (drawer != null) {
            Rect bounds = new Rect();
            drawer.getHitRect(bounds);
            if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View drawer = findOpenDrawer();
        if (drawer != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                drawer.setVisibility(GONE);
                invalidate();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
