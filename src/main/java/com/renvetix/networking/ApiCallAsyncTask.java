/*
 * Runs one backend request off the main thread and hands the result to a delegate on the main
 * thread. Callers set the model, HTTP method, delegate and progress options before execution.
 * onPreExecute shows a modal progress dialog when the task was built from a live Activity,
 * doInBackground checks connectivity and passes the model to the matching APICall method, and
 * onPostExecute closes the dialog and gives the response text and status code to the delegate. The
 * jsonPostResponse and statusCode fields carry results from the worker thread to the dismiss and
 * delivery callbacks.
 */
package com.renvetix.networking;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.view.Window;
import android.view.WindowManager;

import com.renvetix.utils.AppConstants;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.NetworkUtils;
import com.google.gson.JsonSyntaxException;

public class ApiCallAsyncTask extends AsyncTask<Void, Void, String> implements AppConstants, DialogInterface.OnDismissListener {
    protected static final String X_API_VERSION = "x-api-version";
    private boolean isProgressBarVisible = true;
    private Activity activity;
    private Context context;
    private ProgressDialog progressDialog;
    private String progressBarTitle;
    private String progressBarMsg;
    private boolean isProgressBarCancellable; // false as default
    private ApiCallAsyncTaskDelegate delegate;
    private int httpMethod;
    private AbstractApiModel requestModel;
    private ProgressBarDismissListener progressBarDismissListener;
    /**
     * Set on the worker thread only once an APICall method returns; onDismiss reads it to tell
     * whether a response has arrived.
     */
    private String jsonPostResponse;
    /**
     * Set to true in onPostExecute just before its own dismiss, so that dismissal never reaches
     * progressBarDismissListener.
     */
    private boolean restrictProgressBarDissmiss;
    /**
     * Stays 0 when there is no network or a JsonSyntaxException is thrown, because both paths skip
     * the getStatusCode read.
     */
    private int statusCode;


    public ApiCallAsyncTask(Activity activity) {

        this.activity = activity;
        this.context = activity;
        /* Default values of the progress bar */
        this.progressBarTitle = "";
        this.progressBarMsg = "Loading...";
        this.isProgressBarCancellable = false;
    }

    public ApiCallAsyncTask(Context context) {

        this.context = context;
        /* Default values of the progress bar */
        this.progressBarTitle = "";
        this.progressBarMsg = "Loading...";
        this.isProgressBarCancellable = false;
    }

    public void setProgressBarVisible(boolean isProgressBarVisible) {

        this.isProgressBarVisible = isProgressBarVisible;
    }

    public void setProgressBarTitle(String progressBarTitle) {

        this.progressBarTitle = progressBarTitle;
    }

    public void setProgressBarMessage(String progressBarMessage) {

        this.progressBarMsg = progressBarMessage;
    }

    public void setProgressBarCancellable(boolean isCancellable) {

        this.isProgressBarCancellable = isCancellable;
    }

    public void setHttpMetnod(int httpMethod) {

        this.httpMethod = httpMethod;
    }


    public void setApiModel(AbstractApiModel requestModel) {

        this.requestModel = requestModel;
    }

    public void setApiCallAsyncTaskDelegate(ApiCallAsyncTaskDelegate delegate) {

        this.delegate = delegate;
    }

    public void setOnProgressBarDismissListener(ProgressBarDismissListener progressBarDismissListener) {

        this.progressBarDismissListener = progressBarDismissListener;
    }


    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(progressBarTitle);
            progressDialog.setOnDismissListener(this);
            progressDialog.setMessage(progressBarMsg);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(isProgressBarCancellable);
            progressDialog.setCanceledOnTouchOutside(false);
            if (isProgressBarVisible && !activity.isFinishing()) {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {

        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        APICall apiCall = new APICall();
        String jsonResponse;
        // With no network the worker builds an error JSON instead of sending a request, and
        // statusCode keeps its prior value.
        if (!NetworkUtils.getInstance().isNetworkAvailable(context)) {
            jsonResponse = CommonUtils.getInstance().getErrorJson("Please check your network connection.");
        } else {

            try {
                // 0 = GET, 1 = POST, 2 = PUT, 3 = DELETE
                if (httpMethod == GET_METHOD) {

                    jsonPostResponse = apiCall.jsonFromUrlGetRequest(requestModel);


                } else if (httpMethod == POST_METHOD) {
                    jsonPostResponse = apiCall.jsonFromUrlPostRequest(requestModel);

                } else if (httpMethod == PUT_METHOD) {
                    jsonPostResponse = apiCall.jsonFromUrlPutRequest(requestModel);

                } else if (httpMethod == DELETE_METHOD) {
                    jsonPostResponse = apiCall.jsonFromUrlDeleteRequest(requestModel);

                }
                // This runs after every branch, so an httpMethod that matches none of the four
                // still reads a status from an APICall that sent nothing, and jsonPostResponse
                // keeps its earlier value (null on a fresh task).
                statusCode = apiCall.getStatusCode();
                jsonResponse = jsonPostResponse;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // A parse failure yields an empty string, not null.
                jsonResponse = "";
            }
        }

        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String jsonPostResponse) {

        // The jsonPostResponse parameter here is the value doInBackground returned, and it shadows
        // the field of the same name.
        this.restrictProgressBarDissmiss = true;
        if (progressDialog != null && activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        if (!isCancelled()) {
            try {
                if (delegate != null && activity != null && !activity.isFinishing()) {
                    delegate.apiCallResult(jsonPostResponse, statusCode);
                } else if (delegate != null && context != null) {
                    delegate.apiCallResult(jsonPostResponse, statusCode);
                }
            } catch (JsonSyntaxException j) {
                j.printStackTrace();
            } catch (IllegalArgumentException i) {
                i.printStackTrace();
            } catch (WindowManager.BadTokenException b) {
                b.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Dismissed without the activity checks; the restriction flag is still false here, so the
        // dismiss listener can fire if a response was already stored.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onCancelled();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The listener hears only dismissals other than the one in onPostExecute, such as a
        // cancel, and only after the worker has stored a non-null response.
        if (this.progressBarDismissListener != null && !this.restrictProgressBarDissmiss) {
            if (jsonPostResponse != null)
                this.progressBarDismissListener.onProgressBarDismiss();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void execute(AsyncTask<Void, Void, String> as) {
        // executeOnExecutor exists only from API 11, so up to API 12 plain execute is used; later
        // versions name the thread pool, so the task can run alongside others rather than on the
        // default serial executor.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
            as.execute();
        } else {
            as.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public interface ProgressBarDismissListener {
        void onProgressBarDismiss();
    }
}
