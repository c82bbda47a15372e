package com.valsalin.voicerecorder.callrecorder.free.CallRecordings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valsalin.voicerecorder.callrecorder.free.R;

import app.calls.ui.AddNumberDialogs;
import app.calls.ui.IgnoreListAdapter;
import app.calls.ui.SelectionBar;
import app.recorder.data.RecordViewModel;
import app.ui.layouts.CountryInputBinding;
import app.ui.layouts.FabListBinding;
import app.ui.layouts.RecyclerScreenBinding;
import e.c.a.a.a.o0.recording.RecordingDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Ignore list screen: the numbers whose calls are never recorded (tbl_ignorelistNumber). Numbers
 * are added from the phone book or typed with their country code, and removed from a row's menu or
 * several at once in selection mode. Every number is stored as "+<country code><national number>",
 * the form the call listeners look up with isSaved.
 */
@SuppressWarnings("ALL")
public class ActivityIgnoreList_dice extends AppCompatActivity {

    public FabListBinding binding;
    public RecordViewModel viewModel;
    public IgnoreListAdapter adapter;

    public SelectionBar selection;
    public AddNumberDialogs dialogs = new AddNumberDialogs(this, this::addNumber, "IgnoreList");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);

        // The search box, images and the layouts the binding does not keep are not on this screen.
        binding = new FabListBinding(findViewById(R.id.layoutRoot), findViewById(R.id.deletebtn), null,
                findViewById(R.id.fab_contacts), findViewById(R.id.fab_number), null, null, null, null, null,
                findViewById(R.id.layoutSelect), findViewById(R.id.fab_menu), findViewById(R.id.recycleviewIgnoreList),
                findViewById(R.id.select_all), findViewById(R.id.txtNoRecordings), findViewById(R.id.txt_selected));

        selection = new SelectionBar(binding.titleView, binding.footerTitle, binding.button);
        viewModel = new ViewModelProvider(this).get(RecordViewModel.class);

        adapter = new IgnoreListAdapter(this);
        adapter.listener = new IgnoreListCallback(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // Runs again whenever tbl_ignorelistNumber changes, so adds and deletes show at once.
        viewModel.ignoreList.observe(this, list -> {
            // The new rows carry no selection, so a selection in progress ends with them.
            if (adapter.selectionMode) {
                leaveSelectionMode();
            }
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
                if (dialogs.mayReadContacts()) {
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
                if (!selection.allSelected) {
                    if (!adapter.selectionMode) {
                        adapter.selectionMode = true;
                        selection.enter();
                    }
                    adapter.selectAll();
                    selection.show(adapter.items.size(), true);
                } else {
                    adapter.deselectAll();
                    selection.show(0, false);
                }
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selection.confirmDelete(ActivityIgnoreList_dice.this, () -> deleteSelected());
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
                removed += adapter.dbHelper.deleteIgnoreListNumber(item.date);
            }
        }
        Toast.makeText(this, removed > 0 ? "Removed Sucessfully" : "Error Occured", Toast.LENGTH_SHORT).show();
        leaveSelectionMode();
    }

    public void leaveSelectionMode() {
        adapter.selectionMode = false;
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        selection.leave();
    }

    /**
     * Adds one number under a new id unless it is already listed. The number must already be in
     * the stored form.
     */
    public boolean addNumber(String name, String fullNumber) {
        if (adapter.dbHelper.isSaved(fullNumber)) {
            return false;
        }
        new RecordViewModel.InsertIgnoreListEntryTask(new WeakReference<>(viewModel.recordDao), new WeakReference<>(viewModel))
                .execute(new RecordingDetails(UUID.randomUUID().toString(), name, fullNumber));
        return true;
    }

    public void showContactsDialog() {
        RelativeLayout root = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_select_contacts, null);
        RecyclerScreenBinding contactsBinding = new RecyclerScreenBinding(root, root.findViewById(R.id.btn_add), root.findViewById(R.id.et_search),
                root.findViewById(R.id.img_close), null, null, null, root.findViewById(R.id.progressBar),
                root.findViewById(R.id.recycleviewContacts), root.findViewById(R.id.txt_title), null);
        dialogs.showContactsDialog(root, contactsBinding.button, contactsBinding.editText, contactsBinding.imageView,
                contactsBinding.progressBar, contactsBinding.recyclerView, contactsBinding.titleView);
    }

    public void showNumberDialog() {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_add_number, null);
        CountryInputBinding numberBinding = new CountryInputBinding(root, root.findViewById(R.id.btn_add), root.findViewById(R.id.ccp),
                root.findViewById(R.id.et_phone), root.findViewById(R.id.til_phone), root.findViewById(R.id.img_close), null);
        dialogs.showNumberDialog(root, numberBinding.button, numberBinding.countryPicker, numberBinding.phoneEditText,
                numberBinding.imageView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (dialogs.contactsGranted(requestCode, grantResults)) {
            showContactsDialog();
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
                activity.selection.enter();
            } else {
                activity.leaveSelectionMode();
            }
        }

        public void onItemChecked(List<RecordingDetails> items, boolean inSelectionMode, int position, boolean checked) {
            activity.selection.onItemChecked(checked, items.size());
        }
    }
}
