// Part of the stand-in for the block-puzzle captcha + SMS-code module (com.example.verificationcodejavademo):
// runs a request on the I/O threads and delivers its result on the main thread.
package com.example.verificationcodejavademo.network;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxHelper {
    public static <T> Observable.Transformer<T, T> observableIO2Main(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
