/*
 * One callback carrying an unsubscribed flag plus an optional doctor id and user name.
 */
package app.listener

interface SubscribeListener {
    fun onSubscriptionChanged(isUnsubscribed: Boolean, doctorId: String?, userName: String?)
}
