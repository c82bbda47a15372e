/*
 * Delayed task, posted after a shake, that toggles recording. It clears ShakeService.isRunning,
 * then reads the isStarted preference. If recording is off, it sends events=start to a recorder
 * service; if it is on, it sends events=stop. Either way, it then broadcasts recordVoiceEvents
 * locally with the requested isStarted value. API 29 and above target
 * VoiceRecordingServiceAndroidR_dice, and lower versions target VoiceRecorderService_dice. The
 * preference itself is not written here.
 */
package app.shake;

import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.voicerecorder.callrecorder.free.Services.ShakeService;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecorderService_dice;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecordingServiceAndroidR_dice;

public final class ShakeToggleTask implements Runnable {
    public final ShakeService service;

    @Override
    public final void run() {
        final ShakeService service = this.service;
        // This branch handles recording being off, so it asks for a start.
        if (!service.prefs.getBoolean("isStarted", false)) {
            // isRunning is cleared before any early return, so a new shake can always be queued
            // once this task has run.
            service.isRunning = false;
            if (service.prefs.getBoolean("isStarted", false)) {
                return;
            }
            // API 29 and above imply 26, so on this path startForegroundService is the call that
            // is actually made.
            if (Build.VERSION.SDK_INT >= 29) {
                Intent intent = new Intent(service, VoiceRecordingServiceAndroidR_dice.class);
                intent.putExtra("events", "start");
                if (Build.VERSION.SDK_INT >= 26) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        service.startForegroundService(intent);
                    } else {
                        service.startService(intent);
                    }
                }
                // Local receivers are told a start was requested right after the service request;
                // this does not wait for the service to confirm.
                Intent broadcast = new Intent("recordVoiceEvents");
                broadcast.putExtra("isStarted", true);
                LocalBroadcastManager.getInstance(service).sendBroadcast(broadcast);
                return;
            }
            Intent intent = new Intent(service, VoiceRecorderService_dice.class);
            intent.putExtra("events", "start");
            // startForegroundService exists only from API 26; older devices fall back to
            // startService.
            if (Build.VERSION.SDK_INT >= 26) {
                if (Build.VERSION.SDK_INT >= 26) {
                    service.startForegroundService(intent);
                } else {
                    service.startService(intent);
                }
            } else {
                service.startService(intent);
            }
            Intent broadcast = new Intent("recordVoiceEvents");
            broadcast.putExtra("isStarted", true);
            LocalBroadcastManager.getInstance(service).sendBroadcast(broadcast);
            return;
        }
        // Recording is on here, so the request is a stop; the flag is cleared first for the same
        // reason as in the start branch.
        service.isRunning = false;
        if (!service.prefs.getBoolean("isStarted", false)) {
            return;
        }
        // Stop requests go to the same service class that version would have started, with events
        // set to stop.
        if (Build.VERSION.SDK_INT >= 29) {
            Intent intent = new Intent(service, VoiceRecordingServiceAndroidR_dice.class);
            intent.putExtra("events", "stop");
            if (Build.VERSION.SDK_INT >= 26) {
                service.startForegroundService(intent);
            } else {
                service.startService(intent);
            }
            // isStarted false in the broadcast lets local listeners switch their state to stopped.
            Intent broadcast = new Intent("recordVoiceEvents");
            broadcast.putExtra("isStarted", false);
            LocalBroadcastManager.getInstance(service).sendBroadcast(broadcast);
            return;
        }
        // Pre-29 stop path, mirroring the pre-29 start path.
        Intent intent = new Intent(service, VoiceRecorderService_dice.class);
        intent.putExtra("events", "stop");
        if (Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= 26) {
                service.startForegroundService(intent);
            } else {
                service.startService(intent);
            }
        } else {
            service.startService(intent);
        }
        // Sent after the stop request on this path too, so listeners see the same event in either
        // API branch.
        Intent broadcast = new Intent("recordVoiceEvents");
        broadcast.putExtra("isStarted", false);
        LocalBroadcastManager.getInstance(service).sendBroadcast(broadcast);
    }

    public ShakeToggleTask(final ShakeService service) {
        this.service = service;
    }
}
