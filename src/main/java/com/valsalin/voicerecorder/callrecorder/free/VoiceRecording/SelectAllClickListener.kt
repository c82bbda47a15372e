/*
 * Handles clicks for the voice recording screen, with the constructor's kind choosing the action.
 * Kind 0 closes the activity. Kind 1 toggles between selecting and deselecting every recording: it
 * flips the activity's flag and button label, runs a task over the recording list, passes the
 * task's result to updateSelection and sets selectedCount.
 */
package com.valsalin.voicerecorder.callrecorder.free.VoiceRecording

import android.view.View
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException

/**
 * The target is cast to ActivityVoiceRecording in both cases, so any other type fails with
 * ClassCastException at click time, not at construction.
 */
class SelectAllClickListener(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ActivityVoiceRecording).finish()
            1 -> {
                val recording = target as ActivityVoiceRecording

                // The tasks are waited on right away, so the selection is applied before returning
                try {
                    // The flag and label change before the task runs, so if the task fails they
                    // still show the new state.
                    if (!recording.allSelected) {
                        recording.allSelected = true
                        recording.binding.selectAll.text = "Unselect All"
                        val selectAllTask = ActivityVoiceRecording.SelectAllTask(
                            WeakReference(target as ActivityVoiceRecording),
                            WeakReference((target as ActivityVoiceRecording).recordingAdapter),
                            WeakReference((target as ActivityVoiceRecording).selectedItems)
                        )
                        selectAllTask.execute((target as ActivityVoiceRecording).recordingList)
                        (target as ActivityVoiceRecording).updateSelection(selectAllTask.get())
                        (target as ActivityVoiceRecording).selectedCount =
                            (target as ActivityVoiceRecording).recordings.size
                    } else {
                        recording.allSelected = false
                        recording.binding.selectAll.text = "Select All"
                        val deselectAllTask = ActivityVoiceRecording.DeselectAllTask(
                            WeakReference(target as ActivityVoiceRecording),
                            WeakReference((target as ActivityVoiceRecording).recordingAdapter),
                            WeakReference((target as ActivityVoiceRecording).selectedItems)
                        )
                        deselectAllTask.execute((target as ActivityVoiceRecording).recordingList)
                        (target as ActivityVoiceRecording).updateSelection(deselectAllTask.get())
                        (target as ActivityVoiceRecording).selectedCount = 0
                    }
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
            else ->
                throw NullPointerException()
        }
    }
}
