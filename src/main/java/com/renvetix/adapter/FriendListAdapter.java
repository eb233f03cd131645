/*
 * Backs a friend list that has a name filter and per-row actions chosen by the list type given at
 * construction. Type 1 sends a direct message through GetTwitter, type 2 opens a PlusShare invite,
 * and type 3 sends, accepts, rejects or removes friendships through ApiContainer. getView binds
 * each row and attaches click listeners. Those listeners record the row position and the requested
 * action in shared adapter fields. ApiCallResultListener reads these fields when the server
 * replies, updates or removes that row, and redraws the list.
 */
package com.renvetix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentManageFriend;
import com.renvetix.R;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.FriendRequestModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.SocialUserModel;
import com.renvetix.twitter.GetTwitter;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter implements AppConstants {

	// hold the view contents in memory.
	static class ViewHolder {
		protected ImageView imgFeedsPhoto;
		protected TextView txtUserName;
		protected Button btnInvite;
		protected TextView txtRequestStatus;
		protected ImageButton ibtnAccept;
		protected ImageButton ibtnReject;

	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so every adapter instance shares it, and entries are only ever added. Each URI
		 * therefore fades in once per process, and later loads of the same URI appear at once.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			Logger.debug(displayedImages.toString());
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first successful load of a URI animates over 500 ms and is then recorded. A
				// null bitmap records nothing, so a failed load can still animate on a later
				// success.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DashboardContainerActivity activity;
	/**
	 * The rows currently shown. It starts as the caller's own list object and is replaced by
	 * filter results, and getCount, getItem, getView and the click handlers all read from it.
	 */
	private ArrayList<SocialUserModel> stockFollwerModelList;
	/**
	 * Private copy of the full list, taken at construction. Every filter pass starts from it.
	 */
	private ArrayList<SocialUserModel> follwerModelList;
	/**
	 * The values 1, 2 and 3 pick the invite action in onClick, and row status views are set only
	 * for 3.
	 */
	private int listType;
	private TextView txtTotalFriend, txtInvitedFriend;
	private ApiContainer apiContainer;
	/**
	 * Action of the last click (accept, Reject, RequestSent or unFriend) and its row.
	 * ApiCallResultListener reads both when the server replies, and a later click overwrites them.
	 */
	private String status;
	private int position;

	public FriendListAdapter(DashboardContainerActivity activity,
			ArrayList<SocialUserModel> twitterFollwerModelList, int type) {
		this.activity = activity;
		this.stockFollwerModelList = twitterFollwerModelList;
		follwerModelList = new ArrayList<SocialUserModel>();
		this.follwerModelList.addAll(twitterFollwerModelList);
		this.listType = type;
		// The result listener is created with the adapter, so replies to friend requests reach
		// processAfterFriendRequest below.
		apiContainer = new ApiContainer(this.activity,
				new ApiCallResultListener(this.activity));
	}

	/**
	 * Both count views must be set before an unfriend reply arrives, because that reply writes the
	 * new counts into them.
	 */
	public void setTxtTotalFriend(TextView txtTotalFriend) {
		this.txtTotalFriend = txtTotalFriend;
	}

	public void setTxtInvitedFriend(TextView txtInvitedFriend) {
		this.txtInvitedFriend = txtInvitedFriend;
	}

	/**
	 * Counts the shown, possibly filtered, list rather than the full copy.
	 */
	public int getCount() {
		return stockFollwerModelList.size();
	}

	public Object getItem(int position) {
		return stockFollwerModelList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public Filter getFilter() {
		return new FriendFilter();
	}

	private class FriendFilter extends Filter {
		@SuppressLint("DefaultLocale")
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// A null or empty constraint restores the full list. Once published, stockFollwerModelList
			// and follwerModelList refer to the same list object.
			if (constraint == null || constraint.length() == 0) {
				results.values = follwerModelList;
				results.count = follwerModelList.size();
			} else {
				List<SocialUserModel> newFriendList = new ArrayList<SocialUserModel>();
				for (SocialUserModel d : follwerModelList) {
					// Case-insensitive substring match on the name. For example, constraint "jo"
					// keeps both "John" and "Major", because "JOHN" and "MAJOR" each contain "JO".
					if (d.getName().toUpperCase()
							.contains(constraint.toString().toUpperCase())) {
						newFriendList.add(d);
					}
				}
				results.values = newFriendList;
				results.count = newFriendList.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Swaps the shown list reference instead of copying. The unfriend handler later
			// compares references to tell whether a filter is active.
			stockFollwerModelList = (ArrayList<SocialUserModel>) results.values;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A fresh holder is built on each call, but it is discarded for recycled rows, which reuse
		// the holder stored in the view tag.
		ViewHolder viewHolder = new ViewHolder();
		if (view == null) {
			final LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_invite_friend, null);
			viewHolder.imgFeedsPhoto = (ImageView) view
					.findViewById(R.id.img_invite_friend_profile_pic);
			viewHolder.txtUserName = (TextView) view
					.findViewById(R.id.txt_invite_friend_name);
			viewHolder.txtRequestStatus = (TextView) view
					.findViewById(R.id.txt_invite_friend_request);
			viewHolder.btnInvite = (Button) view
					.findViewById(R.id.btn_invite_friend);
			viewHolder.ibtnAccept = (ImageButton) view
					.findViewById(R.id.ibtn_invite_friend_accept_frnd_request);
			viewHolder.ibtnReject = (ImageButton) view
					.findViewById(R.id.ibtn_invite_friend_reject_frnd_request);
			viewHolder.txtUserName.setTypeface(activity.typefaceAllerRegular);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		String profileImageUrl = stockFollwerModelList.get(position)
				.getProfileImageUrl();
		if (profileImageUrl != null) {
			activity.imageLoader.displayImage(profileImageUrl,
					viewHolder.imgFeedsPhoto, activity.options,
					animateFirstListener);
		}

		viewHolder.txtUserName.setText(stockFollwerModelList.get(position)
				.getName());

		// Row controls change only for list type 3. Under other types a recycled row keeps its
		// views as inflated, and an isFriend value other than the four handled also leaves them as
		// they were.
		if (listType == 3) {
			if (stockFollwerModelList.get(position).getIsFriend()
					.equalsIgnoreCase("No")) {
				viewHolder.ibtnAccept.setVisibility(View.GONE);
				viewHolder.ibtnReject.setVisibility(View.GONE);
				viewHolder.txtRequestStatus.setVisibility(View.GONE);
				viewHolder.btnInvite.setVisibility(View.VISIBLE);
				viewHolder.btnInvite
						.setBackgroundResource(R.drawable.selector_add_friend);
			} else if (stockFollwerModelList.get(position).getIsFriend()
					.equalsIgnoreCase("Yes")) {
				viewHolder.ibtnAccept.setVisibility(View.GONE);
				viewHolder.ibtnReject.setVisibility(View.GONE);
				viewHolder.btnInvite
						.setBackgroundResource(R.drawable.selector_friend_btn);
				viewHolder.txtRequestStatus.setVisibility(View.GONE);
				viewHolder.btnInvite.setVisibility(View.VISIBLE);
			} else if (stockFollwerModelList.get(position).getIsFriend()
					.equalsIgnoreCase("RequestSent")) {
				viewHolder.ibtnAccept.setVisibility(View.GONE);
				viewHolder.ibtnReject.setVisibility(View.GONE);
				viewHolder.txtRequestStatus.setVisibility(View.VISIBLE);
				viewHolder.txtRequestStatus.setText("FRIEND REQUEST SENT");
				viewHolder.btnInvite.setVisibility(View.GONE);
			} else if (stockFollwerModelList.get(position).getIsFriend()
					.equalsIgnoreCase("RequestReceived")) {
				viewHolder.ibtnAccept.setVisibility(View.VISIBLE);
				viewHolder.ibtnReject.setVisibility(View.VISIBLE);
				viewHolder.txtRequestStatus.setVisibility(View.GONE);
				viewHolder.btnInvite.setVisibility(View.GONE);
				viewHolder.txtRequestStatus.setVisibility(View.GONE);
			}
		}

		// Listeners are rebuilt on every bind so each one carries the row's current position.
		// onClick tells the three buttons apart by view id.
		viewHolder.ibtnAccept.setOnClickListener(new FriendRequestOnClickListener(position));
		viewHolder.ibtnReject.setOnClickListener(new FriendRequestOnClickListener(position));
		viewHolder.btnInvite.setOnClickListener(new FriendRequestOnClickListener(position));

		return view;
	}

	public List<String> getImagesList() {
		return AnimateFirstDisplayListener.displayedImages;
	}

	/**
	 * Builds the request body with a fixed application type "3", this device's id, the target user
	 * id and an empty push notification id. A null status, as passed for unfriend, leaves the
	 * status unset.
	 */
	private FriendRequestModel setModel(String userId, String status) {
		FriendRequestModel friendRequestModel = new FriendRequestModel();
		friendRequestModel.setApplicationtype("3");
		friendRequestModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		friendRequestModel.setUserId(userId);
		if (status != null) {
			friendRequestModel.setStatus(status);
		}
		friendRequestModel.setPushNotificationId("");
		return friendRequestModel;
	}

	private class FriendRequestOnClickListener implements View.OnClickListener {

		private int position;

		public FriendRequestOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Publishes this row to the adapter so the reply handler updates the same entry.
			FriendListAdapter.this.position = position;
			switch (v.getId()) {
			case R.id.ibtn_invite_friend_accept_frnd_request:
				apiContainer.friendRequestApi(setModel(stockFollwerModelList
						.get(position).getId(), "accept"));
				status = "accept";
				break;

			case R.id.ibtn_invite_friend_reject_frnd_request:
				apiContainer.friendRequestApi(setModel(stockFollwerModelList
						.get(position).getId(), "Reject"));
				status = "Reject";
				break;

			case R.id.btn_invite_friend:
				if (listType == 1) {
					GetTwitter getTwitter = new GetTwitter(activity);
					// The row id must parse as a long, otherwise NumberFormatException is thrown
					// here.
					getTwitter.setUserId(Long
							.parseLong(stockFollwerModelList.get(position)
									.getId()));
					getTwitter.sendDirectMessege();
				} else if (listType == 2) {

					// Addresses the share to this one person by id and display name, with a fixed
					// invite text and store link.
					List<Person> recipients = new ArrayList<Person>();
					recipients.add(PlusShare.createPerson(
							stockFollwerModelList.get(position).getId(),
							stockFollwerModelList.get(position).getName()));
					String strMessage = "I would like to invite you on 'Challenge RX' app which is for all CrossFitters.We use WOD history to group you into a skill level and you only compete against athletes on your skill level for cash! You can get paid for each video you judge!";
					Intent shareIntent = new PlusShare.Builder(activity)
							.setText(strMessage)
							.setType("text/plain")
							.setRecipients(null, recipients)
							.setContentUrl(
									Uri.parse("https://play.google.com/store/apps/details?id=com.renvetix"))
							.setContentDeepLinkId(
									"https://play.google.com/store/apps/details?id=com.renvetix")
							.getIntent();

					// Uses request code 0, and the result is delivered to the activity, not to
					// this adapter.
					activity.startActivityForResult(shareIntent, 0);
				} else if (listType == 3) {
					// Only Yes and No act here, since getView hides this button on RequestSent and
					// RequestReceived rows.
					if (stockFollwerModelList.get(position).getIsFriend()
							.equalsIgnoreCase("Yes")) {
						apiContainer.unfriendFriend(setModel(
								stockFollwerModelList.get(position).getId(),
								null));
						status = "unFriend";
					} else if (stockFollwerModelList.get(position)
							.getIsFriend().equalsIgnoreCase("No")) {
						apiContainer.friendRequestApi(setModel(
								stockFollwerModelList.get(position).getId(),
								"send"));
						// The server receives "send", but the reply handler is told "RequestSent".
						// It then marks the row with the value getView shows as FRIEND REQUEST
						// SENT.
						status = "RequestSent";
					}
				}
				break;

			default:
				break;
			}
		}
	}

	public class ApiCallResultListener extends ApiResultListner {
		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterFriendRequest(ResponseModel responseModel) {
			// Every reply is shown in an alert titled Success, before its type is checked.
			CustomeAlertDialog customeAlertDialog = new CustomeAlertDialog(
					FriendListAdapter.this.activity);
			customeAlertDialog.showalert(responseModel.getMessage(), "Success");

			// Row state changes only when the reply type is Success, otherwise the list is just
			// redrawn. The change applies to the row stored by the most recent click.
			if ((responseModel != null)
					& (responseModel.getType().equalsIgnoreCase("Success"))) {
				if (status.equalsIgnoreCase("accept")) {
					stockFollwerModelList.get(position).setIsFriend("Yes");
				} else if (status.equalsIgnoreCase("Reject")) {
					stockFollwerModelList.get(position).setIsFriend("No");
				} else if (status.equalsIgnoreCase("RequestSent")) {
					stockFollwerModelList.get(position).setIsFriend(
							"RequestSent");
				} else if (status.equalsIgnoreCase("unFriend")) {
					// Separate list objects mean the shown list is not the full one. The full list then
					// drops the entry too, so clearing the filter does not bring it back.
					if (follwerModelList != stockFollwerModelList) {
						follwerModelList.remove(stockFollwerModelList
								.get(position));
					}
					// Removes by the index captured at click time. Before any filtering, the shown
					// list is the caller's own list object, so the entry is removed from the
					// caller's list too.
					stockFollwerModelList.remove(position);
					// New counts are read from FragmentManageFriend's static fields after
					// refreshCount, so both text views must already be set.
					FragmentManageFriend.refreshCount();
					txtInvitedFriend.setText(""
							+ FragmentManageFriend.invitedFriendCount);
					txtTotalFriend.setText(""
							+ FragmentManageFriend.totalFriendCount);
				}
			}
			notifyDataSetChanged();

		}
	}
}
