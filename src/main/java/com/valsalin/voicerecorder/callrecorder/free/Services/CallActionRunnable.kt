package com.valsalin.voicerecorder.callrecorder.free.Services

// kind 0 starts an outgoing-call recording, any other kind stops the current one
class CallActionRunnable internal constructor(
    private val kind: Int,
    private val myAccessibilityService: MyAccessibilityService_dice) : Runnable {

    override fun run() {
        if (this.kind == 0) {
            MyAccessibilityService_dice.routeCallType(
                this.myAccessibilityService,
                "outgoing"
            )
        } else {
            // currentNumber is read when the delayed stop runs, so a broadcast within those two
            // seconds can change it.
            this.myAccessibilityService.stopRecording(myAccessibilityService.currentNumber)
        }
    }
}
