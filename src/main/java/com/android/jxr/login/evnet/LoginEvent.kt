/*
 * An event type with no fields of its own, extending BaseEvent.
 */
package com.android.jxr.login.evnet

import app.event.BaseEvent

class LoginEvent : BaseEvent()
