/*
 * Adds Kotlin extension functions that tie each kind of RxJava 2 stream (Completable, Observable,
 * Single, Maybe, Flowable) to an Android LifecycleOwner through RxLifecycle. Each call builds a
 * new lifecycle provider for the owner and composes its transformer into the stream. The bind
 * forms stop at the lifecycle event opposite to the one current at subscription, and the
 * UntilEvent forms stop at a chosen event.
 */
package app.rxlifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

fun Completable.bindCompletable(owner: LifecycleOwner): Completable {
    // Completable has no element type, so the type argument is given explicitly. bindToLifecycle
    // ends the stream at the mirror of the event current at subscription; for example, subscribing
    // after ON_START ends it at ON_STOP.
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle<Completable>())
}

fun <T> Observable<T>.bindObservable(owner: LifecycleOwner): Observable<T> {
    // Returns a new stream, so the binding applies only if the caller subscribes to this result
    // rather than the receiver.
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}


fun <T> Single<T>.bindSingle(owner: LifecycleOwner): Single<T> {
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}


fun <T> Maybe<T>.bindMaybe(owner: LifecycleOwner): Maybe<T> {
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T> Flowable<T>.bindFlowable(owner: LifecycleOwner): Flowable<T> {
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun Completable.bindCompletableUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Completable {
    // Ends the stream as soon as the owner's lifecycle emits the given event, such as ON_DESTROY,
    // whatever state it was in at subscription.
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent<Completable>(event))
}

fun <T> Observable<T>.bindObservableUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Observable<T> {
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}


fun <T> Single<T>.bindSingleUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Single<T> {
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}


fun <T> Maybe<T>.bindMaybeUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Maybe<T> {
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T> Flowable<T>.bindFlowableUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Flowable<T> {
    // Same until-event binding as the Completable form, with the type argument inferred from the
    // receiver.
    return this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}
