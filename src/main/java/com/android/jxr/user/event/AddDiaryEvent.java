package com.android.jxr.user.event;

import app.event.BaseEvent;

/**
 * 日记本已创建：添加日记本的页面随之关闭。
 */
public class AddDiaryEvent extends BaseEvent {
}
