/*
 * Adapts a list of StringValue call-type entries to a Spinner. The closed view and each drop-down
 * row are both built by getItemView, which inflates item_spinner and writes one label into
 * txtType. Row 0 is always shown as "All Call Recordings", whatever its entry holds.
 */
package app.callrecorder.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.StringValue;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;
import com.valsalin.voicerecorder.callrecorder.free.R;

import java.util.ArrayList;
import java.util.List;

public class CallTypeSpinnerAdapter extends ArrayAdapter<String> {
    public List<StringValue> callTypes;
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Overwritten on every row render with the entry at that position, so it holds the last row
     * drawn, which is not necessarily the user's choice.
     */
    public StringValue selectedType = null;

    public CallTypeSpinnerAdapter(MainActivity mainActivity, int mLayoutId, ArrayList callTypes, Resources resources) {
        super(mainActivity, mLayoutId, callTypes);
        this.activity = mainActivity;
        this.callTypes = callTypes;
        this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return this.getItemView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.getItemView(position, parent);
    }

    public View getItemView(int position, ViewGroup parent) {
        StringValue type;
        // A fresh view is inflated on each call, and convertView is never reused.
        View view = this.inflater.inflate(R.layout.item_spinner, parent, false);
        this.selectedType = null;

        this.selectedType = this.callTypes.get(position);
        TextView txtType = (TextView) view.findViewById(R.id.txtType);
        type = this.selectedType;
        String text;
        if (position == 0) {
            text = "All Call Recordings";
        } else {
            text = type.value;
        }
        txtType.setText(text);
        return view;
    }
}
