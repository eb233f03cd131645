package com.renvetix.fileupload;

/**
 * Gets the reply of a file upload: the response text and the HTTP status, 0 when nothing was sent.
 */
public interface FileUploadApiDelegate {

	void apiCallResult(String jsonResponse, int statusCode);
}
