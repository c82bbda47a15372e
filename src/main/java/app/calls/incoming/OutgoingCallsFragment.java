/*
 * Lists the recordings of outgoing calls, lets the user filter them by search text, select rows
 * with a long press and delete them, and play one in a bottom-sheet player. onCreateView binds the
 * required views into a CommentFormBinding, and onViewCreated wires the data observer, search
 * watcher, adapter listener, delete button, select-all toggle and back handler. A play request
 * fills the player dialog and calls playRecording, which finds the audio through MediaStore on Q
 * and newer or through a file path below Q. startProgressTimer then polls the player once a
 * second. The public fields are the shared state that these callbacks, the player listener objects
 * given this fragment, and the two selection tasks read and write.
 */
package app.calls.incoming;

import android.annotation.SuppressLint;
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
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.voicerecorder.callrecorder.free.R;

import e.c.a.a.a.o0.recording.Recording;
import app.calls.ui.RecordingsAdapter;
import app.recorder.data.RecordViewModel;
import app.ui.layouts.CommentFormBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

public class OutgoingCallsFragment extends Fragment {

    public CommentFormBinding binding;
    public RecordingsAdapter adapter;
    public RecordViewModel viewModel;
    /**
     * Full list from the latest observer emission. Positions into it differ from adapter positions
     * while a search filter is active, which is why onPlayRequested maps adapter positions back
     * with indexOf.
     */
    public List<Recording> recordings;
    /**
     * Set by the adapter's checked callback or by the select-all toggle's task result; the delete
     * confirmation walks it and acts only on entries whose selected flag is still set.
     */
    public List<Recording> selectedRecordings;
    /**
     * Static, so one count is shared by every instance of this fragment, and the static
     * DeselectAllTask can reset it directly.
     */
    public static int selectedCount = 0;
    public boolean allSelected = false;

    /**
     * startProgressTimer compares this with the file name of the row being played; on a match with
     * a positive lastPosition, playback jumps to the seek bar's current progress.
     */
    public String currentFileKey = "empty";
    /**
     * Set true by the first UI tick of the progress timer and false on completion;
     * startProgressTimer uses it to decide whether an older timer must be cancelled first.
     */
    public boolean isPlaying = false;
    public int lastPosition;
    public double currentMillis;
    public double totalMillis;
    /**
     * Index into recordings, the full list, not into the adapter's possibly filtered list.
     */
    public int selectedPosition = 0;
    public TextView nameText, timeText, dateText, numberText, totalDurationText, currentDurationText;

    public AppCompatSeekBar seekBar;
    public ImageView loopButton, pauseButton, playButton, forwardButton, backwardButton, favouriteButton;

    /**
     * Created lazily by playRecording; the back handler and onDestroy release it and set it to
     * null, so the next play creates a fresh one.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public Timer progressTimer;
    public SharedPreferences prefs;
    /**
     * Built once in onViewCreated and reused for every play; its child views are looked up again
     * on each play request.
     */
    public Dialog bottomSheetDialog;


