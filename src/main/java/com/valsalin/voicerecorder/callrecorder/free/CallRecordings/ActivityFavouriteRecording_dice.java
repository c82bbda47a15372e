/*
 * Lists the favourite call recordings from a live database query and plays them one at a time in a
 * dialog pinned to the bottom of the screen. The observer in onCreate keeps both recordings and
 * the adapter's list current. A row tap sets currentIndex and calls openPlayer, which looks up the
 * dialog's views and then calls playRecording. playRecording picks the audio source and hands off
 * to startPlayback, which starts the player and the once-a-second progress timer. The control
 * listeners each get this activity, and its public fields (player, timer, index, resume point,
 * views) are the state they share; onDestroy releases the player and stops the timer.
 */
package com.valsalin.voicerecorder.callrecorder.free.CallRecordings;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.voicerecorder.callrecorder.free.R;

import app.calls.ui.RecordingsAdapter;
import app.favourite.listeners.DismissListener;
import app.favourite.listeners.FavouriteClickListener;
import app.favourite.listeners.FavouriteSeekBarListener;
import app.favourite.listeners.LoopToggleClickListener;
import app.favourite.listeners.PauseClickListener;
import app.favourite.listeners.PlayNextClickListener;
import app.favourite.listeners.PlayPreviousClickListener;
import app.favourite.listeners.ReplayClickListener;
import app.recorder.data.RecordRepository;
import app.recorder.data.RecordViewModel;
import e.c.a.a.a.o0.recording.Recording;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Favourites screen: the call recordings marked as favourite, newest first, played in the same
 * bottom-sheet player as the call recordings screen.
 */
public class ActivityFavouriteRecording_dice extends AppCompatActivity {

    /**
     * Supplies recordDao, whose favourite-only query drives the list.
     */
    public RecordViewModel viewModel;
    public RecordRepository repository;
    public RecordingsAdapter adapter;
    /**
     * Replaced by every observer emission, and then the same list object as adapter.recordings;
     * currentIndex indexes into it.
     */
    public List<Recording> recordings = new ArrayList<>();
    /**
     * The "recorderSettings" file, which holds the loop setting "isLoopEnabled".
     */
    public SharedPreferences preferences;

    public RecyclerView recyclerView;
    public LinearLayout noRecordingsLayout;
    public ImageView backImage;

    /**
     * Made once and reused for every player session; openPlayer looks its views up again on each
     * open.
     */
    public Dialog playerDialog;
    /**
     * Created on first play and then reused; each new source is set after reset(). onDestroy
     * releases it and sets it to null.
     */
    public MediaPlayer mediaPlayer;
    public Timer progressTimer;
    /**
     * Set true on the main thread by each timer tick and false when playback completes.
     */
    public boolean timerRunning = false;
    public int currentIndex = 0;
    /**
     * Written on the timer's thread and read by the runnable it posts to the main thread.
     */
    public int seekPosition;
    /**
     * A resume point exists while resumePosition is above zero; it applies only when
     * resumeFileName is the file played next.
     */
    public int resumePosition;
    /**
     * Compared with the fileName of the recording being played, in startProgressTimer.
     */
    public String resumeFileName = "empty";
    /**
     * Milliseconds from getDuration(); cast to int for the seek bar's maximum.
     */
    public double totalDuration;

