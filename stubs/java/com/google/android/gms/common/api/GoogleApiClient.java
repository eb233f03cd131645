/*
 * Stand-in for Google Play services (outside code that is not available here): only the members
 * this app calls. Nobody is signed in to Google+ unless a test calls Plus.signInForTest.
 */
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;

/**
 * A client connects when a test has signed a person in with Plus.signInForTest; otherwise the
 * connection fails with SIGN_IN_REQUIRED and no resolution, as on a device with no Google account.
 * Either answer reaches the listeners on the main thread afterwards, as a real connection does.
 */
public abstract class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public abstract boolean isConnected();

	public abstract boolean isConnecting();

	public abstract void connect();

	public abstract void disconnect();

	public static final class Builder {
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			connectionCallbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public GoogleApiClient build() {
			return new Client(connectionCallbacks, failedListeners);
		}
	}

	private static final class Client extends GoogleApiClient {
		private static final int DISCONNECTED = 0;
		private static final int CONNECTING = 1;
		private static final int CONNECTED = 2;

		private final List<ConnectionCallbacks> connectionCallbacks;
		private final List<OnConnectionFailedListener> failedListeners;
		private int state = DISCONNECTED;

		Client(List<ConnectionCallbacks> connectionCallbacks, List<OnConnectionFailedListener> failedListeners) {
			this.connectionCallbacks = new ArrayList<ConnectionCallbacks>(connectionCallbacks);
			this.failedListeners = new ArrayList<OnConnectionFailedListener>(failedListeners);
		}

		public boolean isConnected() {
			return state == CONNECTED;
		}

		public boolean isConnecting() {
			return state == CONNECTING;
		}

		/**
		 * Does nothing while connecting or connected. A disconnect before the answer arrives drops
		 * the answer.
		 */
		public void connect() {
			if (state != DISCONNECTED) {
				return;
			}
			state = CONNECTING;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (state != CONNECTING) {
						return;
					}
					if (Plus.isSignedIn()) {
						state = CONNECTED;
						for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
							callbacks.onConnected(null);
						}
					} else {
						state = DISCONNECTED;
						ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
						for (OnConnectionFailedListener listener : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
							listener.onConnectionFailed(result);
						}
					}
				}
			});
		}

		public void disconnect() {
			state = DISCONNECTED;
		}
	}
}
