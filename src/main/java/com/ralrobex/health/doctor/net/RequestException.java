/*
 * Groups two failure holders: an error Response preset to code -1 with a fixed message that can
 * carry its cause, and a simple wrapper around a Throwable. Both setters return this so calls can
 * be chained.
 */
package com.ralrobex.health.doctor.net;

public class RequestException {

    public static class NormalErrorResponse extends Response {
        Throwable mThrowable;

        NormalErrorResponse() {
            this.code = -1;
            this.msg = "网络数据处理错误";
        }

        public NormalErrorResponse setThrowable(Throwable th) {
            this.mThrowable = th;
            return this;
        }

        public Throwable getThrowable() {
            return mThrowable;
        }
    }

    public static class NormalException {
        Throwable mException;

        /**
         * Setting an exception on this shared static instance affects every reader of it.
         */
        public static NormalException tokenError = new NormalException();

        public Throwable getException() {
            return mException;
        }

        public NormalException setException(Throwable th) {
            this.mException = th;
            return this;
        }
    }
}
