/*
 * Binds UserDetailModel entries to rows that show a photo, a name and a checkbox used to pick
 * friends for a challenge invite. Each checkbox change is written back to the entry's checked
 * flag, so the selection lives in the list the caller passed in and survives row recycling. Any
 * change also clears the InviteFriendPopup's all-checked flag when it is set. The activity must be
 * an AbstractFragmentActivity, because getView casts it to read the typeface.
 */
package com.renvetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.dialog.InviteFriendPopup;
import com.renvetix.models.UserDetailModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.io.File;
import java.util.ArrayList;

public class InviteFriendForChallengeAdapter extends BaseAdapter implements AppConstants {

	// hold the view contents in memory.
	static class ViewHolder {
		protected ImageView imgFeedsPhoto;
		protected TextView txtUserName;
		protected CheckBox chkInvitefriend;
	}

	private Activity activity;
	/**
	 * The caller's own list, so checked flags set here are visible to the caller.
	 */
	private ArrayList<UserDetailModel> friendList;
	private InviteFriendPopup inviteFriendPopup;

	public InviteFriendForChallengeAdapter(Activity activity,
			ArrayList<UserDetailModel> socialUserModelList,InviteFriendPopup inviteFriendPopup) {
		this.activity = activity;
		this.friendList = socialUserModelList;
		this.inviteFriendPopup = inviteFriendPopup;
	}

	public int getCount() {
		return friendList.size();
	}

	public Object getItem(int position) {
		return friendList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_invite_friend_for_challenge,
					null);
			viewHolder.imgFeedsPhoto = (ImageView) view
					.findViewById(R.id.img_invite_friend_profile_pic);
			viewHolder.txtUserName = (TextView) view
					.findViewById(R.id.txt_invite_friend_name);
			viewHolder.chkInvitefriend = (CheckBox) view
					.findViewById(R.id.chk_invite_friend_participant);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		String imgLocalPath =  friendList.get(position).getImageLocalPath();
		
		// The local image is used only when a path is given and the file exists. Otherwise the
		// default icon is set, so a recycled row never keeps the previous photo.
		if (imgLocalPath != null && new File(imgLocalPath) != null && new File(imgLocalPath).exists()) {
			viewHolder.imgFeedsPhoto.setImageURI(Uri.parse(imgLocalPath));
		}else{
			viewHolder.imgFeedsPhoto.setImageResource(R.drawable.icon_default);
		}
		
		viewHolder.txtUserName.setText(friendList.get(position).getUserName());
		viewHolder.txtUserName.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		
		// detach the recycled row's listener so rebinding doesn't update the previous item
		viewHolder.chkInvitefriend.setOnCheckedChangeListener(null);
		// The checked state comes from the model, not from the recycled view.
		if (friendList.get(position).isChecked()) {
			viewHolder.chkInvitefriend.setChecked(true);
		} else {
			viewHolder.chkInvitefriend.setChecked(false);
		}
		viewHolder.chkInvitefriend
				.setOnCheckedChangeListener(new InviteFriendCheckChangeListener(
						position));
		
		return view;
	}

	private class InviteFriendCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

		private int position;

		public InviteFriendCheckChangeListener(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			friendList.get(position).setChecked(isChecked);
			// Checking or unchecking any single row turns off the popup's all-checked state.
			if (inviteFriendPopup.isAllChecked()) {
				inviteFriendPopup.setAllChecked(false);
			}
		}
	}
}
