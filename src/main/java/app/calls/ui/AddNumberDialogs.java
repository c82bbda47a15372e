package app.calls.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;

import e.c.a.a.a.o0.recording.RecordingSummary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The two ways the ignore list and custom list screens take in numbers: the phone book picker and
 * the add-number dialog with its country code. Each screen inflates and binds the dialog views
 * with its own binding and hands them over; every number goes to the screen's store in the form
 * "+<country code><national number>". listName names the list in the messages.
 */
public class AddNumberDialogs {

    /**
     * Adds one number, already in the stored form, under the name; false when it is already
     * listed.
     */
    public interface NumberStore {
        boolean addNumber(String name, String fullNumber);
    }

    public static final int REQUEST_CONTACTS = 1;

    public final Activity activity;
    public final NumberStore store;
    public final String listName;

    public Dialog contactsDialog, numberDialog;
    public ArrayList<RecordingSummary> contacts = new ArrayList<>();
    public SelectableContactAdapter contactAdapter;
    public TextView contactsTitle;
    public EditText searchText;
    public ProgressBar progressBar;
    public RecyclerView contactsList;

    public AddNumberDialogs(Activity activity, NumberStore store, String listName) {
        this.activity = activity;
        this.store = store;
        this.listName = listName;
    }

    /**
     * Whether the phone book may be read now. If not, READ_CONTACTS is asked for; the answer
     * comes to the screen's onRequestPermissionsResult, which passes it to contactsGranted.
     */
    public boolean mayReadContacts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
            return false;
        }
        return true;
    }

    /**
     * True when the answer to mayReadContacts' request grants the phone book; a refusal is told.
     */
    public boolean contactsGranted(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CONTACTS) {
            return false;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Toast.makeText(activity, "Permission Denied", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Shows the phone book picker (R.layout.dialog_select_contacts) while the contacts load.
     */
    public void showContactsDialog(View root, View addButton, EditText searchText, View closeButton,
                                   ProgressBar progressBar, RecyclerView contactsList, TextView contactsTitle) {
        this.searchText = searchText;
        this.progressBar = progressBar;
        this.contactsList = contactsList;
        this.contactsTitle = contactsTitle;
        contactsDialog = new Dialog(activity);
        contactsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contactsDialog.setContentView(root);

        contacts = new ArrayList<>();
        contactAdapter = null;
        contactsList.setLayoutManager(new LinearLayoutManager(activity));
        progressBar.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactsDialog.dismiss();
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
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
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int ticked = 0, added = 0;
                for (RecordingSummary contact : contacts) {
                    if (contact.favourite) {
                        ticked++;
                        String fullNumber = d.p.c0.AppUtils.toInternationalNumber(contact.path, activity);
                        if (fullNumber != null && store.addNumber(contact.title, fullNumber)) {
                            added++;
                        }
                    }
                }
                if (ticked == 0) {
                    Toast.makeText(activity, "Select atleast one Contact", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, added > 0 ? "Sucessfully Added to " + listName : "Failed to Add", Toast.LENGTH_SHORT).show();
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
        contactAdapter = new SelectableContactAdapter(activity, result, activity.getPackageName());
        contactAdapter.listener = new SelectableContactAdapter.ContactSelectionListener() {
            @Override
            public void onContactChecked(List<RecordingSummary> selected, boolean isChecked, int position, boolean checked) {
                int count = 0;
                for (RecordingSummary contact : contacts) {
                    if (contact.favourite) {
                        count++;
                    }
                }
                contactsTitle.setText("Selected Contacts ( " + count + " )");
            }
        };
        contactsList.setAdapter(contactAdapter);
        progressBar.setVisibility(View.GONE);
        filterContacts(searchText.getText().toString());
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

    /**
     * Shows the add-number dialog (R.layout.dialog_add_number).
     */
    public void showNumberDialog(View root, View addButton, final CountryCodePicker countryPicker,
                                 final EditText phoneEditText, View closeButton) {
        numberDialog = new Dialog(activity);
        numberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        numberDialog.setContentView(root);
        // "PK" is the region the rest of the app reads numbers without a country code in.
        countryPicker.setCountryForNameCode("PK");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberDialog.dismiss();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEditText.getText().toString().trim();
                // A number typed with its own "+" code keeps it; otherwise the picked code leads.
                String number = phone.startsWith("+") ? phone : countryPicker.getSelectedCountryCodeWithPlus() + phone;
                String fullNumber = d.p.c0.AppUtils.toInternationalNumber(number, activity);
                if (fullNumber == null) {
                    phoneEditText.setError("Invalid Number");
                } else if (!store.addNumber("Unknown", fullNumber)) {
                    phoneEditText.setError("Already in " + listName);
                } else {
                    Toast.makeText(activity, "Sucessfully Added to " + listName, Toast.LENGTH_SHORT).show();
                    numberDialog.dismiss();
                }
            }
        });
        numberDialog.show();
        numberDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every phone number in the phone book as a RecordingSummary: title = name, path = number.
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
        public final WeakReference<AddNumberDialogs> dialogsRef;

        public LoadContactsTask(WeakReference<AddNumberDialogs> dialogsRef) {
            this.dialogsRef = dialogsRef;
        }

        @Override
        protected ArrayList<RecordingSummary> doInBackground(Void... voids) {
            AddNumberDialogs dialogs = dialogsRef.get();
            return dialogs == null ? new ArrayList<>() : readContacts(dialogs.activity);
        }

        @Override
        protected void onPostExecute(ArrayList<RecordingSummary> result) {
            AddNumberDialogs dialogs = dialogsRef.get();
            if (dialogs != null && dialogs.contactsDialog != null && dialogs.contactsDialog.isShowing()) {
                dialogs.showContacts(result);
            }
        }
    }
}
