/*
 * Deselects its view when the countdown completes and does nothing on each tick.
 */
package com.android.jxr.kit.vm

import android.view.View
import timer.CountdownTimer

class TimerCallback(private val view: View) : CountdownTimer.TimerListener {

    override fun onTick(number: Long) {}

    override fun onComplete() {
        view.isSelected = false
    }

}
