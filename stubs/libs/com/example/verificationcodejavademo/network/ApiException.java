// Part of the stand-in for the block-puzzle captcha + SMS-code module (com.example.verificationcodejavademo):
// a reply from the app's server that is not a success (code != 0), with the server's message.
package com.example.verificationcodejavademo.network;

public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
