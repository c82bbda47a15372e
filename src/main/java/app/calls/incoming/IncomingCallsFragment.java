/*
 * Shows the recordings of type "incoming" in a list where the user can search them, select several
 * to delete, and play one in a bottom dialog player. onCreateView checks the layout and builds the
 * binding. onViewCreated then connects the view model's LiveData to the adapter and sets the
 * handlers for selection, playback, search, delete, select-all and back press. playAt loads one
 * entry of recordings into the shared MediaPlayer, and startProgressTimer moves the seek bar once
 * a second. The Recorder*Listener classes get this fragment and work through its public fields, so
 * onViewCreated and a play request must come before they run.
 */
package app.calls.incoming;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.voicerecorder.callrecorder.free.R;

import app.recorder.data.RecordViewModel;
import app.ui.layouts.CommentListBinding;
import app.calls.ui.RecordingsAdapter;
import e.c.a.a.a.o0.recording.Recording;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

public class IncomingCallsFragment extends Fragment {

    /**
     * Full list from the latest LiveData update. selectedPosition and playAt index into this list,
     * while filter narrows only adapter.recordings and leaves this list whole.
     */
    public List<Recording> recordings;
    /**
     * Rows that the delete button walks through. The adapter's checked list fills it on each
     * check, and the select-all and deselect-all results also replace it. The delete loop still
     * skips rows whose selected flag is off.
     */
    public List<Recording> selectedRecordings;
    public RecordingsAdapter adapter;
    public RecordViewModel viewModel;
    /**
     * One player is shared by all plays. playAt creates it only when it is null, and back press
     * and onDestroy release it and set it to null.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * Replaced on each startProgressTimer call, and cancelled on completion, on back press with
     * the player open, and in onDestroy.
     */
    public Timer progressTimer;
    public Dialog playerDialog;
    /**
     * Both are in milliseconds. The timer thread writes currentPosition, and the Runnable posted
     * to the UI thread reads it.
     */
    public double currentPosition, duration;
    /**
     * Reset to 0 when a track completes. startProgressTimer seeks to the seek bar position only
     * while this is above 0.
     */
    public int lastPosition;

    public TextView nameView, numberView, dateView, timeView;
    public TextView totalDurationView, currentDurationView;
    public AppCompatSeekBar seekBar;
    public ImageView forwardButton, backwardButton, playButton, pauseButton;
    public ImageView loopButton, favouriteButton;
    /**
     * Index into recordings (not into the adapter's filtered list) of the item now loaded in the
     * player.
     */
    public int selectedPosition = 0;
    /**
     * Static, so every instance shares it and the static DeselectAllTask can reset it. It counts
     * the checked rows and drives the footer text and the delete guard.
     */
    public static int selectedCount;
    public SharedPreferences prefs;

    public CommentListBinding binding;

    /**
     * Chooses which branch the select-all title runs next. It is true after select-all, or once
     * the count of checked rows equals the list size.
     */
    public boolean allSelected = false;
    /**
     * Compared with the file name of the recording being started. The "empty" start value matches
     * no real file name, so no seek happens on the first play.
     */
    public String lastFilePath = "empty";
    /**
     * Becomes true on the first UI tick of a timer and false on completion. While it is true,
     * startProgressTimer cancels the old timer before making a new one.
     */
    public boolean timerRunning = false;

    public IncomingCallsFragment() {
        // Required empty public constructor
    }

