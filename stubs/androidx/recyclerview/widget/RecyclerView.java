// Stand-in for androidx.recyclerview.widget.RecyclerView (served only as an AAR): a vertical,
// scrollable list that makes one ViewHolder per adapter row, binds it, holds the rows as its
// children, and binds them again whenever the adapter reports a change (notifyDataSetChanged, or
// notifyItemRangeChanged for a range of rows).
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The view keeps one holder per adapter row for the whole list and never recycles them, unlike the
 * real RecyclerView, which makes holders only for the rows on screen.
 */
public class RecyclerView extends LinearLayout {

    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable observable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            observable.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    private static class AdapterDataObservable {
        private final List<RecyclerView> observers = new ArrayList<>();

        /** All rows changed. */
        void notifyChanged() {
            for (RecyclerView view : new ArrayList<>(observers)) {
                view.onDataChanged(0, -1);
            }
        }

        /** count rows from start changed. */
        void notifyItemRangeChanged(int start, int count) {
            for (RecyclerView view : new ArrayList<>(observers)) {
                view.onDataChanged(start, count);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean binding;
    private boolean bindAgain;
    private int contentHeight;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows take the height they need; the list scrolls through them.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollBy(0, 0);
    }

    @Override
    public void scrollBy(int x, int y) {
        int max = Math.max(0, contentHeight - getHeight());
        scrollTo(0, Math.max(0, Math.min(max, getScrollY() + y)));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (lastY - event.getY()));
        }
        lastY = event.getY();
        return true;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Only whether a layout manager is set matters here: the rows are always stacked
        // vertically by the LinearLayout, whatever manager is given.
        this.layoutManager = layoutManager;
        bindRows(0, -1);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observable.observers.remove(this);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observable.observers.add(this);
        }
        bindRows(0, -1);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    private void onDataChanged(final int start, final int count) {
        // Moving a change reported off the main thread onto it happens only in this stub; the real
        // RecyclerView does not hand such calls over to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Views are touched on the main thread only; a change reported elsewhere is bound there.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bindRows(start, count);
                }
            });
            return;
        }
        bindRows(start, count);
    }

    /** Binds rows start..start+count-1 (count -1: every row), making or dropping rows to match the adapter. */
    @SuppressWarnings("unchecked")
    private void bindRows(int start, int count) {
        if (adapter == null || layoutManager == null) {
            return;
        }
        if (binding) {
            // A change reported while binding: bind everything once more when done.
            bindAgain = true;
            return;
        }
        binding = true;
        try {
            do {
                bindAgain = false;
                int itemCount = adapter.getItemCount();
                while (holders.size() > itemCount) {
                    ViewHolder holder = holders.remove(holders.size() - 1);
                    removeView(holder.itemView);
                }
                int end = count < 0 ? itemCount : Math.min(itemCount, start + count);
                for (int position = 0; position < itemCount; position++) {
                    boolean created = false;
                    if (position >= holders.size()) {
                        // The view type is always 0 here, whereas the real RecyclerView passes
                        // getItemViewType(position), which this adapter does not have.
                        ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                        holders.add(holder);
                        addView(holder.itemView);
                        created = true;
                    }
                    if (created || (position >= start && position < end)) {
                        adapter.onBindViewHolder(holders.get(position), position);
                    }
                }
                start = 0;
                count = -1;
            } while (bindAgain);
        } finally {
            binding = false;
        }
    }
}
