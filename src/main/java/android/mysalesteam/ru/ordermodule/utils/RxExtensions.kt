/*
 * Adds the receiver to a CompositeDisposable, returning whether add accepted it.
 */
package android.mysalesteam.ru.ordermodule.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable) = compositeDisposable.add(this)
