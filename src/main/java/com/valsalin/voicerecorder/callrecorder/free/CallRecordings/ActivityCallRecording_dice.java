package com.valsalin.voicerecorder.callrecorder.free.CallRecordings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valsalin.voicerecorder.callrecorder.free.R;

import app.calls.ui.CallsPagerAdapter;
import app.ui.layouts.TabPagerBinding;

/**
 * Call recordings screen: an "Incoming" and an "Outgoing" tab, each a list of the recordings of
 * that direction. Opened from the home tile and from the recording notifications, with no extras.
 */
public class ActivityCallRecording_dice extends AppCompatActivity {

    public TabPagerBinding binding;
    public CallsPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_recording);

        binding = new TabPagerBinding(findViewById(R.id.layoutRoot), findViewById(R.id.adView_container),
                findViewById(R.id.img_back), findViewById(R.id.layoutHeader), findViewById(R.id.tabLayout),
                findViewById(R.id.viewPager));

        // Tab 0 holds IncomingCallsFragment and tab 1 OutgoingCallsFragment. The tab titles come
        // from the adapter's page titles.
        pagerAdapter = new CallsPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
