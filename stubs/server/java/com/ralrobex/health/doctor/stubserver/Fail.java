// Stand-in for the app's server: a reply that is not a success. With HTTP status 200 it is the
// envelope {code, msg} (code 2 = not logged in, 4 = wrong mobile or password, 5 = wrong code,
// 10 = not found, 13 = done already, ...); with another status it is an error body {status, ...}
// such as the 4001 the app reads as "logged in on another device".
package com.ralrobex.health.doctor.stubserver;

public class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;
    final int status;

    public Fail(int code, String msg) {
        this(code, msg, 200);
    }

    Fail(int code, String msg, int status) {
        super(msg);
        this.code = code;
        this.status = status;
    }

    static Fail notFound(String what) {
        return new Fail(10, what + "不存在");
    }

    /** The row, or a not-found failure naming what was looked for when there is none. */
    static <T> T found(T row, String what) {
        if (row == null) {
            throw notFound(what);
        }
        return row;
    }
}
