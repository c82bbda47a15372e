/*
 * Handles the user dragging the playback seek bar. While the thumb moves, it stops the activity's
 * progress timer, stores the new position, updates the time label and pauses a playing player,
 * saving where and which recording to resume. On release it asks the activity to play the current
 * index. All state it reads and writes lives on the activity passed in: timer, positions, player,
 * list and buttons.
 */
package app.recordings;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.recording.model.RecordingItem;

import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording;

import java.util.List;
import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityVoiceRecording recording;

    public PlaybackSeekListener(ActivityVoiceRecording activityVoiceRecording) {
        this.recording = activityVoiceRecording;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Changes made by code, such as the timer advancing the bar, are ignored; only drags by
        // the user act.
        if (fromUser) {
            // Cancelling the timer keeps it from moving the bar back under the user's finger, and
            // the flag records that no timer runs.
            if (this.recording.timer != null) {
                Timer timer = this.recording.timer;
                Intrinsics.checkNotNull(timer);
                timer.cancel();
                this.recording.isTimerRunning = false;
            }
            // The bar's progress is used unchanged as the position, so 5000 becomes 5000.0 and
            // formatTime renders that value.
            double position = progress;
            this.recording.currentPosition = position;
            TextView currentTimeText = this.recording.currentTimeText;
            if (currentTimeText != null) {
                currentTimeText.setText(this.recording.formatTime(position));
            }
            MediaPlayer mediaPlayer = this.recording.mediaPlayer;
            // A player must exist before the bar can be dragged; a null player throws here.
            Intrinsics.checkNotNull(mediaPlayer);
            // Only a playing player is paused here; a paused one keeps just the new
            // currentPosition.
            if (mediaPlayer.isPlaying()) {
                this.recording.resumePosition = progress;
                List<RecordingItem> list = this.recording.list;
                if (list != null) {
                    // currentIndex must be a valid index into list; the name is saved next to
                    // resumePosition.
                    this.recording.pausedRecordingName = list.get(this.recording.currentIndex).name;
                    MediaPlayer mediaPlayer2 = this.recording.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.pause();
                    ImageView imageView = this.recording.playButton;
                    if (imageView != null) {
                        // 0 is VISIBLE and 8 is GONE, so the play button shows and the pause
                        // button hides.
                        imageView.setVisibility(0);
                    }
                    ImageView imageView2 = this.recording.pauseButton;
                    if (imageView2 != null) {
                        imageView2.setVisibility(8);
                    }
                } else {
                    // A null list throws an uninitialized-property exception instead of pausing.
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
            }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Releasing the thumb calls playRecording for the current index whether or not the player
        // was playing before the drag.
        this.recording.playRecording(this.recording.currentIndex);
    }
}
