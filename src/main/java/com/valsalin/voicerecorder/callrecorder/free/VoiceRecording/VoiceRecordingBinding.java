/*
 * Looks up eight views of the activity's current content by id, once, in the constructor. It keeps
 * them in public final fields for the screen's code to use, so later reads never search the view
 * tree again.
 */
package com.valsalin.voicerecorder.callrecorder.free.VoiceRecording;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.voicerecorder.callrecorder.free.R;

/**
 * Holds references to the views of R.layout.activity_voice_recording.
 */
public final class VoiceRecordingBinding {
    public final ImageView backButton;
    public final TextView selectAll;
    public final TextView recordTime;
    public final Button recordButton;
    public final TextView selectedText;
    public final Button deleteButton;
    public final RecyclerView recyclerView;
    public final TextView noRecordings;

    /**
     * Build this only after the activity's content view is set. findViewById returns null for an
     * id it cannot find, and that null then stays in the final field for the object's lifetime.
     */
    public VoiceRecordingBinding(Activity activity) {
        this.backButton = activity.findViewById(R.id.imgBack);
        this.selectAll = activity.findViewById(R.id.selectAll);
        this.recordTime = activity.findViewById(R.id.txtRecordTime);
        this.recordButton = activity.findViewById(R.id.btnRecord);
        this.selectedText = activity.findViewById(R.id.txtSelected);
        this.deleteButton = activity.findViewById(R.id.btnDelete);
        this.recyclerView = activity.findViewById(R.id.recyclerVoiceRecordings);
        this.noRecordings = activity.findViewById(R.id.txtNoRecordings);
    }
}
