package com.valsalin.voicerecorder.callrecorder.free.CallRecordings;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valsalin.voicerecorder.callrecorder.free.R;

import d.b.c.j;
import d.i.b.f_2;

import app.calls.ui.IgnoreListAdapter;
import app.calls.ui.SelectableContactAdapter;
import app.recorder.data.RecordViewModel;
import app.ui.layouts.CountryInputBinding;
import app.ui.layouts.FabListBinding;
import app.ui.layouts.RecyclerScreenBinding;
import e.c.a.a.a.o0.recording.RecordingDetails;
import e.c.a.a.a.o0.recording.RecordingSummary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Ignore list screen: the numbers whose calls are never recorded (tbl_ignorelistNumber). Numbers
 * are added from the phone book or typed with their country code, and removed from a row's menu or
 * several at once in selection mode. Every number is stored as "+<country code><national number>",
 * the form the call listeners look up with isSaved.
 */
@SuppressWarnings("ALL")
public class ActivityIgnoreList_dice extends j {

    public FabListBinding binding;
    public RecordViewModel viewModel;
    public IgnoreListAdapter adapter;
    public List<RecordingDetails> ignoreList = new ArrayList<>();

    /**
     * Rows ticked in selection mode, and whether Select All is in force.
     */
    public int selectedCount = 0;
    public boolean allSelected = false;

    public Dialog contactsDialog, numberDialog;
    public RecyclerScreenBinding contactsBinding;
    public CountryInputBinding numberBinding;
    public ArrayList<RecordingSummary> contacts = new ArrayList<>();
    public SelectableContactAdapter contactAdapter;

