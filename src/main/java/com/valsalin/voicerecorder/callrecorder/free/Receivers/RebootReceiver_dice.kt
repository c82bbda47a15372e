/*
 * Starts ShakeService after a broadcast, but only when the "shakeEnable" flag in the
 * "recorderSettings" preferences is true and no running instance is found. The intent's action is
 * never checked, so every broadcast delivered here runs the same check-then-start.
 */
package com.valsalin.voicerecorder.callrecorder.free.Receivers

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build

import com.valsalin.voicerecorder.callrecorder.free.Services.ShakeService

class RebootReceiver_dice : BroadcastReceiver() {
    lateinit var prefs: SharedPreferences
    override fun onReceive(context: Context?, intent: Intent?) {
        prefs = context!!.getSharedPreferences("recorderSettings", Context.MODE_PRIVATE)
        if (prefs.getBoolean("shakeEnable", false)) {
            var isServiceRunning = false
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Integer.MAX_VALUE lifts the cap on the list size, and a match on the fully qualified
            // class name ends the scan early.
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ShakeService::class.java.getName().equals(service.service.className)) {
                    isServiceRunning = true
                    break
                }
            }
            if (!isServiceRunning) {
                val serviceIntent = Intent(context, ShakeService::class.java)
                // From Oreo on, a service started from the background must go through
                // startForegroundService.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }
            }
        }
    }
}
