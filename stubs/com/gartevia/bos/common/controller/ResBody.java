/*
 * Stand-in for the platform's response body, which is not to be had here: every endpoint answers
 * success and its data.
 */
package com.gartevia.bos.common.controller;

public class ResBody {
    private final boolean success = true;
    private final Object data;

    private ResBody(Object data) {
        this.data = data;
    }

    public static ResBody ok() {
        return new ResBody(null);
    }

    public static ResBody ok(Object data) {
        return new ResBody(data);
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