    @SuppressLint("SetTextI18n")
    public void playRecording(int pos) {
        Log.d("positionTesting", "for pos :" + pos);
        // The loop preference is read afresh on every call, so a change takes effect at the next
        // play.
        final boolean[] isLoop = {prefs.getBoolean("isLoopEnabled", false)};
        // One player is reused across plays; each branch calls reset() before setDataSource so the
        // player leaves whatever state the previous file put it in.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();

        nameText.setText("" + recordings.get(pos).name);
        numberText.setText("" + recordings.get(pos).number);
        dateText.setText(recordings.get(pos).date);
        timeText.setText(recordings.get(pos).time);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Without an attached activity there is no resolver to query, so nothing is played and
            // no toast is shown.
            if (getLifecycleActivity() == null)
                return;
            // The recording's type is passed as the folder name inside the recorder's Music
            // directory.
            Uri contentUri = findRecordingUri(getLifecycleActivity(), recordings.get(pos).fileName, recordings.get(pos).type);

            if (contentUri != null) {
                try {

                    ContentResolver contentResolver = getLifecycleActivity().getContentResolver();

                    // Get the ParcelFileDescriptor for the URI
                    try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(contentUri, "r")) {
                        // Use the ParcelFileDescriptor to open an InputStream
                        mediaPlayer.reset();
                            // The stream only supplies the FileDescriptor. MediaPlayer lets the
                            // caller close the descriptor once setDataSource returns, so closing
                            // it in try-with-resources after prepare and start is allowed.
                            FileInputStream fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                            mediaPlayer.setAudioAttributes(
                                    new AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                            .build()
                            );
                            mediaPlayer.setDataSource(fis.getFD());
                            mediaPlayer.setLooping(isLoop[0]);
                            // prepare() is synchronous and blocks the main thread until the file
                            // is ready; start() and getDuration in the timer need the prepared
                            // state.
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            playButton.setVisibility(View.GONE);
                            pauseButton.setVisibility(View.VISIBLE);
                        // Started only after start() succeeds, so the timer reads a valid
                        // duration.
                        startProgressTimer(pos);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getLifecycleActivity(), "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception exception) {
                    Log.d("MediaPlayer", "Error : " + exception.getMessage());
                    exception.printStackTrace();
                    Toast.makeText(getLifecycleActivity(), "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
                }
                // Returning here, even after a caught failure, keeps a found Uri from also
                // reaching the "doesn't exist" toast.
                return;
            }
        } else {
            // Below Q the stored path is used directly with ".amr" appended, so path must not
            // already carry that extension.
            File fileIn = new File(recordings.get(pos).path + ".amr");
            if (fileIn.exists()) {
                Log.d("MediaPlayer", "Exist");
                try {
                    String savePath = recordings.get(pos).path + ".amr";
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // The plain file path is parsed as a Uri; setLooping comes after prepare in
                    // this branch, but in both branches it comes before start.
                    mediaPlayer.setDataSource(getLifecycleActivity(), Uri.parse(savePath));
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(isLoop[0]);
                    mediaPlayer.start();
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);

                } catch (Exception exception) {
                    Log.d("MediaPlayer", "Error : " + exception.getMessage());
                    exception.printStackTrace();
                    Toast.makeText(getLifecycleActivity(), "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when the try block finished, because the catch returns first.
                startProgressTimer(pos);
                return;
            }
        }
        // Reached when the MediaStore lookup returned null on Q and newer, or the ".amr" file is
        // absent below Q.
        Log.d("MediaPlayer", "Not Exist");
        Toast.makeText(getLifecycleActivity(), "File doesn't Exist", Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the progress timer; a cancelled java.util.Timer cannot take new tasks, so a new one
     * is always created.
     */
    public void startProgressTimer(int pos) {
        if (!isPlaying) {
            progressTimer = new Timer();
        } else {
            progressTimer.cancel();
            progressTimer = new Timer();
        }

        // Resume case: for the same file with a saved position, the seek bar's progress is used as
        // the target, because its units are milliseconds.
        if (currentFileKey.equals(recordings.get(pos).fileName)) {
            if (lastPosition > 0) {
                mediaPlayer.seekTo(seekBar.getProgress());
                Log.d("seekbarTesting", "last pos : " + formatDuration(lastPosition));
            }
        }

        // The seek bar's max is the duration in milliseconds. For a 95,000 ms file the max is
        // 95000 and the label reads "01:35".
        totalMillis = mediaPlayer.getDuration();
        totalDurationText.setText("" + formatDuration(totalMillis));
        seekBar.setMax((int) totalMillis);

        // Runs on the Timer's own thread, with no delay and then every 1000 ms; every view change
        // is posted through runOnUiThread.
        progressTimer.schedule(new TimerTask() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                try {
                    // Update progress bar based on the current position
                    currentMillis = mediaPlayer.getCurrentPosition();
                    Log.d("seekbarTesting", "media pos : " + formatDuration(currentMillis));
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentDurationText.setText(formatDuration(currentMillis));
                            Log.d("MediaPlayer", "Current : " + currentMillis);
                            seekBar.setProgress((int) currentMillis);
                            isPlaying = true;
                        }
                    });
                    // The completion listener is set again on every tick. On completion the UI
                    // shows the full duration, the play button returns, the player is reset to
                    // idle, the timer is cancelled and isPlaying goes false.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currentDurationText.setText(formatDuration(totalMillis));
                                    seekBar.setProgress((int) totalMillis);
                                    playButton.setVisibility(View.VISIBLE);
                                    pauseButton.setVisibility(View.GONE);
                                    lastPosition = 0;
                                }
                            });
                            // After reset the player has no data source, so playing again goes
                            // through playRecording's setDataSource and prepare.
                            mp.reset();
                            progressTimer.cancel();
                            isPlaying = false;
                        }
                    });
                } catch (IllegalStateException | NullPointerException e) {
                    // A tick that runs as the player is released and cleared finds it
                    // stopped or null.
                    e.printStackTrace();
                }
            }
        }, 0, 1000); // Update every 1 second
    }

    /**
     * Looks up each required view in turn. id always holds the last ID tried, so if a lookup
     * returns null the exception names exactly that view. For example, a layout without et_search
     * fails with the resource name of R.id.et_search.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_outgoing_calls, container, false);

        int id = R.id.deletebtn;
        View deleteButton;
        if ((deleteButton = view.findViewById(id)) != null) {
            id = R.id.et_search;
            View searchText;
            if ((searchText = view.findViewById(id)) != null) {
                id = R.id.img_nostatus;
                View noStatusImage;
                if ((noStatusImage = view.findViewById(id)) != null) {
                    id = R.id.layoutSelect;
                    View selectLayout;
                    if ((selectLayout = view.findViewById(id)) != null) {
                        id = R.id.layoutsearch;
                        View searchLayout;
                        if ((searchLayout = view.findViewById(id)) != null) {

                            // The layout's root must be a RelativeLayout, or this cast throws
                            // ClassCastException; the root is also passed to the binding in two
                            // argument slots.
                            RelativeLayout layoutRoot = (RelativeLayout) view;

                            id = R.id.recycleviewOutgoing;
                            RecyclerView recyclerView;
                            if ((recyclerView = view.findViewById(id)) != null) {
                                id = R.id.select_all;
                                View selectAllView;
                                if ((selectAllView = view.findViewById(id)) != null) {
                                    id = R.id.txtNoRecordings;
                                    View noRecordingsLayout;
                                    if ((noRecordingsLayout = view.findViewById(id)) != null) {
                                        id = R.id.txt_selected;
                                        View selectedView;
                                        if ((selectedView = view.findViewById(id)) != null) {

                                            binding = new CommentFormBinding(
                                                    layoutRoot, (AppCompatButton) deleteButton, (EditText) searchText, (ImageView) noStatusImage, (LinearLayout) selectLayout, (LinearLayout) searchLayout, layoutRoot, recyclerView, (TextView) selectAllView, (LinearLayout) noRecordingsLayout, (TextView) selectedView);
                                            return layoutRoot;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

            // Thrown only when one of the nested lookups returned null.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));


    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning early leaves viewModel, prefs, adapter and the dialog null for every later
        // callback.
        if (getView() == null)
            return;
        if (getLifecycleActivity() == null)
            return;
        viewModel = new ViewModelProvider(this).get(RecordViewModel.class);

        prefs = getLifecycleActivity().getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);
        // Empty until the first observer emission, so a search or play before then sees no rows.
        recordings = new ArrayList<>();

        audioManager = (AudioManager) getLifecycleActivity().getSystemService(Context.AUDIO_SERVICE);
        int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Raises the music stream to its maximum when the view is created; flags 0 means no volume
        // UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVol, 0);

        // The player dialog has no title bar; its window layout and style are set each time it is
        // shown.
        bottomSheetDialog = new Dialog(getLifecycleActivity());
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.bottomsheetlayout);

        adapter = new RecordingsAdapter(getLifecycleActivity(), false);
        // Replaces the view model's LiveData with a repository query for the "outgoing" type.
        viewModel.outgoingRecordings = viewModel.repository.getRecordingsByType("outgoing");
        // Observed with the activity as lifecycle owner, not the fragment's view. Visibility
        // depends on size: 0 shows only the empty footer; 1 shows the list and left layout with
        // the right layout hidden; 2 or more also shows the right layout. Each emission puts the
        // full list into the adapter, whatever search text is entered.
        viewModel.outgoingRecordings.observe(getLifecycleActivity(), data -> {
            int size = data.size();
            Log.d("sizeTesting", "size : " + size);
            if (size > 0) {
                if (size >= 2) {
                    binding.rightLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.rightLayout.setVisibility(View.GONE);
                }
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.leftLayout.setVisibility(View.VISIBLE);
                binding.footerLayout.setVisibility(View.GONE);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.leftLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.VISIBLE);
            }
            adapter.recordings = data;
            adapter.notifyDataSetChanged();
            // recordings and the adapter now share the same list object until a search replaces
            // the adapter's list.
            recordings = data;
        });

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is case-insensitive substring search across name, number, date,
                // duration and time. Each of those fields must be non-null or toLowerCase throws.
                String filteredTerm = s.toString();

                // Always filters the full list, not the previous result, so deleting characters
                // widens the match again.
                List<Recording> filteredList = new ArrayList<>();
                for (int i = 0; i < recordings.size(); i++) {
                    if (recordings.get(i).name.toLowerCase().contains(filteredTerm.toLowerCase())
                            || recordings.get(i).number.toLowerCase().contains(filteredTerm.toLowerCase())
                            || recordings.get(i).date.toLowerCase().contains(filteredTerm.toLowerCase())
                            || recordings.get(i).duration.toLowerCase().contains(filteredTerm.toLowerCase())
                            || recordings.get(i).time.toLowerCase().contains(filteredTerm.toLowerCase())) {
                        filteredList.add(recordings.get(i));
                    }
                }
                // From here adapter positions index filteredList; onPlayRequested maps them back
                // to the full list.
                adapter.recordings = filteredList;
                adapter.notifyDataSetChanged();

            }
        });
        adapter.listener = new RecordingsAdapter.RecordingSelectionListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSelectionModeChanged(boolean selectionMode) {
                // Entering selection mode starts the footer count at 0 and shows the delete
                // button; leaving it hides checkboxes, clears the adapter's selection and resets
                // the shared count.
                if (selectionMode) {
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

            @SuppressLint("SetTextI18n")
            @Override
            public void onRecordingChecked(List<Recording> selectedRecording, boolean selectionMode, int position, boolean isChecked) {
                if (selectionMode) {
                    selectedRecordings = selectedRecording;
                    if (isChecked && selectedCount <= selectedRecording.size()) {
                        selectedCount++;
                    }
                    if (!isChecked && selectedCount > 0) {
                        selectedCount--;
                    }
                    if (selectedCount == selectedRecording.size()) {
                        binding.titleView.setText("Unselect All");
                        allSelected = true;
                    } else {
                        binding.titleView.setText("Select All");
                        allSelected = false;
                    }
                    binding.footerTitle.setText("Selected items ( " + selectedCount + " )");
                    if (selectedCount > 0) {
                        binding.button.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPlayRequested(int pos) {
                if (!bottomSheetDialog.isShowing()) {
                    selectedPosition = recordings.indexOf(adapter.recordings.get(pos));
                    nameText = bottomSheetDialog.findViewById(R.id.txt_name);
                    numberText = bottomSheetDialog.findViewById(R.id.txt_number);
                    dateText = bottomSheetDialog.findViewById(R.id.txt_date);
                    timeText = bottomSheetDialog.findViewById(R.id.txt_time);
                    totalDurationText = bottomSheetDialog.findViewById(R.id.txtTotalDuration);
                    currentDurationText = bottomSheetDialog.findViewById(R.id.txtCurrentDuration);
                    bottomSheetDialog.setOnDismissListener(new PlayerDismissListener(OutgoingCallsFragment.this));
                    seekBar = bottomSheetDialog.findViewById(R.id.seekBar);
                    forwardButton = bottomSheetDialog.findViewById(R.id.btnForward);
                    backwardButton = bottomSheetDialog.findViewById(R.id.btnBackward);
                    playButton = bottomSheetDialog.findViewById(R.id.btn_play);
                    pauseButton = bottomSheetDialog.findViewById(R.id.btn_pause);
                    loopButton = bottomSheetDialog.findViewById(R.id.btnLooping);
                    favouriteButton = bottomSheetDialog.findViewById(R.id.btnFavourite);

                    // Must follow the view lookups above, because playRecording writes into
                    // nameText, seekBar and the buttons.
                    playRecording(selectedPosition);

                    pauseButton.setOnClickListener(new PlayerPauseListener(OutgoingCallsFragment.this));
                    playButton.setOnClickListener(new PlayerPlayListener(OutgoingCallsFragment.this));
                    seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(OutgoingCallsFragment.this));
                    forwardButton.setOnClickListener(new PlayerNextListener(OutgoingCallsFragment.this));
                    backwardButton.setOnClickListener(new PlayerPreviousListener(OutgoingCallsFragment.this));
                    // The favourite and loop icons reflect the full-list entry and the same
                    // preference that playRecording reads.
                    if (recordings.get(selectedPosition).favourite) {
                        favouriteButton.setImageResource(R.drawable.ic_icon_heart);
                    } else {
                        favouriteButton.setImageResource(R.drawable.ic_icon_heart_unfilled);
                    }

                    if (!prefs.getBoolean("isLoopEnabled", false)) {
                        loopButton.setImageResource(R.drawable.ic_icon_loop_unfilled);
                    } else {
                        loopButton.setImageResource(R.drawable.ic_icon_loop);

                    }
                    loopButton.setOnClickListener(new PlayerLoopListener(OutgoingCallsFragment.this));
                    favouriteButton.setOnClickListener(new PlayerFavouriteListener(OutgoingCallsFragment.this));

                    // The window is styled after show(): full width, content height, transparent
                    // background, bottom gravity, and the dialog's animation style.
                    bottomSheetDialog.show();
                    bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.dialogStyleAnimation;
                    bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

                }
            }

        };

        // Deletes only after confirmation, and only when the shared count is positive.
        binding.button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                if (selectedCount > 0) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Entries of selectedRecordings whose selected flag is clear
                                    // are skipped.
                                    for (int i = 0; i < selectedRecordings.size(); i++) {
                                        if (selectedRecordings.get(i).selected) {
                                            Recording recording = selectedRecordings.get(i);
                                            viewModel.deleteRecording(recording);
                                        // Files are removed through MediaStore only from R upward;
                                        // on Q playback already uses MediaStore, but deletion goes
                                        // through AppUtils.deleteRecordingFile with the stored
                                        // path.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            Uri contentUri = findRecordingUri(getLifecycleActivity(), recording.fileName, recording.type);

                                            if (contentUri != null) {
                                                ContentResolver contentResolver = getLifecycleActivity().getContentResolver();
                                                contentResolver.delete(contentUri, null, null);
                                            }
                                        } else {
                                            d.p.c0.AppUtils.deleteRecordingFile(recording.path);
                                        }
                                        }
                                    }
                                    // After the loop, selection mode is fully reset: checkboxes
                                    // hidden, selection cleared, the adapter's mode off and the
                                    // count zeroed.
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
                                    break;

                                default:
                                    // Any other button code returns without calling dismiss.
                                    return;
                            }
                            dialog.dismiss();
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                    builder.setMessage("Are you sure you want to delete ?");
                    builder.setTitle("Delete Items");
                    builder.setIcon(R.drawable.ic_icon_alert);
                    builder.setPositiveButton("Yes", dialogClickListener);
                    builder.setNegativeButton("No", dialogClickListener);
                    builder.show();
                } else {
                    Toast.makeText(getLifecycleActivity(), "Select atleast one Item", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Toggles between selecting and clearing all rows of the full list. Each branch flips
        // allSelected and the label first, runs a task, then blocks the main thread on get() until
        // its background step returns. The task's onPostExecute runs only after this handler
        // returns. On an interrupted or failed get, the flag and label keep their new values.
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    if (!allSelected) {
                        allSelected = true;
                        binding.titleView.setText("Unselect All");
                        SelectAllTask task = new SelectAllTask(new WeakReference(OutgoingCallsFragment.this), new WeakReference(binding), new WeakReference(adapter));
                        task.execute(recordings);
                        // execute() has already run onPreExecute on this thread, so the adapter's
                        // flags are set before doInBackground reads them.
                        selectedRecordings = task.get();
                        selectedCount = selectedRecordings.size();
                    } else {
                        allSelected = false;
                        binding.titleView.setText("Select All");
                        DeselectAllTask task = new DeselectAllTask(new WeakReference(OutgoingCallsFragment.this), new WeakReference(binding), new WeakReference(adapter));
                        task.execute(recordings);
                        selectedRecordings = task.get();
                        // The count is forced to 0 whatever the returned list holds.
                        selectedCount = 0;
                    }
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        binding.recyclerView.setAdapter(adapter);

        // The callback is added with the activity's dispatcher and stays for the activity's
        // lifetime.
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();

        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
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
                // With the player open, playback is stopped, released and nulled and the timer
                // cancelled; the dialog itself is not dismissed here.
                if (bottomSheetDialog.isShowing()) {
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
                    // Default back press functionality
                    requireActivity().finish(); // This will finish the activity

                }
            }
        };

        // Add the callback to the OnBackPressedDispatcher
        onBackPressedDispatcher.addCallback(backPressedCallback);

    }

    /**
     * Finds the MediaStore audio entry whose title equals fileName inside
     * Music/<recorderPath>/<folderName>/. With the default recorderPath and a folder named
     * outgoing, the pattern is "%Music/CallRecorderApp/outgoing/%". Returns a content Uri built
     * from the row ID, or null when the cursor is null or no title matches.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public Uri findRecordingUri(Context context, String fileName, String folderName) {
        String recorderPath = prefs.getString("recorderPath", "CallRecorderApp");
        // The leading % matches any prefix and the trailing % also matches files in subfolders
        // below the folder.
        String whereClause = "%Music/" + recorderPath + "/" + folderName + "/%";
        // Initialize a Uri for the query
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Define the columns to retrieve from the content URI
        String[] projection = {MediaStore.Audio.Media.RELATIVE_PATH, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID};

        // Query the MediaStore content provider
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, projection, "relative_path like ? ", new String[]{whereClause}, null);

        Uri fileUri = null;

        // Check if the cursor is not null
        if (cursor != null) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

            // Iterate through the cursor to find the desired recording
            while (cursor.moveToNext()) {
                // Extract file name from the cursor
                String filePath = cursor.getString(0);
                String name = cursor.getString(1);
                long id = cursor.getLong(idColumn);
                Log.d("contentTesting", "NAME 1 :" + fileName);
                Log.d("contentTesting", "NAME 2 :" + name);
                // Title comparison is exact and case-sensitive.
                if (fileName.equals(name)) {
                    // The loop keeps going after a match, so with duplicate titles the last
                    // matching row wins.
                    fileUri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            id);
                }
            }
            cursor.close();
        } else {
            Log.d("contentTesting", "Cursor null");
        }

        // Return the Uri (null if not found)
        return fileUri;
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss from one hour up; the fraction is dropped by the
     * cast. For example, 3,725,000 gives hours 1, minutes 62 % 60 = 2, seconds 5000 / 1000 = 5,
     * which is "01:02:05". A value of -1 gives "00:00".
     */
    public String formatDuration(double millis) {
        int milli = (int) millis;
        int hours = milli / (1000 * 60 * 60);
        int minutes = (milli / (1000 * 60)) % 60;
        int seconds = (milli % (1000 * 60)) / 1000;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public void onDestroy() {
        // A playing player is stopped, and any player released. The progress timer is cancelled
        // whenever one exists.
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

    /**
     * Static nested task, so it holds no implicit reference to the fragment; it reaches the
     * fragment, binding and adapter only through weak references. It selects every row on the main
     * thread, collects the flagged entries in the background, then updates the footer.
     */
    public static class SelectAllTask extends AsyncTask<List<Recording>, Void, List<Recording>> {
        public final WeakReference<OutgoingCallsFragment> fragmentRef;
        public final WeakReference<CommentFormBinding> bindingRef;
        public final WeakReference<RecordingsAdapter> adapterRef;
        public ProgressDialog progressDialog;

        public SelectAllTask(WeakReference<OutgoingCallsFragment> fragmentRef,
                             WeakReference<CommentFormBinding> bindingRef,
                             WeakReference<RecordingsAdapter> adapterRef) {
            this.fragmentRef = fragmentRef;
            this.bindingRef = bindingRef;
            this.adapterRef = adapterRef;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            OutgoingCallsFragment fragment = fragmentRef.get();
            // The non-cancelable progress dialog is shown only while the fragment has an activity.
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

        @SafeVarargs
        @Override
        public final List<Recording> doInBackground(List<Recording>... params) {
            // Returns the entries of the passed list whose selected flag is set, read after
            // onPreExecute's adapter calls have run.
            List<Recording> tempSelectedRecordings = new ArrayList<>();
            for (int i = 0; i < params[0].size(); i++) {

                if (params[0].get(i).selected) {
                    tempSelectedRecordings.add(params[0].get(i));
                }
            }
            return tempSelectedRecordings;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(List<Recording> selectedRecordings) {
            CommentFormBinding binding = bindingRef.get();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An empty result leaves the button and footer unchanged.
            if (selectedRecordings.size() > 0) {
                binding.button.setVisibility(View.VISIBLE);
                binding.footerTitle.setText("Selected items ( " + selectedRecordings.size() + " )");
            }
        }
    }

    /**
     * Mirror of SelectAllTask for clearing: it unmarks the rows on the main thread, collects the
     * entries still flagged in the background, then resets the selection UI.
     */
    public static class DeselectAllTask extends AsyncTask<List<Recording>, Void, List<Recording>> {
        public final WeakReference<OutgoingCallsFragment> fragmentRef;
        public ProgressDialog progressDialog;
        public final WeakReference<CommentFormBinding> bindingRef;
        public final WeakReference<RecordingsAdapter> adapterRef;

        public DeselectAllTask(WeakReference<OutgoingCallsFragment> fragmentRef,
                               WeakReference<CommentFormBinding> bindingRef,
                               WeakReference<RecordingsAdapter> adapterRef) {
            this.fragmentRef = fragmentRef;
            this.bindingRef = bindingRef;
            this.adapterRef = adapterRef;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            OutgoingCallsFragment fragment = fragmentRef.get();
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

        @SafeVarargs
        @Override
        public final List<Recording> doInBackground(List<Recording>... params) {
            // Collects entries that are still flagged after clearSelection; the click handler
            // stores this list as selectedRecordings but sets the count to 0 regardless.
            List<Recording> tempSelectedRecordings = new ArrayList<>();
            for (int i = 0; i < params[0].size(); i++) {

                if (params[0].get(i).selected) {
                    tempSelectedRecordings.add(params[0].get(i));
                }
            }
            return tempSelectedRecordings;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(List<Recording> aVoid) {
            CommentFormBinding binding = bindingRef.get();
            RecordingsAdapter adapter = adapterRef.get();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The reset runs only while the delete button is still visible; otherwise the footer
            // and title are left as they are.
            if (binding.button.isShown()) {
                binding.footerTitle.setText("Long press to select items individually");
                adapter.hideCheckboxes();
                binding.button.setVisibility(View.GONE);
                binding.titleView.setText("Select All");
                adapter.clearSelection();
                // The static count can be written here because this nested class is static too.
                selectedCount = 0;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