    /**
     * Looks up each required view in a fixed order. It returns the root after building the binding
     * only when all of them are found. The root is cast to RelativeLayout and passed twice to the
     * binding constructor.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_incoming_calls, container, false);
        // id of the first required view that is missing, used for the error message
        int missingId = R.id.deletebtn;
        AppCompatButton deleteButton = v.findViewById(R.id.deletebtn);
        if (deleteButton != null) {
            missingId = R.id.et_search;
            EditText searchText = v.findViewById(R.id.et_search);
            if (searchText != null) {
                missingId = R.id.img_nostatus;
                ImageView noStatusImage = v.findViewById(R.id.img_nostatus);
                // If this lookup fails, missingId already holds img_nostatus from the step above,
                // so the error names it.
                if (noStatusImage != null) {
                    RelativeLayout rootLayout = (RelativeLayout) v;
                    LinearLayout selectLayout = v.findViewById(R.id.layoutSelect);
                    if (selectLayout != null) {
                        LinearLayout searchLayout = v.findViewById(R.id.layoutsearch);
                        if (searchLayout != null) {
                            RecyclerView recyclerView = v.findViewById(R.id.recycleviewIncoming);
                            if (recyclerView != null) {
                                TextView selectAllView = v.findViewById(R.id.select_all);
                                if (selectAllView != null) {
                                    LinearLayout noRecordingsLayout = v.findViewById(R.id.txtNoRecordings);
                                    if (noRecordingsLayout != null) {
                                        TextView selectedView = v.findViewById(R.id.txt_selected);
                                        if (selectedView != null) {
                                            binding = new CommentListBinding(rootLayout, deleteButton, searchText,
                                                    noStatusImage, rootLayout, selectLayout, searchLayout, recyclerView,
                                                    selectAllView, noRecordingsLayout, selectedView);
                                            return rootLayout;
                                        }
                                        missingId = R.id.txt_selected;
                                    } else {
                                        missingId = R.id.txtNoRecordings;
                                    }
                                } else {
                                    missingId = R.id.select_all;
                                }
                            } else {
                                missingId = R.id.recycleviewIncoming;
                            }
                        } else {
                            missingId = R.id.layoutsearch;
                        }
                    } else {
                        missingId = R.id.layoutSelect;
                    }
                }
            }
        }
        // Reached only when a lookup failed. For example, with no recycleviewIncoming view,
        // missingId holds that id and the exception message contains its full resource name.
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets up all state and handlers once the view exists. It does nothing if the view or the
     * activity is not available yet.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getView() != null && getLifecycleActivity() != null) {

            viewModel = new ViewModelProvider(this).get(RecordViewModel.class);
            // The same preferences supply the loop flag in playAt and the recording folder in
            // findAudioUri.
            prefs = getLifecycleActivity().getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);
            recordings = new ArrayList<>();
            audioManager = (AudioManager) getLifecycleActivity().getSystemService(Context.AUDIO_SERVICE);
            // Raises the alarm stream to its maximum with no UI flags, because playback before API
            // 29 is routed to STREAM_ALARM.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);

            // Built once and reused for every play. Its child views are looked up again on each
            // play request.
            playerDialog = new Dialog(getLifecycleActivity());
            playerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            playerDialog.setContentView(R.layout.bottomsheetlayout);


            adapter = new RecordingsAdapter(getLifecycleActivity(), false);


            // Replaces the view model's LiveData with the query for type "incoming". The observer
            // is bound to the activity's lifecycle, not to the fragment's view.
            viewModel.recordings = viewModel.repository.getRecordingsByType("incoming");
            viewModel.recordings.observe(getLifecycleActivity(), result -> {
                List<Recording> s = (List<Recording>) result;

                int size = s.size();
                Log.d("sizeTesting", "size : " + size);

                // With one recording, the list and header show but bodyLayout stays hidden. Two or
                // more recordings also show it, and zero hides the list and shows footerLayout
                // instead.
                if (size > 0) {
                    if (size >= 2) {
                        binding.bodyLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.bodyLayout.setVisibility(View.GONE);
                    }

                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.headerLayout.setVisibility(View.VISIBLE);
                    binding.footerLayout.setVisibility(View.GONE);

                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.headerLayout.setVisibility(View.GONE);
                    binding.footerLayout.setVisibility(View.VISIBLE);
                }

                // The adapter and the fragment end up sharing the same list object. Any search
                // filter that was active is replaced by the full list on each update.
                adapter.recordings = s;
                adapter.notifyDataSetChanged();
                recordings = s;


            });

            // Callbacks from the adapter for entering and leaving selection mode, checking a row,
            // and asking to play a row.
            adapter.listener = new RecordingsAdapter.RecordingSelectionListener() {
                @Override
                public void onSelectionModeChanged(boolean inSelectionMode) {
                    //changing the visibilty of the Views
                    if (inSelectionMode) {
                        binding.footerTitle.setText("Selected items ( 0 )");
                        binding.button.setVisibility(View.VISIBLE);
                        adapter.showCheckboxes();
                    } else {
                        binding.footerTitle.setText("Long press to select items individually");
                        adapter.hideCheckboxes();
                        binding.button.setVisibility(View.GONE);
                        binding.titleView.setText("Select All");
                        adapter.clearSelection();
                        selectedCount = 0;
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onRecordingChecked(List<Recording> checkedRecordings, boolean inSelectionMode, int pos, boolean ischecked) {

                    if (inSelectionMode) {

                        // Takes the adapter's list as passed, so later changes the adapter makes
                        // to it are seen here as well.
                        selectedRecordings = checkedRecordings;

                        if (ischecked) {
                            if (selectedCount <= checkedRecordings.size()) {
                                selectedCount++;
                            }
                        }

                        if (!ischecked) {
                            if (selectedCount > 0) {
                                selectedCount--;
                            }
                        }

                        // Example: with 3 rows, the third check makes the count 3, so the title
                        // becomes "Unselect All". The next tap on the title then runs the deselect
                        // branch.
                        if (selectedCount == checkedRecordings.size()) {
                            binding.titleView.setText("Unselect All");
                            allSelected = true;
                        } else {
                            binding.titleView.setText("Select All");
                            allSelected = false;
                        }

                        binding.footerTitle.setText("Selected items ( " + selectedCount + " )");

                        // Unchecking never hides the button here. It is hidden only when selection
                        // mode ends, after a delete, or on back press.
                        if (selectedCount > 0) {
                            binding.button.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onPlayRequested(int position) {

                    // Ignores play requests while the player dialog is already open.
                    if (!playerDialog.isShowing()) {

                        // Maps an adapter position, which may belong to a filtered list, to the
                        // full list by equality. Example: if a search leaves only the second
                        // recording visible, position 0 becomes index 1.
                        selectedPosition = recordings.indexOf(adapter.recordings.get(position));

                        // These views and the play and pause buttons must be assigned before
                        // playAt, which writes to them.
                        nameView = playerDialog.findViewById(R.id.txt_name);
                        numberView = playerDialog.findViewById(R.id.txt_number);
                        dateView = playerDialog.findViewById(R.id.txt_date);
                        timeView = playerDialog.findViewById(R.id.txt_time);

                        totalDurationView = playerDialog.findViewById(R.id.txtTotalDuration);
                        currentDurationView = playerDialog.findViewById(R.id.txtCurrentDuration);
                        playerDialog.setOnDismissListener(new RecorderDismissListener(IncomingCallsFragment.this));

                        seekBar = playerDialog.findViewById(R.id.seekBar);
                        forwardButton = playerDialog.findViewById(R.id.btnForward);
                        backwardButton = playerDialog.findViewById(R.id.btnBackward);
                        playButton = playerDialog.findViewById(R.id.btn_play);
                        pauseButton = playerDialog.findViewById(R.id.btn_pause);

                        loopButton = playerDialog.findViewById(R.id.btnLooping);
                        favouriteButton = playerDialog.findViewById(R.id.btnFavourite);


                        // Starts playback before the button listeners are attached. On failure it
                        // shows a toast, but the dialog still opens.
                        playAt(selectedPosition);

                        pauseButton.setOnClickListener(new RecorderPauseListener(IncomingCallsFragment.this));
                        playButton.setOnClickListener(new RecorderPlayListener(IncomingCallsFragment.this));
                        seekBar.setOnSeekBarChangeListener(new RecorderSeekListener(IncomingCallsFragment.this));

                        forwardButton.setOnClickListener(new RecorderNextListener(IncomingCallsFragment.this));
                        backwardButton.setOnClickListener(new RecorderPreviousListener(IncomingCallsFragment.this));
                        // The heart icon reflects the stored favourite flag of the recording at
                        // selectedPosition.
                        if(recordings.get(selectedPosition).favourite){
                            favouriteButton.setImageResource(R.drawable.ic_icon_heart);
                        }else{
                            favouriteButton.setImageResource(R.drawable.ic_icon_heart_unfilled);
                        }

                        loopButton.setOnClickListener(new RecorderLoopListener(IncomingCallsFragment.this));
                        favouriteButton.setOnClickListener(new RecorderFavouriteListener(IncomingCallsFragment.this));


                        // After showing, the window is made full width and bottom-aligned, gets a
                        // transparent background, and takes the dialog animation style.
                        playerDialog.show();
                        playerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        playerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        playerDialog.getWindow().getAttributes().windowAnimations = R.style.dialogStyleAnimation;
                        playerDialog.getWindow().setGravity(Gravity.BOTTOM);

                    }
                }
            };

            binding.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs a new search on every edit of the search box.
                    filter(editable.toString(), selectedCount);
                }

            });

            binding.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Asks for confirmation only when at least one row is counted. Otherwise it
                    // shows a toast.
                    if (selectedCount > 0) {

                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {

                                    case DialogInterface.BUTTON_POSITIVE:

                                        // For each row still flagged selected, removes the
                                        // database entry through the view model, then the audio
                                        // file. From Android R on, the file is removed through a
                                        // MediaStore URI found by file name and type folder.
                                        // Earlier versions remove it by its stored path through
                                        // AppUtils.
                                        for (int i=0; i<selectedRecordings.size(); i++){

                                            if(selectedRecordings.get(i).selected){
                                                viewModel.deleteRecording(selectedRecordings.get(i));

                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                Uri uri = findAudioUri(getLifecycleActivity(), selectedRecordings.get(i).fileName, selectedRecordings.get(i).type);

                                                // A recording with no matching MediaStore entry
                                                // keeps its database removal, but no file is
                                                // deleted.
                                                if (uri != null) {
                                                    getLifecycleActivity().getContentResolver().delete(uri, null, null);
                                                }
                                            }else{
                                                d.p.c0.AppUtils.deleteRecordingFile(selectedRecordings.get(i).path);
                                            }
                                            }
                                        }

                                        // Ends selection mode on the adapter and in the UI, so the
                                        // next long press starts from zero.
                                        Toast.makeText(getLifecycleActivity(), "Removed Sucessfully", Toast.LENGTH_SHORT).show();
                                        binding.footerTitle.setText("Long press to select items individually");
                                        binding.titleView.setText("Select All");
                                        adapter.hideCheckboxes();
                                        binding.button.setVisibility(View.GONE);
                                        allSelected = false;

                                        adapter.clearSelection();
                                        adapter.selectionMode = false;
                                        selectedCount = 0;
                                        adapter.notifyDataSetChanged();

                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        break;

                                    // Any other button id returns without the dismiss call below.
                                    default:
                                        return;
                                }
                                dialog.dismiss();
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                        builder.setMessage("Are you sure you want to delete ?")
                                .setTitle("Delete Items").setIcon(R.drawable.ic_icon_alert)
                                .setPositiveButton("Yes", onClickListener)
                                .setNegativeButton("No", onClickListener).show();
                    } else {
                        Toast.makeText(getLifecycleActivity(), "Select atleast one Item", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            binding.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First tap selects every row and later taps alternate, following allSelected.
                    if (!allSelected) {

                        allSelected = true;
                        binding.titleView.setText("Unselect All");

                        WeakReference<IncomingCallsFragment> fragmentWeakReference = new WeakReference<>(IncomingCallsFragment.this);
                        WeakReference<CommentListBinding> bindingWeakReference = new WeakReference<>(binding);
                        WeakReference<RecordingsAdapter> adapterWeakReference = new WeakReference<>(adapter);

                        SelectAllTask selectAllTask = new SelectAllTask(fragmentWeakReference, bindingWeakReference, adapterWeakReference);
                        // execute runs onPreExecute right away on this thread, so the adapter is
                        // already marked. get then blocks the main thread until doInBackground
                        // returns. onPostExecute is posted and runs only after this handler ends.
                        selectAllTask.execute(recordings);

                        try {
                            List<Recording> result = selectAllTask.get();
                            selectedRecordings = result;
                            // The count becomes the number of rows that carried the selected flag
                            // when the background step read them.
                            selectedCount = result.size();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }

                    } else {

                        allSelected = false;
                        binding.titleView.setText("Select All");

                        WeakReference<IncomingCallsFragment> fragmentWeakReference = new WeakReference<>(IncomingCallsFragment.this);
                        WeakReference<CommentListBinding> bindingWeakReference = new WeakReference<>(binding);
                        WeakReference<RecordingsAdapter> adapterWeakReference = new WeakReference<>(adapter);

                        DeselectAllTask deselectAllTask = new DeselectAllTask(fragmentWeakReference, bindingWeakReference, adapterWeakReference);
                        deselectAllTask.execute(recordings);

                        try {
                            // The result lists rows still flagged after clearSelection. The count
                            // is set to zero whatever it holds.
                            List<Recording> result = deselectAllTask.get();
                            selectedRecordings = result;
                            selectedCount = 0;
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
            binding.recyclerView.setAdapter(adapter);


            // Always enabled, so it handles every back press while registered, unless its tab is
            // not on screen. The cases are checked in order: the player, then selection mode, then
            // leaving.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Each tab adds a callback and only the last one added is called: a tab that is
                    // not on screen hands the back press on to the other tab's callback.
                    if (!getView().isShown()) {
                        setEnabled(false);
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                        return;
                    }
                    // With the player open, playback stops and the timer is cancelled. A player
                    // that is paused is not released here, and the back press goes no further.
                    if (playerDialog.isShowing()) {

                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        if (progressTimer != null) {
                            progressTimer.cancel();
                        }

                    } else if (binding.button.isShown()) {

                        if (binding.button.isShown()) {
                            binding.footerTitle.setText("Long press to select items individually");

                            adapter.hideCheckboxes();
                            binding.button.setVisibility(View.GONE);
                            binding.titleView.setText("Select All");

                            adapter.clearSelection();
                            adapter.selectionMode = false;
                            selectedCount = 0;
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // Reached only when the player is closed and the delete button is hidden,
                        // so back closes the activity.
                        requireActivity().finish();
                    }
                }
            };

            requireActivity().getOnBackPressedDispatcher().addCallback(callback);
        }

    }

    /**
     * Fills the dialog text for the entry, then loads and starts its audio. From API 29 it reads a
     * MediaStore URI; before that it reads the stored path plus ".amr". The progress timer starts
     * only after a successful start.
     */
    public void playAt(int position) {
        Log.d("positionTesting", "for pos :" + position);

        boolean isLooping = prefs.getBoolean("isLoopEnabled", false);
        // Created only on first use or after being released. Later calls reuse it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // String concatenation turns a null name or number into the text "null" instead of
        // failing.
        nameView.setText(recordings.get(position).name + "");
        numberView.setText(recordings.get(position).number + "");
        dateView.setText(recordings.get(position).date);
        timeView.setText(recordings.get(position).time);

        if(Build.VERSION.SDK_INT >= 29){

            if(getLifecycleActivity() != null) {

                Uri uri = findAudioUri(getLifecycleActivity(), recordings.get(position).fileName, recordings.get(position).type);
                if (uri != null) {
                    try {

                        ContentResolver contentResolver = getLifecycleActivity().getContentResolver();

                        // Try-with-resources closes the descriptor once prepare has read it. The
                        // FileInputStream wraps that same descriptor.
                        try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "r")) {
                            // A reset returns a used player to the idle state, the only state in
                            // which setDataSource is allowed.
                            mediaPlayer.reset();
                            FileInputStream fileInputStream = new FileInputStream(pfd.getFileDescriptor());

                            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().
                                    setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                            mediaPlayer.setDataSource(fileInputStream.getFD());

                            mediaPlayer.setLooping(isLooping);
                            // prepare blocks until the file is ready, so start and getDuration can
                            // follow at once.
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                            playButton.setVisibility(View.GONE);
                            pauseButton.setVisibility(View.VISIBLE);

                            startProgressTimer(position);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getLifecycleActivity(), "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Log.d("MediaPlayer", "Error : " + e.getMessage());
                        e.printStackTrace();
                        Toast.makeText(getLifecycleActivity(), "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("MediaPlayer", "Not Exist");
                    Toast.makeText(getLifecycleActivity(), "File doesn't Exist", Toast.LENGTH_SHORT).show();
                }

            }

        }else{
            // The stored path has no extension, so ".amr" is added both for the existence check
            // and for the data source.
            if ((new File(recordings.get(position).path + ".amr").exists())) {
                Log.d("MediaPlayer", "Exist");

                try {

                    mediaPlayer.reset();
                    // Routed to the alarm stream, whose volume onViewCreated raised to its
                    // maximum.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    mediaPlayer.setDataSource(getLifecycleActivity(), Uri.parse(recordings.get(position).path + ".amr"));
                    mediaPlayer.prepare();

                    mediaPlayer.setLooping(isLooping);
                    mediaPlayer.start();

                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    Log.d("MediaPlayer", "Error : " + e.getMessage());
                    e.printStackTrace();
                    Toast.makeText(getLifecycleActivity(), "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
                    // Returns so that no timer starts for a player that failed to load.
                    return;
                }

                startProgressTimer(position);

            } else {
                Log.d("MediaPlayer", "Not Exist");
                Toast.makeText(getLifecycleActivity(), "File doesn't Exist", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts a timer that copies the player position to the seek bar and the time label every
     * second. On completion it resets the player and stops itself.
     */
    public void startProgressTimer(int pos) {

        if(!timerRunning){
            progressTimer = new Timer();
        }else{
            progressTimer.cancel();
            progressTimer = new Timer();
        }

        // Seeks to the current seek bar progress only when the same file is played again and
        // lastPosition is above 0.
        if(lastFilePath.equals(recordings.get(pos).fileName) && lastPosition > 0){
            mediaPlayer.seekTo(seekBar.getProgress());
            Log.d("seekbarTesting", "last pos : "+formatTime((double) lastPosition));
        }

        duration = mediaPlayer.getDuration();
        String formatedTotalTime = formatTime(duration);
        totalDurationView.setText(formatedTotalTime + "");
        // The seek bar maximum is the duration in milliseconds, so progress values are playback
        // positions in milliseconds.
        seekBar.setMax((int) duration);

        // The first tick runs at once and then one every 1000 ms on the timer's own thread. View
        // changes are posted to the UI thread.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                try {

                    currentPosition = mediaPlayer.getCurrentPosition();
                    Log.d("seekbarTesting", "media pos : "+formatTime(currentPosition));

                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            currentDurationView.setText(formatTime(currentPosition));
                            Log.d("MediaPlayer", "Current : " + currentPosition);
                            seekBar.setProgress((int) currentPosition);
                            timerRunning = true;
                        }
                    });



                    // The completion listener is set again on each tick, and each new one replaces
                    // the one before.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currentDurationView.setText(formatTime(duration));
                                    seekBar.setProgress((int) duration);
                                    playButton.setVisibility(View.VISIBLE);
                                    pauseButton.setVisibility(View.GONE);
                                    lastPosition = 0;

                                }
                            });

                            // Resetting the player means a later play must load the source again,
                            // as playAt does.
                            mp.reset();
                            progressTimer.cancel();
                            timerRunning = false;
                        }
                    });

                } catch (IllegalStateException | NullPointerException e) {
                    // A tick that runs as the player is released and cleared finds it
                    // stopped or null.
                    e.printStackTrace();
                }

            }
        }, 0, 1000);

    }

    /**
     * Keeps the rows where the text occurs, ignoring case, in the name, number, date, duration or
     * time. Empty text matches every row. Only the adapter's list changes; recordings stays whole.
     */
    public void filter(String text, int selectedItem) {
        ArrayList<Recording> temp = new ArrayList();
        for (int i = 0; i < recordings.size(); i++) {
            if (recordings.get(i).name.toLowerCase().contains(text.toLowerCase())
                    || recordings.get(i).number.toLowerCase().contains(text.toLowerCase())
                    || recordings.get(i).date.toLowerCase().contains(text.toLowerCase())
                    || recordings.get(i).duration.toLowerCase().contains(text.toLowerCase())
                    || recordings.get(i).time.toLowerCase().contains(text.toLowerCase())) {
                temp.add(recordings.get(i));
            }
        }
        adapter.recordings = temp;
        adapter.notifyDataSetChanged();

    }

    /**
     * Searches MediaStore audio for a TITLE equal to title inside a folder named by the second
     * argument. For example, with the default folder and "incoming", the pattern is
     * "%Music/CallRecorderApp/incoming/%". If several rows match, the last one wins. Returns null
     * when none match or the query returns no cursor.
     */
    public Uri findAudioUri(Context context, String title, String name) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Uri contentUri = null;


        String Folder = prefs.getString("recorderPath", "CallRecorderApp");
        String path = "%Music/" + Folder + "/" + name + "/%";
        // Column order matters, because the loop reads RELATIVE_PATH at index 0 and TITLE at index
        // 1.
        final String[] projection = {
                MediaStore.Audio.Media.RELATIVE_PATH,//used to get relative path whichincludes folder namd and sub folder names
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media._ID
        };

        Cursor cursor = context.getContentResolver().query(uri, projection, MediaStore.Audio.Media.RELATIVE_PATH + " like ? ",
                new String[]{path}, null);

        if (cursor != null) {

            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID); // used to get the uri for the song
            while (cursor.moveToNext()) {

                String folder = cursor.getString(0);
                String name1 = cursor.getString(1);
                long id = cursor.getLong(idColumn);
                Log.d("contentTesting", "NAME 1 :" + title);
                Log.d("contentTesting", "NAME 2 :" + name1);

                if (title.equals(name1)) {
                    // Builds a content URI from the row id. The caller opens it for playback or
                    // passes it to delete.
                    contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);//here defing uri based on uri id

                }

            }

            cursor.close();
        } else {
            Log.d("contentTesting", "Cursor null");
        }

        return contentUri;
    }

    /**
     * Turns milliseconds into mm:ss, or into hh:mm:ss from one hour up. Example: 65000 gives
     * "01:05", and 3725000 gives hours 1, minutes 62 % 60 = 2 and seconds 5, so "01:02:05".
     */
    public String formatTime(double time) {

        String result = "";
        int current = (int) time;
        int hours = current / (60 * 60 * 1000);
        int min = ((current / 60000) % 60);
        int sec = (current % 60000) / 1000;

        if (hours > 0) {
            result = String.format("%02d:%02d:%02d", hours, min, sec);
        } else {
            result = String.format("%02d:%02d", min, sec);
        }

        return result;
    }

    /**
     * Static with weak references, so a pending task does not hold the fragment, binding or
     * adapter strongly. Each reference is read without a null check.
     */
    public static class SelectAllTask extends AsyncTask<List<Recording>, Void, List<Recording>> {

        public final WeakReference<IncomingCallsFragment> fragmentRef;
        public final WeakReference<CommentListBinding> bindingRef;
        public final WeakReference<RecordingsAdapter> adapterRef;
        public ProgressDialog progressDialog;

        public SelectAllTask(WeakReference<IncomingCallsFragment> fragmentRef,
                             WeakReference<CommentListBinding> bindingRef,
                             WeakReference<RecordingsAdapter> adapterRef) {
            this.fragmentRef = fragmentRef;
            this.bindingRef = bindingRef;
            this.adapterRef = adapterRef;
        }

        /**
         * Runs on the thread that calls execute. The progress dialog appears only when the
         * fragment has an activity.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            IncomingCallsFragment fragment = fragmentRef.get();

            if (fragment.getLifecycleActivity() != null) {
                progressDialog = new ProgressDialog(fragment.getLifecycleActivity());
                progressDialog.setMessage("Loading Please Wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            // The list is marked and redrawn here, on the main thread, before the background
            // collects the selected rows.
            RecordingsAdapter adapter = adapterRef.get();
            adapter.showCheckboxes();
            adapter.selectAll();
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
        }

        /**
         * Returns the rows whose selected flag is set when it runs. This list becomes
         * selectedRecordings for the delete button.
         */
        @Override
        public List<Recording> doInBackground(List<Recording>... lists) {

            List<Recording> temp = new ArrayList<>();

            for (int i = 0; i < lists[0].size(); i++) {

                if (lists[0].get(i).selected) {
                    temp.add(lists[0].get(i));
                }
            }

            return temp;
        }

        @Override
        public void onPostExecute(List<Recording> result) {

            CommentListBinding binding = bindingRef.get();
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Shows the delete button and the count only when something was collected, and an
            // empty result leaves the footer unchanged.
            if (result.size() > 0) {
                binding.button.setVisibility(View.VISIBLE);
                binding.footerTitle.setText("Selected items ( "+ result.size()+" )");
            }
        }

    }


    /**
     * Mirror of SelectAllTask that clears the selection up front and then collects the rows still
     * flagged.
     */
    public static class DeselectAllTask extends AsyncTask<List<Recording>, Void, List<Recording>> {

        public final WeakReference<IncomingCallsFragment> fragmentRef;
        public final WeakReference<CommentListBinding> bindingRef;
        public final WeakReference<RecordingsAdapter> adapterRef;
        public ProgressDialog progressDialog;

        public DeselectAllTask(WeakReference<IncomingCallsFragment> fragmentRef,
                               WeakReference<CommentListBinding> bindingRef,
                               WeakReference<RecordingsAdapter> adapterRef) {
            this.fragmentRef = fragmentRef;
            this.bindingRef = bindingRef;
            this.adapterRef = adapterRef;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            IncomingCallsFragment fragment = fragmentRef.get();

            if (fragment.getLifecycleActivity() != null) {
                progressDialog = new ProgressDialog(fragment.getLifecycleActivity());
                progressDialog.setMessage("Loading Please Wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            // The list is cleared and redrawn here, on the main thread.
            RecordingsAdapter adapter = adapterRef.get();
            adapter.hideCheckboxes();
            adapter.clearSelection();
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
        }

        @Override
        public List<Recording> doInBackground(List<Recording>... lists) {

            List<Recording> temp = new ArrayList<>();

            for (int i = 0; i < lists[0].size(); i++) {
                if (lists[0].get(i).selected) {
                    temp.add(lists[0].get(i));
                }
            }

            return temp;
        }

        /**
         * Resets the footer, title and button only when the delete button is still on screen. It
         * also writes the static selectedCount.
         */
        @Override
        public void onPostExecute(List<Recording> result) {

            CommentListBinding binding = bindingRef.get();
            RecordingsAdapter adapter = adapterRef.get();
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (binding.button.isShown()) {
                binding.footerTitle.setText("Long press to select items individually");
                adapter.hideCheckboxes();
                binding.button.setVisibility(View.GONE);
                binding.titleView.setText("Select All");
                adapter.clearSelection();
                selectedCount = 0;
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onDestroy() {

        // Playback is stopped, the player released and the timer cancelled before the fragment is
        // torn down.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
