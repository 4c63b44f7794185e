/*
 * Builds an RxJava transformer that subscribes upstream work on the io scheduler and delivers
 * results on the Android main thread. When the given Context is one of the RxLifecycle activity
 * types, it also ends the stream on that activity's DESTROY event. bindToLifecycle is the public
 * entry point: it hands each upstream to applySchedulers, which sets threading first, and then
 * bindUntilDestroy adds the lifecycle cutoff.
 */
package com.calvovel.scommunity.network;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.RxActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * Rx生命周期绑定
 *
 */
public class RxLifecycleBinder {

    public static <T> ObservableTransformer<T, T> bindToLifecycle(Context context) {
        return upstream -> applySchedulers(context, upstream);
    }

    private static ObservableSource applySchedulers(Context context, Observable upstream) {
        return bindUntilDestroy(context, upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    private static <T> ObservableSource<T> bindUntilDestroy(Context context, Observable<T> upstream) {
        if (context instanceof RxActivity) {
            return upstream.compose(((RxActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
        }

        if (context instanceof RxFragmentActivity) {
            return upstream.compose(((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
        }

        if (context instanceof RxAppCompatActivity) {
            return upstream.compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
        }
        // Any other Context, such as an application context, gets only the thread switching and is
        // never cut off by lifecycle.
        return upstream;
    }
}
