/*
 * Feeds a ViewPager with one full-page image per IntValue, where each value is a drawable resource
 * id. instantiateItem inflates layout_sliding, adds it to the container and returns the view
 * itself as the page key. isViewFromObject and destroyItem both rely on that key being the view.
 */
package app.callrecorder.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.model.IntValue;

import com.valsalin.voicerecorder.callrecorder.free.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<IntValue> items;

    public ImagePagerAdapter(Context context, ArrayList<IntValue> images) {
        this.context = context;
        this.items = images;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.layout_sliding, container, false);
        // Context.getDrawable(int) needs API 21 or higher.
        IntValue item = this.items.get(position);
        ((ImageView) view.findViewById(R.id.img_sliding)).setImageDrawable(this.context.getDrawable(item.value));
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Returning null means no adapter state is saved, so restoreState has nothing to read.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