    public static final int REQUEST_CONTACTS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);

        // The search box, images and the layouts the binding does not keep are not on this screen.
        binding = new FabListBinding(findViewById(R.id.layoutRoot), findViewById(R.id.deletebtn), null,
                findViewById(R.id.fab_contacts), findViewById(R.id.fab_number), null, null, null, null, null,
                findViewById(R.id.layoutSelect), findViewById(R.id.fab_menu), findViewById(R.id.recycleviewIgnoreList),
                findViewById(R.id.select_all), findViewById(R.id.txtNoRecordings), findViewById(R.id.txt_selected));

        viewModel = f_2.E(this).a(RecordViewModel.class);

        adapter = new IgnoreListAdapter(this);
        adapter.listener = new IgnoreListCallback(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // Runs again whenever tbl_ignorelistNumber changes, so adds and deletes show at once.
        viewModel.folders.observe(this, result -> {
            List<RecordingDetails> list = (List<RecordingDetails>) result;
            // The new rows carry no selection, so a selection in progress ends with them.
            if (adapter.selectionMode) {
                leaveSelectionMode();
            }
            ignoreList = list;
            adapter.items = list;
            adapter.notifyDataSetChanged();

            if (list.size() > 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.footerLayout.setVisibility(View.GONE);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.VISIBLE);
            }
        });

        binding.fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.fabMenu.collapse();
                // The phone book is read only once READ_CONTACTS is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
                } else {
                    showContactsDialog();
                }
            }
        });

        binding.fabMenuAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.fabMenu.collapse();
                showNumberDialog();
            }
        });

        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!allSelected) {
                    if (!adapter.selectionMode) {
                        adapter.selectionMode = true;
                        ((IgnoreListCallback) adapter.listener).onSelectionModeChanged(true);
                    }
                    adapter.selectAll();
                    selectedCount = adapter.items.size();
                    allSelected = true;
                    binding.titleView.setText("Unselect All");
                } else {
                    adapter.deselectAll();
                    selectedCount = 0;
                    allSelected = false;
                    binding.titleView.setText("Select All");
                }
                binding.footerTitle.setText("Selected items ( " + selectedCount + " )");
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedCount > 0) {
                    new AlertDialog.Builder(ActivityIgnoreList_dice.this)
                            .setTitle("Delete Items")
                            .setMessage("Are you sure you want to delete ?")
                            .setIcon(R.drawable.ic_icon_alert)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteSelected();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    Toast.makeText(ActivityIgnoreList_dice.this, "Select atleast one Item", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Removes every ticked number; the list refreshes through the observer.
     */
    public void deleteSelected() {
        int removed = 0;
        for (RecordingDetails item : new ArrayList<>(adapter.items)) {
            if (item.favourite) {
                // Deletes by the Number column, like the row menu's Delete.
                removed += adapter.dbHelper.findIdByName(item.date);
            }
        }
        Toast.makeText(this, removed > 0 ? "Removed Sucessfully" : "Error Occured", Toast.LENGTH_SHORT).show();
        leaveSelectionMode();
    }

    public void leaveSelectionMode() {
        adapter.selectionMode = false;
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        selectedCount = 0;
        allSelected = false;
        binding.button.setVisibility(View.GONE);
        binding.titleView.setText("Select All");
        binding.footerTitle.setText("Long press to select items individually");
    }

    /**
     * Adds one number under a new id unless it is already listed. The number must already be in
     * the stored form.
     */
    public boolean addNumber(String name, String fullNumber) {
        if (adapter.dbHelper.isSaved(fullNumber)) {
            return false;
        }
        new RecordViewModel.InsertFolderTask(new WeakReference<>(viewModel.recordDao), new WeakReference<>(viewModel))
                .execute(new RecordingDetails(UUID.randomUUID().toString(), name, fullNumber));
        return true;
    }

    public void showContactsDialog() {
        RelativeLayout root = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_select_contacts, null);
        contactsBinding = new RecyclerScreenBinding(root, root.findViewById(R.id.btn_add), root.findViewById(R.id.et_search),
                root.findViewById(R.id.img_close), null, null, null, root.findViewById(R.id.progressBar),
                root.findViewById(R.id.recycleviewContacts), root.findViewById(R.id.txt_title), null);
        contactsDialog = new Dialog(this);
        contactsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contactsDialog.setContentView(root);

        contacts = new ArrayList<>();
        contactAdapter = null;
        contactsBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactsBinding.progressBar.setVisibility(View.VISIBLE);

        contactsBinding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactsDialog.dismiss();
            }
        });
        contactsBinding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterContacts(editable.toString());
            }
        });
        contactsBinding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int ticked = 0, added = 0;
                for (RecordingSummary contact : contacts) {
                    if (contact.favourite) {
                        ticked++;
                        String fullNumber = d.p.c0.a.D(contact.path, ActivityIgnoreList_dice.this);
                        if (fullNumber != null && addNumber(contact.title, fullNumber)) {
                            added++;
                        }
                    }
                }
                if (ticked == 0) {
                    Toast.makeText(ActivityIgnoreList_dice.this, "Select atleast one Contact", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ActivityIgnoreList_dice.this, added > 0 ? "Sucessfully Added to IgnoreList" : "Failed to Add", Toast.LENGTH_SHORT).show();
                    contactsDialog.dismiss();
                }
            }
        });

        contactsDialog.show();
        contactsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        new LoadContactsTask(new WeakReference<>(this)).execute();
    }

    /**
     * Called by LoadContactsTask with the phone book's numbers.
     */
    public void showContacts(ArrayList<RecordingSummary> result) {
        contacts = result;
        contactAdapter = new SelectableContactAdapter(this, result, getPackageName());
        contactAdapter.listener = new SelectableContactAdapter.ContactSelectionListener() {
            @Override
            public void onContactChecked(List<RecordingSummary> selected, boolean isChecked, int position, boolean checked) {
                int count = 0;
                for (RecordingSummary contact : contacts) {
                    if (contact.favourite) {
                        count++;
                    }
                }
                contactsBinding.titleView.setText("Selected Contacts ( " + count + " )");
            }
        };
        contactsBinding.recyclerView.setAdapter(contactAdapter);
        contactsBinding.progressBar.setVisibility(View.GONE);
        filterContacts(contactsBinding.editText.getText().toString());
    }

    /**
     * Shows the contacts whose name or number holds the text; ticks stay on the shared items.
     */
    public void filterContacts(String text) {
        if (contactAdapter == null) {
            return;
        }
        String query = text.toLowerCase(Locale.getDefault()).trim();
        ArrayList<RecordingSummary> filtered = new ArrayList<>();
        for (RecordingSummary contact : contacts) {
            if (contact.title.toLowerCase(Locale.getDefault()).contains(query) || contact.path.contains(query)) {
                filtered.add(contact);
            }
        }
        contactAdapter.contacts = filtered;
        contactAdapter.notifyDataSetChanged();
    }

    public void showNumberDialog() {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_add_number, null);
        numberBinding = new CountryInputBinding(root, root.findViewById(R.id.btn_add), root.findViewById(R.id.ccp),
                root.findViewById(R.id.et_phone), root.findViewById(R.id.til_phone), root.findViewById(R.id.img_close), null);
        numberDialog = new Dialog(this);
        numberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        numberDialog.setContentView(root);
        // "PK" is the region the rest of the app reads numbers without a country code in.
        numberBinding.countryPicker.setCountryForNameCode("PK");

        numberBinding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberDialog.dismiss();
            }
        });
        numberBinding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = numberBinding.phoneEditText.getText().toString().trim();
                // A number typed with its own "+" code keeps it; otherwise the picked code leads.
                String number = phone.startsWith("+") ? phone : numberBinding.countryPicker.getSelectedCountryCodeWithPlus() + phone;
                String fullNumber = d.p.c0.a.D(number, ActivityIgnoreList_dice.this);
                if (fullNumber == null) {
                    numberBinding.phoneEditText.setError("Invalid Number");
                } else if (!addNumber("Unknown", fullNumber)) {
                    numberBinding.phoneEditText.setError("Already in IgnoreList");
                } else {
                    Toast.makeText(ActivityIgnoreList_dice.this, "Sucessfully Added to IgnoreList", Toast.LENGTH_SHORT).show();
                    numberDialog.dismiss();
                }
            }
        });
        numberDialog.show();
        numberDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showContactsDialog();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode; only then does it leave the screen.
        if (adapter.selectionMode) {
            leaveSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every phone number in the phone book as a RecordingSummary: title = name, path = number.
     * Also used by the custom list screen.
     */
    public static ArrayList<RecordingSummary> readContacts(Context context) {
        ArrayList<RecordingSummary> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            while (cursor.moveToNext()) {
                String number = cursor.getString(numberIndex);
                if (number == null) {
                    continue;
                }
                RecordingSummary contact = new RecordingSummary();
                String name = cursor.getString(nameIndex);
                contact.title = name != null ? name : number;
                contact.path = number;
                list.add(contact);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the phone book off the main thread while the picker shows its progress bar.
     */
    public static class LoadContactsTask extends AsyncTask<Void, Void, ArrayList<RecordingSummary>> {
        public final WeakReference<ActivityIgnoreList_dice> activityRef;

        public LoadContactsTask(WeakReference<ActivityIgnoreList_dice> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        protected ArrayList<RecordingSummary> doInBackground(Void... voids) {
            ActivityIgnoreList_dice activity = activityRef.get();
            return activity == null ? new ArrayList<>() : readContacts(activity);
        }

        @Override
        protected void onPostExecute(ArrayList<RecordingSummary> result) {
            ActivityIgnoreList_dice activity = activityRef.get();
            if (activity != null && activity.contactsDialog != null && activity.contactsDialog.isShowing()) {
                activity.showContacts(result);
            }
        }
    }

    /**
     * The adapter's row listeners report here: long presses switch selection mode, taps in it tick
     * rows.
     */
    public static class IgnoreListCallback implements IgnoreListAdapter.SelectionListener {
        public final ActivityIgnoreList_dice activity;

        public IgnoreListCallback(ActivityIgnoreList_dice activity) {
            this.activity = activity;
        }

        public void onSelectionModeChanged(boolean inSelectionMode) {
            if (inSelectionMode) {
                activity.binding.footerTitle.setText("Selected items ( 0 )");
                activity.binding.button.setVisibility(View.VISIBLE);
            } else {
                activity.leaveSelectionMode();
            }
        }

        public void onItemChecked(List<RecordingDetails> items, boolean inSelectionMode, int position, boolean checked) {
            if (checked) {
                activity.selectedCount++;
            } else if (activity.selectedCount > 0) {
                activity.selectedCount--;
            }
            activity.allSelected = activity.selectedCount == items.size();
            activity.binding.titleView.setText(activity.allSelected ? "Unselect All" : "Select All");
            activity.binding.footerTitle.setText("Selected items ( " + activity.selectedCount + " )");
        }
    }
}
