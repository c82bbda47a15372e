package com.valsalin.voicerecorder.callrecorder.free.VoiceRecording;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valsalin.voicerecorder.callrecorder.free.R;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecorderService_dice;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecordingServiceAndroidR_dice;

import app.recorder.data.RecordRepository;
import app.recorder.data.RecordViewModel;
import app.recording.model.RecordingItem;
import app.recordings.PlaybackSeekListener;
import app.recordings.RecordingDialogClickListener;
import app.recordings.RecordingDismissListener;
import app.recordings.adapter.RecordingsAdapter;
import unnamed.AutoStartClickListener;
import unnamed.PlaybackClickListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Voice recorder screen: a record button that starts and stops the voice recorder service, the
 * elapsed time it broadcasts, the list of saved memos with selection and delete, and a player
 * dialog for one memo at a time.
 */
@SuppressWarnings("ALL")
public class ActivityVoiceRecording extends AppCompatActivity implements RecordingsAdapter.RecordingsListener {

    public VoiceRecordingBinding binding;
    public RecordViewModel recordViewModel;
    public RecordingsAdapter recordingAdapter;
    /**
     * The memo list as last observed. The player reads list, select-all runs over recordingList and
     * counts recordings; all three hold the same list.
     */
    public List<RecordingItem> list, recordingList, recordings;
    /**
     * The list handed over by the last selection change; a memo is selected when its isFavourite
     * flag is set.
     */
    public List<RecordingItem> selectedItems;
    public int selectedCount = 0;
    public boolean allSelected = false;

    /**
     * recorderSettings holds isLoopEnabled; prefService holds isStarted, written by the voice
     * services while they record.
     */
    public SharedPreferences preferences, serviceSettings;

    public AppCompatDialog playerDialog, autoStartDialog;
    public MediaPlayer mediaPlayer;
    public Timer timer;
    public boolean isTimerRunning = false;
    public double currentPosition, duration;
    public TextView nameText, currentTimeText, totalTimeText;
    public SeekBar seekBar;
    public ImageView playButton, pauseButton, nextButton, previousButton, loopButton, closeButton;
    public int currentIndex = 0;
    /**
     * The pause point: the seek bar position and the name of the memo it belongs to. A replay of
     * that memo with a non-zero position resumes from the seek bar.
     */
    public int resumePosition = 0;
    public String pausedRecordingName = "";

