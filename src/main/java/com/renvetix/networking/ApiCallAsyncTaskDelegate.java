/*
 * Callback that receives a finished request's response text and status code.
 */
package com.renvetix.networking;

public interface ApiCallAsyncTaskDelegate {

    void apiCallResult(String jsonResponse, int statusCode);
}
