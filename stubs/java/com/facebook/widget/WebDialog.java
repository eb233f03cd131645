/*
 * Stand-in for the Facebook Android SDK 3 (outside code that is not available here): only the
 * members this app calls. Nobody is signed in unless a test calls Session.signInForTest.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

/**
 * The requests dialog: with an open session the request counts as sent and its id comes back;
 * otherwise it is cancelled.
 */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, com.facebook.FacebookException error);
	}

	private static int requestCount;

	private final Session session;
	private final OnCompleteListener listener;

	WebDialog(Context context, Session session, OnCompleteListener listener) {
		super(context);
		this.session = session;
		this.listener = listener;
	}

	@Override
	public void show() {
		if (listener == null) {
			return;
		}
		if (session != null && session.isOpened()) {
			Bundle values = new Bundle();
			values.putString("request", String.valueOf(++requestCount));
			listener.onComplete(values, null);
		} else {
			listener.onComplete(null, new FacebookOperationCanceledException("Not signed in."));
		}
	}

	public static class RequestsDialogBuilder {
		private final Context context;
		private final Session session;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.session = session;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, session, listener);
		}
	}
}
