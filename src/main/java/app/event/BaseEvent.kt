package app.event

/**
 * 事件基类，经 EventBus 发送的页面事件继承它。
 */
open class BaseEvent
