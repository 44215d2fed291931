/*
 * Event with no data or behaviour of its own beyond BaseEvent.
 */
package com.android.jxr.kit.event

import app.event.BaseEvent

class OnFinishEvent : BaseEvent()
