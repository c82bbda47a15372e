/*
 * Dispatches playback-control clicks for ActivityVoiceRecording by a fixed mode: 0 pauses, 1 plays
 * the current item, 2 and 3 step forward and back through the list, and 4 toggles a loop
 * preference. Every mode reads or writes state shared on the activity, namely currentIndex into
 * list, resumePosition, mediaPlayer, the play, pause and loop buttons, and the preferences.
 * Starting playback is left to the activity's playRecording. Any other mode throws a
 * NullPointerException.
 */
package unnamed;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.R;
import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording;

import app.recording.model.RecordingItem;

import java.util.List;

public final class PlaybackClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        ActivityVoiceRecording activityVoiceRecording = null;
        switch(this.mode) {
            case 0: {
                // Pause playback and remember where it stopped
                ActivityVoiceRecording voiceRecording = (ActivityVoiceRecording)this.activity;
                int index = voiceRecording.currentIndex;
                MediaPlayer mediaPlayer = voiceRecording.mediaPlayer;
                // Only acts while playing; a click when already paused or stopped changes nothing.
                if(mediaPlayer.isPlaying()) {
                    SeekBar seekBar = voiceRecording.seekBar;
                    // The seek bar progress and the current item's name are kept together as the
                    // pause point.
                    voiceRecording.resumePosition = seekBar.getProgress();
                    List list = voiceRecording.list;
                    // currentIndex must be a valid position in list, or get throws.
                    voiceRecording.pausedRecordingName = ((RecordingItem)list.get(index)).name;
                    MediaPlayer player = voiceRecording.mediaPlayer;
                    player.pause();
                    ImageView playButton = voiceRecording.playButton;
                    // Swaps the controls: the play button becomes visible (0) and the pause button
                    // gone (8).
                    playButton.setVisibility(0);
                    ImageView pauseButton = voiceRecording.pauseButton;
                    pauseButton.setVisibility(8);
                }
                return;
            }
            case 1: {
                ActivityVoiceRecording voiceRecording = (ActivityVoiceRecording)this.activity;
                // Plays the current index without touching resumePosition, unlike modes 2 and 3,
                // which clear it first.
                voiceRecording.playRecording(voiceRecording.currentIndex);
                return;
            }
            case 2: {
                ActivityVoiceRecording voiceRecording = (ActivityVoiceRecording)this.activity;
                int index = voiceRecording.currentIndex;
                List list = voiceRecording.list;
                // Moves forward only when a later item exists: with 3 items, index 1 advances to
                // 2, while index 2 fails 2 < 2 and shows the toast.
                if(index < list.size() - 1) {
                    ActivityVoiceRecording target = (ActivityVoiceRecording)this.activity;
                    int nextIndex = target.currentIndex + 1;
                    target.currentIndex = nextIndex;
                    // Cleared before playRecording runs, so the saved pause position is not passed
                    // on to the next item.
                    target.resumePosition = 0;
                    target.playRecording(nextIndex);
                    return;
                }
                Toast.makeText(((ActivityVoiceRecording)this.activity), "No more Recording...", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                ActivityVoiceRecording voiceRecording = (ActivityVoiceRecording)this.activity;
                int index = voiceRecording.currentIndex;
                // Index 0 has no earlier item, so the toast is shown and nothing changes.
                if(index > 0) {
                    int previousIndex = index - 1;
                    voiceRecording.currentIndex = previousIndex;
                    voiceRecording.resumePosition = 0;
                    voiceRecording.playRecording(previousIndex);
                    return;
                }
                Toast.makeText(voiceRecording, "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                // Toggle looping of recordings
                SharedPreferences preferences = ((ActivityVoiceRecording)this.activity).preferences;
                // A missing key reads as false, so the first toggle turns looping on.
                boolean loopEnabled = preferences.getBoolean("isLoopEnabled", false);
                // 1 after enabling and 0 after disabling; it only selects the toast text.
                int enabledFlag = 0;
                if(!loopEnabled) {
                    SharedPreferences enablePreferences = ((ActivityVoiceRecording)this.activity).preferences;
                    enablePreferences.edit().putBoolean("isLoopEnabled", true).apply();
                    ImageView loopButton = ((ActivityVoiceRecording)this.activity).loopButton;
                    if(loopButton != null) {
                        // The loop button is optional; when null, only the preference changes.
                        loopButton.setImageResource(R.drawable.ic_icon_loop);
                    }
                    activityVoiceRecording = (ActivityVoiceRecording)this.activity;
                    enabledFlag = 1;
                }
                else {
                    ImageView loopButton = ((ActivityVoiceRecording)this.activity).loopButton;
                    if(loopButton != null) {
                        loopButton.setImageResource(R.drawable.ic_icon_loop_unfilled);
                    }
                    SharedPreferences disablePreferences = ((ActivityVoiceRecording)this.activity).preferences;
                    disablePreferences.edit().putBoolean("isLoopEnabled", false).apply();
                    activityVoiceRecording = (ActivityVoiceRecording)this.activity;
                    enabledFlag = 0;
                }
                // Uses the application context, which the activity cast above supplies in both
                // branches.
                Toast.makeText(activityVoiceRecording.getApplicationContext(), (enabledFlag == 0 ? "Recording loop disabled" : "Recording loop enabled"), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * One listener per control, each bound to its own mode.
     */
    public PlaybackClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }
}
