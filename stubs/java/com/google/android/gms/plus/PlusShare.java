/*
 * Stand-in for Google Play services (outside code that is not available here): only the members
 * this app calls. Nobody is signed in to Google+ here.
 */
package com.google.android.gms.plus;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.plus.model.people.Person;

/**
 * Builds the share intent of the Google+ app, which is not on this device, so starting it finds
 * no activity.
 */
public final class PlusShare {

	public static final String ACTION_SHARE = "com.google.android.apps.plus.SHARE";

	private PlusShare() {
	}

	public static Person createPerson(final String id, final String displayName) {
		return new Person() {
			public String getId() {
				return id;
			}

			public String getDisplayName() {
				return displayName;
			}
		};
	}

	public static class Builder {
		private final Intent intent = new Intent(ACTION_SHARE);

		public Builder(Activity activity) {
		}

		public Builder setType(String mimeType) {
			intent.setType(mimeType);
			return this;
		}

		public Builder setText(CharSequence text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			intent.putExtra("com.google.android.apps.plus.CONTENT_URL", uri);
			return this;
		}

		public Builder setRecipients(Person user, List<Person> recipients) {
			StringBuilder ids = new StringBuilder();
			for (Person person : recipients) {
				ids.append(ids.length() == 0 ? "" : ",").append(person.getId());
			}
			intent.putExtra("com.google.android.apps.plus.RECIPIENT_IDS", ids.toString());
			return this;
		}

		public Builder setContentDeepLinkId(String deepLinkId) {
			intent.putExtra("com.google.android.apps.plus.CONTENT_DEEP_LINK_ID", deepLinkId);
			return this;
		}

		public Intent getIntent() {
			return intent;
		}
	}
}
