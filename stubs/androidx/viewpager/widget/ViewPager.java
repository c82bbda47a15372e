// Stand-in for androidx.viewpager.widget.ViewPager (served only as an AAR): shows one page of its
// PagerAdapter at a time (the pages beside it are kept ready), pages on setCurrentItem (w) and on a
// horizontal swipe, and tells its listeners. The code adds listeners with b(...) and writes them
// under the short name i_2 (a/b/c) or the real OnPageChangeListener; both are served.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ViewPager extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** Page listener under its short name: a = scrolled, b = scroll state changed, c = page selected. */
    public interface i_2 {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);

        void c(int position);
    }

    /** Page listener under its real name; its calls are the same as i_2's under the real names. */
    public interface OnPageChangeListener extends i_2 {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        default void onPageSelected(int position) {
        }

        default void onPageScrollStateChanged(int state) {
        }

        @Override
        default void a(int position, float positionOffset, int positionOffsetPixels) {
            onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        default void b(int state) {
            onPageScrollStateChanged(state);
        }

        @Override
        default void c(int position) {
            onPageSelected(position);
        }
    }

    private PagerAdapter adapter;
    private int currentItem;
    private final Map<Integer, Object> items = new LinkedHashMap<>();
    private final List<i_2> listeners = new ArrayList<>();
    private boolean firstLayoutPending;
    private float downX;
    private boolean dragging;
    private final int touchSlop;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (Map.Entry<Integer, Object> item : items.entrySet()) {
                this.adapter.destroyItem(this, item.getKey(), item.getValue());
            }
            items.clear();
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            populate();
            firstLayoutPending = true;
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** Adds a page listener (addOnPageChangeListener). */
    public void b(i_2 listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        populate();
        if (smoothScroll) {
            for (i_2 listener : new ArrayList<>(listeners)) {
                listener.b(SCROLL_STATE_SETTLING);
            }
        }
        for (i_2 listener : new ArrayList<>(listeners)) {
            listener.c(item);
        }
        for (i_2 listener : new ArrayList<>(listeners)) {
            listener.a(item, 0f, 0);
        }
        if (smoothScroll) {
            for (i_2 listener : new ArrayList<>(listeners)) {
                listener.b(SCROLL_STATE_IDLE);
            }
        }
    }

    /** setCurrentItem(int, boolean) under the code's short name. */
    public void w(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /** Keeps the current page and the ones beside it made, shows only the current one. */
    private void populate() {
        int count = adapter.getCount();
        for (Integer position : new ArrayList<>(items.keySet())) {
            if (position < currentItem - 1 || position > currentItem + 1 || position >= count) {
                adapter.destroyItem(this, position, items.remove(position));
            }
        }
        for (int position = Math.max(0, currentItem - 1); position <= Math.min(count - 1, currentItem + 1); position++) {
            if (!items.containsKey(position)) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        Object current = items.get(currentItem);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(current != null && adapter.isViewFromObject(child, current) ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (firstLayoutPending) {
            // As on a first layout, listeners hear that the pager rests on its current page.
            firstLayoutPending = false;
            for (i_2 listener : new ArrayList<>(listeners)) {
                listener.a(currentItem, 0f, 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    setCurrentItem(currentItem + (dx < 0 ? 1 : -1), true);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
