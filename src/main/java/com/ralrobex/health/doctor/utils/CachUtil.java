/*
 * Reads and writes files off the main thread with RxJava 1. Each call wraps the path in an
 * Observable, resolves or creates the File on the io scheduler and hands the result to a listener.
 * Work only starts when AndPermission reports the storage permissions as always denied for the
 * application context. Otherwise the read path reports a failure and the write path does nothing.
 * Listeners are called on an io thread, not the main thread.
 */
package com.ralrobex.health.doctor.utils;

import android.Manifest;

import com.ralrobex.health.doctor.application.MeApplication;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description:图片，文件读取工具
 */
public class CachUtil {

    /**
     * 从内存读取文件
     */
    public static void readFileFromSdcard(String path, OnFileReadListener onFileReadListener) {
        if (AndPermission.hasAlwaysDeniedPermission(MeApplication.getApplication().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The map only builds the File. Existence is checked in the subscriber, so a missing
            // file becomes onLoadFailed with the path in the message. With a null listener the
            // call has no visible effect.
            Observable.just(path)
                    .map(new Func1<String, File>() {
                        @Override
                        public File call(String s) {
                            return new File(s);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            if (onFileReadListener != null) {
                                if (file.exists()) {
                                    onFileReadListener.onLoadReadSuccess(file);
                                } else {
                                    onFileReadListener.onLoadFailed(new Throwable(String.format("没有读取到文件 %s", path)));
                                }
                            }
                        }
                    });
        } else {
            if (onFileReadListener != null) {
                onFileReadListener.onLoadFailed(new Throwable("没有读取文件的权限"));
            }
        }
    }

    /**
     * 写入文件到内存
     */
    public static void writeFileToSdcard(String path, OnFileLoadListener loadListener) {
        if (AndPermission.hasAlwaysDeniedPermission(MeApplication.getApplication().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
            Observable.just(path)
                    .map(new Func1<String, File>() {
                        @Override
                        public File call(String s) {
                            // A missing file is created empty; if creation throws, the listener
                            // gets onLoadFailed here and null flows on to the subscriber.
                            File file = new File(s);
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (Exception e) {
                                    if (loadListener != null) {
                                        loadListener.onLoadFailed(e);
                                    }
                                    return null;
                                }
                            }
                            return file;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            FileOutputStream fileOutputStream = null;
                            try {
                                // With a null file this constructor throws, and the file != null
                                // test below keeps the listener from getting a second onLoadFailed
                                // for the same call.
                                fileOutputStream = new FileOutputStream(file);
                                if (loadListener != null) {
                                    // The stream is flushed and closed in finally as soon as
                                    // onLoadSuccess returns, so the listener must write everything
                                    // synchronously inside the callback and must not keep the
                                    // stream.
                                    loadListener.onLoadSuccess(fileOutputStream);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (loadListener != null && file != null) {
                                    loadListener.onLoadFailed(e);
                                }
                            } finally {
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                    } catch (Exception e) {
                                        LogUtil.e("", e.toString());
                                    }
                                }
                            }
                        }
                    });
    }


    /**
     * Callback for readFileFromSdcard; when a listener is given, exactly one of its methods is
     * called per read, on an io thread or, for the permission failure, on the caller's thread.
     */
    public interface OnFileReadListener {
        /**
         * 文件读取成功
         */
        void onLoadReadSuccess(File file);

        /**
         * 文件读取失败
         */
        void onLoadFailed(Throwable throwable);
    }

    /**
     * Callback for writeFileToSdcard; onLoadSuccess receives a stream that is closed right after
     * it returns.
     */
    public interface OnFileLoadListener {
        /**
         * 文件输出流获取成功
         */
        void onLoadSuccess(FileOutputStream stream);

        /**
         * 文件创建失败
         */
        void onLoadFailed(Throwable throwable);
    }

}
