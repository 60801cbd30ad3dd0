package com.landaria.nimiinspection.retrofit;

/**
 * The portal's answer to an upload.
 */
public class ServerResponse {
    boolean success;
    String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