    public BroadcastReceiver durationReceiver, recordEventsReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_recording);
        binding = new VoiceRecordingBinding(this);

        preferences = getSharedPreferences("recorderSettings", MODE_PRIVATE);
        serviceSettings = getSharedPreferences("prefService", MODE_PRIVATE);
        list = recordingList = recordings = new ArrayList<>();
        selectedItems = new ArrayList<>();

        binding.backButton.setOnClickListener(new SelectAllClickListener(0, this));
        binding.selectAll.setOnClickListener(new SelectAllClickListener(1, this));

        // Record button: shows the state the services keep in prefService
        showRecordingState(serviceSettings.getBoolean("isStarted", false));
        binding.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRecording();
            }
        });

        // Elapsed time, sent every second by RecorderDurationTask / RecorderDurationTaskR
        durationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                binding.recordTime.setText(intent.getStringExtra("value"));
            }
        };
        // Started or stopped, from this screen's button and from a shake (ShakeToggleTask)
        recordEventsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showRecordingState(intent.getBooleanExtra("isStarted", false));
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(durationReceiver, new IntentFilter("voiceRecordingService"));
        LocalBroadcastManager.getInstance(this).registerReceiver(recordEventsReceiver, new IntentFilter("recordVoiceEvents"));

        // Memo list
        recordingAdapter = new RecordingsAdapter(this);
        recordingAdapter.listener = this;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(recordingAdapter);

        recordViewModel = new ViewModelProvider(this).get(RecordViewModel.class);
        recordViewModel.memos.observe(this, memos -> {
            list = recordingList = recordings = memos;
            recordingAdapter.recordings = memos;
            recordingAdapter.notifyDataSetChanged();
            if (memos.size() > 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.noRecordings.setVisibility(View.GONE);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.noRecordings.setVisibility(View.VISIBLE);
            }
        });

        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedCount > 0) {
                    new AlertDialog.Builder(ActivityVoiceRecording.this)
                            .setTitle("Delete Items").setIcon(R.drawable.ic_icon_alert)
                            .setMessage("Are you sure you want to delete ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteSelected();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("No", null).show();
                } else {
                    Toast.makeText(ActivityVoiceRecording.this, "Select atleast one Item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Player dialog
        playerDialog = new AppCompatDialog(this);
        playerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playerDialog.setContentView(R.layout.dialog_voice_player);
        nameText = playerDialog.findViewById(R.id.txtPlayerName);
        currentTimeText = playerDialog.findViewById(R.id.txtCurrentDuration);
        totalTimeText = playerDialog.findViewById(R.id.txtTotalDuration);
        seekBar = playerDialog.findViewById(R.id.seekBar);
        playButton = playerDialog.findViewById(R.id.btn_play);
        pauseButton = playerDialog.findViewById(R.id.btn_pause);
        nextButton = playerDialog.findViewById(R.id.btnForward);
        previousButton = playerDialog.findViewById(R.id.btnBackward);
        loopButton = playerDialog.findViewById(R.id.btnLooping);
        closeButton = playerDialog.findViewById(R.id.btnClosePlayer);

        pauseButton.setOnClickListener(new PlaybackClickListener(0, this));
        playButton.setOnClickListener(new PlaybackClickListener(1, this));
        nextButton.setOnClickListener(new PlaybackClickListener(2, this));
        previousButton.setOnClickListener(new PlaybackClickListener(3, this));
        loopButton.setOnClickListener(new PlaybackClickListener(4, this));
        loopButton.setImageResource(preferences.getBoolean("isLoopEnabled", false) ? R.drawable.ic_icon_loop : R.drawable.ic_icon_loop_unfilled);
        seekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
        closeButton.setOnClickListener(new RecordingDialogClickListener(this));
        playerDialog.setOnDismissListener(new RecordingDismissListener(this));

        // Auto-start dialog, shown once after the player is first closed
        autoStartDialog = new AppCompatDialog(this);
        autoStartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        autoStartDialog.setContentView(R.layout.dialog_voice_autostart);
        autoStartDialog.findViewById(R.id.btnAutoStartOpen).setOnClickListener(new AutoStartClickListener(1, this));
        autoStartDialog.findViewById(R.id.btnAutoStartClose).setOnClickListener(new AutoStartClickListener(0, this));
    }

    /**
     * Sends "start" or "stop" to the voice recorder service of this Android version and tells the
     * screen (and any other listener) on "recordVoiceEvents".
     */
    public void toggleRecording() {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 121);
            return;
        }
        boolean isStarted = serviceSettings.getBoolean("isStarted", false);
        Intent intent = new Intent(this, Build.VERSION.SDK_INT >= 29 ? VoiceRecordingServiceAndroidR_dice.class : VoiceRecorderService_dice.class);
        intent.putExtra("events", isStarted ? "stop" : "start");
        // Only a start promises startForeground; a stop goes to the running service.
        if (!isStarted && Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        Intent event = new Intent("recordVoiceEvents");
        event.putExtra("isStarted", !isStarted);
        LocalBroadcastManager.getInstance(this).sendBroadcast(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 121) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleRecording();
            } else {
                Toast.makeText(this, "Microphone permission is needed to record", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showRecordingState(boolean isStarted) {
        if (isStarted) {
            binding.recordButton.setText("Stop Recording");
            binding.recordButton.setBackgroundColor(getResources().getColor(R.color.voice_record_active));
        } else {
            binding.recordButton.setText("Start Recording");
            binding.recordButton.setBackgroundColor(getResources().getColor(R.color.voice_record_idle));
            binding.recordTime.setText("00:00");
        }
    }

    @Override
    public void onDeleteModeChanged(boolean inSelectionMode) {
        if (inSelectionMode) {
            binding.selectedText.setText("Selected items ( 0 )");
            binding.selectAll.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.VISIBLE);
        } else {
            binding.selectedText.setText("Long press to select items individually");
            binding.selectAll.setText("Select All");
            binding.selectAll.setVisibility(View.GONE);
            binding.deleteButton.setVisibility(View.GONE);
            allSelected = false;
            recordingAdapter.clearDeleteFlags();
            selectedCount = 0;
            recordingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(List<RecordingItem> items, boolean inSelectionMode, int position, boolean selected) {
        if (inSelectionMode) {
            selectedItems = items;
            if (selected) {
                if (selectedCount < items.size()) {
                    selectedCount++;
                }
            } else if (selectedCount > 0) {
                selectedCount--;
            }
            allSelected = selectedCount == items.size();
            binding.selectAll.setText(allSelected ? "Unselect All" : "Select All");
            binding.selectedText.setText("Selected items ( " + selectedCount + " )");
        }
    }

    /**
     * Takes the result of SelectAllTask / DeselectAllTask; the task redraws the rows when it posts.
     */
    public void updateSelection(List<RecordingItem> result) {
        selectedItems = result;
        int count = 0;
        for (RecordingItem item : result) {
            if (item.isFavourite) {
                count++;
            }
        }
        binding.selectedText.setText("Selected items ( " + count + " )");
    }

    /**
     * Removes every selected memo's row, then its file (MediaStore entry from API 29, else the
     * .amr beside the stored path), and leaves selection mode.
     */
    public void deleteSelected() {
        int deleted = 0;
        for (RecordingItem item : new ArrayList<>(selectedItems)) {
            if (!item.isFavourite) {
                continue;
            }
            int result;
            try {
                result = new RecordRepository.DeleteMemoTask(new WeakReference<>(recordingAdapter.database.dao)).execute(item).get();
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
            if (result == 1) {
                deleted++;
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri uri = recordingAdapter.findRecordingUri(this, item.name);
                    if (uri != null) {
                        getContentResolver().delete(uri, null, null);
                    }
                } else {
                    d.p.c0.AppUtils.deleteRecordingFile(item.path);
                }
            }
        }
        Toast.makeText(this, deleted > 0 ? "Sucessfully Deleted" : "Error Occured", Toast.LENGTH_SHORT).show();
        recordingAdapter.selectionMode = false;
        onDeleteModeChanged(false);
    }

    @Override
    public void onPlayRequested(int position) {
        if (!playerDialog.isShowing()) {
            currentIndex = position;
            resumePosition = 0;
            playerDialog.show();
            playerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            playerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            playerDialog.getWindow().setGravity(Gravity.BOTTOM);
            playRecording(currentIndex);
        }
    }

    /**
     * Plays list[index] from the start, or from the seek bar when it is the paused memo.
     */
    public void playRecording(int index) {
        RecordingItem item = list.get(index);
        nameText.setText(item.name);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            if (Build.VERSION.SDK_INT >= 29) {
                // MediaStore entry found by its title, as the adapter's share and delete do
                Uri uri = recordingAdapter.findRecordingUri(this, item.name);
                if (uri == null) {
                    Toast.makeText(this, "File doesn't Exist", Toast.LENGTH_SHORT).show();
                    return;
                }
                mediaPlayer.setDataSource(this, uri);
                mediaPlayer.prepare();
            } else {
                // The stored path has no extension
                File file = new File(item.path + ".amr");
                if (!file.exists()) {
                    Toast.makeText(this, "File doesn't Exist", Toast.LENGTH_SHORT).show();
                    return;
                }
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepare();
            }
            mediaPlayer.setLooping(preferences.getBoolean("isLoopEnabled", false));
            if (item.name.equals(pausedRecordingName) && resumePosition > 0) {
                mediaPlayer.seekTo(seekBar.getProgress());
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    isTimerRunning = false;
                    currentTimeText.setText(formatTime(duration));
                    seekBar.setProgress((int) duration);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    resumePosition = 0;
                }
            });
            mediaPlayer.start();
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            startTimer();
        } catch (Exception e) {
            Log.d("MediaPlayer", "Error : " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(this, "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so each playback gets a new one. It moves the
     * seek bar and the position text once a second.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        isTimerRunning = true;
        duration = mediaPlayer.getDuration();
        totalTimeText.setText(formatTime(duration));
        seekBar.setMax((int) duration);
        final MediaPlayer player = mediaPlayer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    final double position = player.getCurrentPosition();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isTimerRunning && player == mediaPlayer) {
                                currentPosition = position;
                                currentTimeText.setText(formatTime(position));
                                seekBar.setProgress((int) position);
                            }
                        }
                    });
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);
    }

    /**
     * Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public String formatTime(double time) {
        return d.p.c0.AppUtils.formatDuration((long) time);
    }

    /**
     * After the player's close button: offers the auto-start settings once.
     */
    public static void onPlayerDialogClosed(ActivityVoiceRecording activity) {
        if (!activity.preferences.getBoolean("isAutoStartShown", false)) {
            activity.preferences.edit().putBoolean("isAutoStartShown", true).apply();
            activity.autoStartDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode
        if (recordingAdapter.selectionMode) {
            recordingAdapter.selectionMode = false;
            onDeleteModeChanged(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(durationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordEventsReceiver);
        if (timer != null) {
            timer.cancel();
        }
        isTimerRunning = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playerDialog != null && playerDialog.isShowing()) {
            playerDialog.dismiss();
        }
        if (autoStartDialog != null && autoStartDialog.isShowing()) {
            autoStartDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Marks every memo of the list as selected; the result is the list itself.
     */
    public static class SelectAllTask extends MarkAllTask {
        public SelectAllTask(WeakReference<ActivityVoiceRecording> activityRef, WeakReference<RecordingsAdapter> adapterRef, WeakReference<List<RecordingItem>> selectedRef) {
            super(adapterRef, true);
        }
    }

    /**
     * Clears the selection of every memo of the list; the result is the list itself.
     */
    public static class DeselectAllTask extends MarkAllTask {
        public DeselectAllTask(WeakReference<ActivityVoiceRecording> activityRef, WeakReference<RecordingsAdapter> adapterRef, WeakReference<List<RecordingItem>> selectedRef) {
            super(adapterRef, false);
        }
    }

    /**
     * Sets every memo's selection to one value off the main thread, then redraws the rows.
     */
    public static class MarkAllTask extends AsyncTask<List<RecordingItem>, Void, List<RecordingItem>> {
        public final WeakReference<RecordingsAdapter> adapterRef;
        public final boolean selected;

        public MarkAllTask(WeakReference<RecordingsAdapter> adapterRef, boolean selected) {
            this.adapterRef = adapterRef;
            this.selected = selected;
        }

        @Override
        protected List<RecordingItem> doInBackground(List<RecordingItem>... lists) {
            for (RecordingItem item : lists[0]) {
                item.isFavourite = selected;
            }
            return lists[0];
        }

        @Override
        protected void onPostExecute(List<RecordingItem> result) {
            RecordingsAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