    public TextView nameText, numberText, dateText, timeText, totalTimeText, currentTimeText;
    public AppCompatSeekBar seekBar;
    public ImageView playButton, pauseButton, forwardButton, backwardButton, loopButton, favouriteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_recording);

        preferences = getSharedPreferences("recorderSettings", MODE_PRIVATE);
        recyclerView = findViewById(R.id.recycleviewFavourite);
        noRecordingsLayout = findViewById(R.id.txtNoRecordings);
        backImage = findViewById(R.id.img_back);

        viewModel = new ViewModelProvider(this).get(RecordViewModel.class);
        repository = new RecordRepository(this);

        playerDialog = new Dialog(this);
        playerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playerDialog.setContentView(R.layout.bottomsheetlayout);

        adapter = new RecordingsAdapter(this, true);
        adapter.listener = new RecordingsAdapter.RecordingSelectionListener() {
            @Override
            public void onRecordingChecked(List<Recording> recordings, boolean selectionMode, int position, boolean checked) {
                // This screen has no tools for selected rows.
            }

            @Override
            public void onSelectionModeChanged(boolean enabled) {
                if (!enabled) {
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPlayRequested(int position) {
                // One player session at a time; taps while it is open are ignored.
                if (!playerDialog.isShowing()) {
                    // After an emission, adapter.recordings and recordings are the same list, so
                    // indexOf returns the tapped position itself.
                    currentIndex = recordings.indexOf(adapter.recordings.get(position));
                    openPlayer();
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Observed with this activity's lifecycle; each change to the favourite rows reaches this
        // callback on the main thread.
        viewModel.recordDao.observeRecordingsByState(true).observe(this, data -> {
            if (data.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noRecordingsLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                noRecordingsLayout.setVisibility(View.VISIBLE);
            }
            // Both fields take the same list, which keeps row positions and currentIndex in step.
            adapter.recordings = data;
            adapter.notifyDataSetChanged();
            recordings = data;
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Back first leaves selection mode, then the screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (adapter.selectionMode) {
                    adapter.selectionMode = false;
                    adapter.listener.onSelectionModeChanged(false);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Looks up the player's views, wires its controls and shows it at the bottom of the screen,
     * playing the recording at currentIndex.
     */
    public void openPlayer() {
        nameText = playerDialog.findViewById(R.id.txt_name);
        numberText = playerDialog.findViewById(R.id.txt_number);
        dateText = playerDialog.findViewById(R.id.txt_date);
        timeText = playerDialog.findViewById(R.id.txt_time);
        totalTimeText = playerDialog.findViewById(R.id.txtTotalDuration);
        currentTimeText = playerDialog.findViewById(R.id.txtCurrentDuration);
        seekBar = playerDialog.findViewById(R.id.seekBar);
        forwardButton = playerDialog.findViewById(R.id.btnForward);
        backwardButton = playerDialog.findViewById(R.id.btnBackward);
        playButton = playerDialog.findViewById(R.id.btn_play);
        pauseButton = playerDialog.findViewById(R.id.btn_pause);
        loopButton = playerDialog.findViewById(R.id.btnLooping);
        favouriteButton = playerDialog.findViewById(R.id.btnFavourite);
        // Set again on each open, on the same dialog, so only the latest listener is kept.
        playerDialog.setOnDismissListener(new DismissListener(this));

        // This call must come after the lookups above, because playRecording writes the text views
        // and startPlayback toggles the play and pause buttons.
        playRecording(currentIndex);

        playButton.setOnClickListener(new ReplayClickListener(this));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        seekBar.setOnSeekBarChangeListener(new FavouriteSeekBarListener(this));
        forwardButton.setOnClickListener(new PlayNextClickListener(this));
        backwardButton.setOnClickListener(new PlayPreviousClickListener(this));
        // The heart shows the flag of the recording the session opened with.
        if (recordings.get(currentIndex).favourite) {
            favouriteButton.setImageResource(R.drawable.ic_icon_heart);
        } else {
            favouriteButton.setImageResource(R.drawable.ic_icon_heart_unfilled);
        }
        // Same key and default as playRecording reads, so the icon matches the looping the player
        // is given.
        if (preferences.getBoolean("isLoopEnabled", false)) {
            loopButton.setImageResource(R.drawable.ic_icon_loop);
        } else {
            loopButton.setImageResource(R.drawable.ic_icon_loop_unfilled);
        }
        loopButton.setOnClickListener(new LoopToggleClickListener(this));
        favouriteButton.setOnClickListener(new FavouriteClickListener(this));

        playerDialog.show();
        // The window is sized after show(): full width, content height, transparent background,
        // bottom gravity.
        playerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        playerDialog.getWindow().getAttributes().windowAnimations = R.style.dialogStyleAnimation;
        playerDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Plays the recording at pos: from API 29 the MediaStore entry titled with its file name in
     * its type's folder, below that the file at its path plus ".amr".
     */
    public void playRecording(int pos) {
        Recording recording = recordings.get(pos);
        // Created only once; later calls reuse the player and reset it before setting a new
        // source.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // String concatenation turns a null name or number into the text "null" rather than
        // throwing.
        nameText.setText("" + recording.name);
        numberText.setText("" + recording.number);
        dateText.setText(recording.date);
        timeText.setText(recording.time);

        boolean isLooping = preferences.getBoolean("isLoopEnabled", false);
        try {
            // From API 29 the file is opened through the content resolver by the URI the adapter
            // finds from its file name and type; a null URI ends the call with a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = adapter.findRecordingUri(this, recording.fileName, recording.type);
                if (uri == null) {
                    Toast.makeText(this, "File doesn't Exist", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Try-with-resources closes the descriptor once startPlayback returns; the player
                // needs the descriptor open only until setDataSource returns.
                try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r")) {
                    // reset() returns the player to the idle state, so setDataSource is allowed
                    // even after an earlier playback or completion.
                    mediaPlayer.reset();
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                    mediaPlayer.setDataSource(pfd.getFileDescriptor());
                    startPlayback(pos, isLooping);
                }
            } else {
                // The stored path has no extension; for path "/x/rec1" the file played is
                // "/x/rec1.amr". A missing file shows a toast and starts nothing.
                if (!new File(recording.path + ".amr").exists()) {
                    Toast.makeText(this, "File doesn't Exist", Toast.LENGTH_SHORT).show();
                    return;
                }
                mediaPlayer.reset();
                mediaPlayer.setDataSource(recording.path + ".amr");
                startPlayback(pos, isLooping);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
        }
    }

    /** Prepares and starts the player on its data source, and starts the progress timer. */
    public void startPlayback(int pos, boolean isLooping) throws IOException {
        // With looping on, the player restarts at the end instead of completing, so the completion
        // listener below does not run.
        mediaPlayer.setLooping(isLooping);
        // prepare() is synchronous and blocks the main thread until the source is ready.
        mediaPlayer.prepare();
        mediaPlayer.start();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        startProgressTimer(pos);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so each call makes a new one. Playback resumes
     * from the seek bar only when the paused file is replayed.
     */
    public void startProgressTimer(int pos) {
        // The old timer is cancelled first so that two tasks never update the same views.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();

        // Example: a file paused at 42000 ms leaves the seek bar at 42000; replaying that same
        // file seeks there, while any other file starts from zero.
        if (resumeFileName.equals(recordings.get(pos).fileName) && resumePosition > 0) {
            mediaPlayer.seekTo(seekBar.getProgress());
        }

        // Example: 95000 ms gives a total of "01:35" and a seek bar maximum of 95000.
        totalDuration = mediaPlayer.getDuration();
        totalTimeText.setText(formatTime(totalDuration));
        seekBar.setMax((int) totalDuration);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The bar is pinned to the full length because the last tick may have landed up to
                // a second early.
                currentTimeText.setText(formatTime(totalDuration));
                seekBar.setProgress((int) totalDuration);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                resumePosition = 0;
                // reset() leaves the player idle, so a replay must go through playRecording, which
                // sets the source again.
                mp.reset();
                progressTimer.cancel();
                timerRunning = false;
            }
        });

        // Every second, on the timer's thread; the views are updated on the main thread.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Player calls on this thread can throw once the player is reset or released;
                    // the catch only logs, so the exception does not end the timer's thread.
                    seekPosition = mediaPlayer.getCurrentPosition();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentTimeText.setText(formatTime(seekPosition));
                            seekBar.setProgress(seekPosition);
                            timerRunning = true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);
    }

    /**
     * Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public String formatTime(double time) {
        // The double is truncated to whole milliseconds first, so 1999.9 is formatted as 1999.
        return d.p.c0.AppUtils.formatDuration((long) time);
    }

    @Override
    public void onDestroy() {
        // The player is released before the timer is cancelled; a tick that is running by then
        // hits the catch in its task.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDestroy();
    }
}
