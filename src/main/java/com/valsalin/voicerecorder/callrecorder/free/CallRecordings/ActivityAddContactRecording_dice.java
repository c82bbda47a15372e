package com.valsalin.voicerecorder.callrecorder.free.CallRecordings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.valsalin.voicerecorder.callrecorder.free.R;

import app.calls.ui.AddNumberDialogs;
import app.calls.ui.UnknownContactAdapter;
import app.recorder.data.RecordDatabaseHelper;
import e.c.a.a.a.o0.recording.RecordingSummary;

import java.util.ArrayList;

/**
 * Gives a recording of an unknown number a caller: lists the phone's contacts, and a tap on one,
 * once confirmed, stores its name and number on the recording whose id came as extra "id".
 */
public class ActivityAddContactRecording_dice extends AppCompatActivity {

    public PhoneNumberUtil phoneUtil;
    public String countryCode, nationalNumber, fullNumber;
    public RecordDatabaseHelper dbHelper;
    /**
     * The id of the recording to update, from the intent extra "id".
     */
    public String recordingTitle;
    public int insertResult;

    public RecyclerView recyclerView;
    public TextView noContactsText;
    public ImageView backImage;
    public UnknownContactAdapter adapter;
    public ArrayList<RecordingSummary> contacts = new ArrayList<>();

    /**
     * The adapter's listener; the confirm step reaches this activity through it.
     */
    public static class AddContactListener implements UnknownContactAdapter.UnknownContactListener {
        public final ActivityAddContactRecording_dice activity;

        public AddContactListener(ActivityAddContactRecording_dice activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_recording);

        recordingTitle = getIntent().getStringExtra("id");
        phoneUtil = d.p.c0.AppUtils.loadPhoneNumberUtil(this);
        dbHelper = new RecordDatabaseHelper(this);

        recyclerView = findViewById(R.id.recycleviewContacts);
        noContactsText = findViewById(R.id.txtNoContacts);
        backImage = findViewById(R.id.img_back);

        adapter = new UnknownContactAdapter(this, contacts);
        adapter.listener = new AddContactListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, AddNumberDialogs.REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            Toast.makeText(this, "Contacts permission is needed to add a contact name", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Fills the list with every phone number in the contacts, by display name: the row's title is
     * the name and its path the number.
     */
    public void loadContacts() {
        contacts.clear();
        contacts.addAll(AddNumberDialogs.readContacts(this));
        adapter.notifyDataSetChanged();
        noContactsText.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
