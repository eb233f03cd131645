/*
 * Binds the comments on a feed post to rows that show the commenter's photo, name, time and text,
 * and lets the viewing user edit or delete their own comments. getView shows the edit and delete
 * buttons only when the comment's user id matches the user id given to the constructor, and stores
 * the row position in each button's tag. An edit click copies the comment's id, text and feed id
 * into adapter fields and opens a dialog whose submit sends an update request. A delete click
 * opens a confirmation dialog whose confirm sends a delete request. UpdateApiResultCallListener
 * applies the server's reply to the shared list and redraws the rows; after a delete it also
 * lowers the count kept in FragmentFeedsComments and shown in the count text view. Tapping a photo
 * opens a profile fragment in whichever container activity hosts the list.
 */
package com.renvetix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentFeedsComments;
import com.renvetix.FragmentOtherProfileDetail;
import com.renvetix.R;
import com.renvetix.WodTrackingContainerActivity;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.CommentDetailModel;
import com.renvetix.models.FeedCommentPostModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FeedCommentsListAdapter extends BaseAdapter implements ApiConstants,
		AppConstants {

	private final Activity activity;

	/**
	 * Same list object the caller passed, so the edits and deletions made here change the caller's
	 * list too.
	 */
	private ArrayList<CommentDetailModel> commentsList;
	/**
	 * A new dialog is built each time one opens; these fields hold the latest ones, which the
	 * cancel listeners and the result callback dismiss.
	 */
	private Dialog updatePopup,deletePopup;

	private Button ibtnCancel, ibtnSubmit,ibtnDeleteCancel,ibtnPopupDelete;
	private EditText etDialogComment;
	/**
	 * commentId, feedId and comment are set by an edit click and read when the edit dialog is
	 * filled and submitted, so they always describe the comment most recently picked for editing.
	 */
	String commentId;
	String feedId;
	String comment;
	/**
	 * Overwritten for each row that is bound and used only for the comparison inside getView.
	 */
	private String commentUserId;
	/**
	 * Id of the user whose comments may be edited or deleted; it is compared to each comment's
	 * user id, ignoring case.
	 */
	private String feedUserId;
	
	/**
	 * A single listener instance serves all rows, and its record of images already shown is
	 * static, so that record spans every instance of this adapter.
	 */
	private ImageLoadingListener feedCommentImageLoadingListener = new FeedCommentImageLoadingListener();
	/**
	 * Count label outside the list; it is lowered by one after each successful delete.
	 */
	private TextView txtCommentCount;

	public FeedCommentsListAdapter(final Activity activity,
			ArrayList<CommentDetailModel> commentsList,String userId,TextView txtCommentCount) {
		this.activity = activity;
		this.commentsList = commentsList;
		this.feedUserId=userId;
		this.txtCommentCount = txtCommentCount;
	}

	@Override
	public int getCount() {
		return commentsList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	// Inflating the view for a comment row
	@Override
	public View getView(final int position, View childView, ViewGroup parent) {

		ViewHolder viewHolder = new ViewHolder();
		View rowView = childView;

		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.item_feed_comment, null);

			viewHolder.imgFeedCommentPhoto = (ImageView) rowView
					.findViewById(R.id.img_feed_comment_photo);
			viewHolder.txtCommentsUserName = (TextView) rowView
					.findViewById(R.id.txt_feeds_comment_user_name);  
			viewHolder.txtFeedCommentTime=(TextView) rowView
					.findViewById(R.id.txt_feed_comment_time); 
			viewHolder.txtFeedCommentText=(TextView) rowView
					.findViewById(R.id.txt_feed_comment_text);
			viewHolder.ibtnFeedCommentEdit=(ImageButton)rowView.findViewById(R.id.ibtn_feed_comment_edit);
			viewHolder.ibtnFeedCommentdelete=(ImageButton)rowView.findViewById(R.id.ibtn_feed_comment_delete);
			setTypeface(viewHolder);
 
			// cache view fields and directly modify the views later
			rowView.setTag(viewHolder);
		} else {
			// Recycled rows already carry the holder set when they were inflated.
			viewHolder = (ViewHolder) childView.getTag();
		}
		String userProfileUrl = commentsList.get(position).getUserDetails().getUserProfileUrl();
		// The stored value is an image id that is appended to a fixed media endpoint; when the id
		// is null, null is passed to the image loader instead of a URL.
		String profileImageUrl= userProfileUrl == null ? null : "https://api.fitness.example/api/media/athlete/profile/image?imageId="+userProfileUrl; 
			((AbstractFragmentActivity) activity).imageLoader.displayImage( profileImageUrl,  viewHolder.imgFeedCommentPhoto, ((AbstractFragmentActivity) activity).options,
					feedCommentImageLoadingListener); 
     
		viewHolder.txtCommentsUserName.setText(commentsList
				.get(position).getUserDetails().getUserName());   
		long milliSeconds = commentsList.get(position).getDate();
		// DateUtils turns the comment's millisecond timestamp into the text shown as its time.
		String ctime = DateUtils.getInstance().getDateDiff(milliSeconds);
		viewHolder.txtFeedCommentTime.setText(ctime);  
		viewHolder.txtFeedCommentText.setText(commentsList.get(position).getComment()); 
		// Appending an empty string makes the id text, so it can be compared to the feed user id
		// whatever type the getter returns.
		commentUserId=(commentsList.get(position).getUserDetails().getUserId())+"";
		// Both branches set visibility because a recycled row may still show the buttons of the
		// comment it displayed before.
		if(commentUserId.equalsIgnoreCase(feedUserId)){ 
			viewHolder.ibtnFeedCommentEdit.setVisibility(View.VISIBLE);
			viewHolder.ibtnFeedCommentdelete.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.ibtnFeedCommentEdit.setVisibility(View.GONE);
			viewHolder.ibtnFeedCommentdelete.setVisibility(View.GONE);
		}
		// The position goes into the tag so that the click listener can find which comment was
		// clicked. It is reset on every bind because rows are recycled.
		viewHolder.ibtnFeedCommentEdit.setTag(position);
		viewHolder.ibtnFeedCommentEdit
				.setOnClickListener(new CommentEditOnClickListener());
		viewHolder.ibtnFeedCommentdelete.setTag(position);
		viewHolder.ibtnFeedCommentdelete
				.setOnClickListener(new CommentDeleteOnClickListener());
		// The photo listener captures the position in its constructor instead of reading it from a
		// tag.
		viewHolder.imgFeedCommentPhoto.setOnClickListener(new ImageOnClickListener(position));
		return rowView;
	}
	
	private void setTypeface(ViewHolder viewHolder){
    	viewHolder.txtCommentsUserName.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
    	viewHolder.txtFeedCommentTime.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
    	viewHolder.txtFeedCommentText.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
    }	 
	
	public List<String> getImagesList(){
		// Returns the static list, so it holds the image URIs shown by every instance of this
		// adapter, not just this one.
		return FeedCommentImageLoadingListener.displayedImages;
	}
	
	private static class FeedCommentImageLoadingListener extends SimpleImageLoadingListener {

		/**
		 * Shared by all instances and wrapped by Collections.synchronizedList, so each add and
		 * contains call is locked.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only an image's first display fades in over 500 ms; later binds of the same URI,
				// such as while scrolling, show it at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	// Shows the dialog for editing a comment
	private void showPopup(int pos) {
		// A fresh dialog is built on each call, and the field keeps the newest one so the cancel
		// listener and the update callback can dismiss it.
		updatePopup = new Dialog(activity);
		updatePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		updatePopup.setContentView(R.layout.dialog_update_comment);
		updatePopup.setCanceledOnTouchOutside(false);
		ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
		// The default dialog background is replaced by a transparent one, so only the layout's own
		// content is drawn.
		updatePopup.getWindow().setBackgroundDrawable(dialogColor);
		updatePopup.show();
		// Runs after setContentView so the dialog's widgets exist when they are looked up.
		initSetupDialogUi(pos);
	}

	private void initSetupDialogUi(int pos) {
		ibtnCancel = (Button) updatePopup.findViewById(R.id.btn_dialog_update_cancel);
		ibtnSubmit = (Button) updatePopup.findViewById(R.id.btn_dialog_update_submit);
		etDialogComment=(EditText)updatePopup.findViewById(R.id.et_enter_update_comment);
		// Prefilled with the text saved by the edit click, which must run first so that comment,
		// commentId and feedId are set.
		etDialogComment.setText(comment);
		ibtnSubmit.setOnClickListener(new DialogSubmitListener(pos));
		ibtnCancel.setOnClickListener(new DialogCancelListener());

	}
	
	// Shows the dialog for confirming a comment deletion
	private void showDeletePopup(int pos) {
		// Built fresh on each call, like the edit dialog, and kept in the field for the cancel
		// listener and the delete callback.
		deletePopup = new Dialog(activity);
		deletePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deletePopup.setContentView(R.layout.dialog_delete_comment);
		deletePopup.setCanceledOnTouchOutside(false);
		ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
		deletePopup.getWindow().setBackgroundDrawable(dialogColor);
		deletePopup.show(); 
		initSetupDeleteDialogUi(pos);
	}

	private void initSetupDeleteDialogUi(int pos) {
		ibtnDeleteCancel = (Button) deletePopup.findViewById(R.id.btn_dialog_comment_cancel);
		ibtnPopupDelete = (Button) deletePopup.findViewById(R.id.btn_dialog_comment_option); 
		ibtnPopupDelete.setOnClickListener(new DialogDeleteListener(pos));
		ibtnDeleteCancel.setOnClickListener(new DialogDeleteCancelListener());

	}
	

	public class CommentEditOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads back the position stored as the tag in getView; toString followed by parseInt
			// turns the boxed Integer back into an int.
			int pos = Integer.parseInt(v.getTag().toString());
			commentId = commentsList.get(pos).getCommentId();
			comment=commentsList.get(pos).getComment();
			feedId=commentsList.get(pos).getFeedId();
			 
			
			Toast.makeText(activity, "Edit" + commentId, Toast.LENGTH_SHORT)
					.show();
			showPopup(pos);
		}
	}

	public class CommentDeleteOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Unlike edit, nothing is copied into fields here; the delete listener reads the ids
			// from the list when the user confirms.
			int pos = Integer.parseInt(v.getTag().toString());
			showDeletePopup(pos);
		}
	}
	
	
	public class DialogDeleteListener implements OnClickListener {

		int pos;

		public DialogDeleteListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			// The ids are read when the user confirms, from the position captured when the dialog
			// opened.
			String commentId1 = commentsList.get(pos).getCommentId();
			String feedId1 = commentsList.get(pos).getFeedId();
			deleteComment(commentId1, feedId1,pos);
		}
		
		private void deleteComment(String commentId,String feedId,int pos) {

			FeedCommentPostModel feedCommentPostModel = new FeedCommentPostModel();

			feedCommentPostModel.setApplicationtype("3");
			feedCommentPostModel.setDeviceId(DeviceUtils
					.getDeviceId(activity));
			feedCommentPostModel.setFeedId(feedId);
			feedCommentPostModel.setFeedCommentId(commentId);

			// The comment is passed as null because the delete reply only removes the row and
			// never reads the text.
			ApiContainer apiContainer = new ApiContainer(activity,
					new UpdateApiResultCallListener(pos,null,activity));
			apiContainer.DeleteComment(feedCommentPostModel);

		}
	}


	public class DialogSubmitListener implements OnClickListener {

		int pos;

		public DialogSubmitListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			 
				// Trimming makes a comment of only spaces count as empty.
				String comment = etDialogComment.getText().toString()
						.trim();
				if (!comment.equals("")) {
					FeedCommentPostModel feedCommentPostModel = new FeedCommentPostModel();

					feedCommentPostModel.setApplicationtype("3");
					feedCommentPostModel.setComment(comment);
					feedCommentPostModel.setDeviceId(DeviceUtils
							.getDeviceId(activity));
					// feedId and commentId come from the fields set by the edit click, not from
					// pos.
					feedCommentPostModel.setFeedId(feedId);
					feedCommentPostModel.setFeedCommentId(commentId);

					ApiContainer apiContainer = new ApiContainer(activity,
							new UpdateApiResultCallListener(pos,comment,activity));
					apiContainer.updateCommentApi(feedCommentPostModel); 
				} else {
					// Empty input sends nothing and keeps the dialog open with an error on the
					// field.
					etDialogComment.setError("Please Enter comment.");
					etDialogComment.setText("");
					etDialogComment.requestFocus();
				}
		}
	}

	// Dismisses the edit dialog
	private class DialogCancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Dismisses without sending anything or changing the list.
			updatePopup.dismiss();
		}
	}
	
	private class DialogDeleteCancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Closes the confirmation without deleting anything.
			deletePopup.dismiss();
		}
	}
	
	/**
	 * The Class ViewHolder.
	 */
	static class ViewHolder
	{
		protected ImageView imgFeedCommentPhoto;

		public TextView txtCommentsUserName;
		
		public TextView txtFeedCommentTime;
		
		public TextView txtFeedCommentText;
		
		public ImageButton ibtnFeedCommentEdit;
		
		public ImageButton ibtnFeedCommentdelete;
	}
	
	private class ImageOnClickListener implements OnClickListener {
		int pos;

		public ImageOnClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {

			Bundle bundle = new Bundle();
			bundle.putInt("fragment_type_key", 2);
			// The commenter's user details go to the profile fragment as a JSON string, together
			// with the fragment type, in its argument bundle.
			bundle.putString("user_id_key", new Gson().toJson(commentsList
					.get(pos).getUserDetails()));
            // Only the WodTracking container removes a profile fragment that is already added
            // before it builds a new one; the other two containers just replace the reference. Any
            // other activity type does nothing.
            if (activity instanceof WodTrackingContainerActivity) {
				if (((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail
						.isAdded()) {
					((WodTrackingContainerActivity) activity)
							.removeFragement(((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail);
				}
				((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail
						.setArguments(bundle);

				((WodTrackingContainerActivity) activity).switchContent(
						((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail,
						"other_profile_detail_fragment");
				
			}
			else if (activity instanceof ChallengesContainerActivity) {

				((ChallengesContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((ChallengesContainerActivity) activity).fragmentOtherProfileDetail
						.setArguments(bundle);
				((ChallengesContainerActivity) activity).switchContent(
						((ChallengesContainerActivity) activity).fragmentOtherProfileDetail,"other_profile_detail_fragment");

			
			} else if (activity instanceof DashboardContainerActivity) {

				((DashboardContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((DashboardContainerActivity) activity).fragmentOtherProfileDetail
						.setArguments(bundle);
				((DashboardContainerActivity) activity).switchContent(
						((DashboardContainerActivity) activity).fragmentOtherProfileDetail,"other_profile_detail_fragment");

			}
		}

	}
	
	private class UpdateApiResultCallListener extends ApiResultListner {

		int pos;
		String comment;
		
		/**
		 * comment holds the new text for an update and is null for a delete.
		 */
		public  UpdateApiResultCallListener(int pos,String comment,final Activity activity){
			super(activity);
			this.pos=pos;
			this.comment=comment;
		}
		
		@Override
		public void processAfterUpdateComment(ResponseModel responseModel) {
			if (responseModel != null) {
				commentsList.get(pos).setComment(comment);
				etDialogComment.setText("");
				updatePopup.dismiss();
				notifyDataSetChanged();
			}
		}
		
		private void setCommentCount(){
			// Reads the shared count text in FragmentFeedsComments, lowers it by one, and writes
			// the result both to the count label and back to that static field. For example, "5"
			// becomes 4 and is stored and shown as "4".
			Logger.debug("CommentCount"+FragmentFeedsComments.COMMENTCOUNT);
			int commentsCount = Integer.parseInt(FragmentFeedsComments.COMMENTCOUNT);
			commentsCount=commentsCount-1;
			txtCommentCount.setText(commentsCount+"");
			FragmentFeedsComments.COMMENTCOUNT=commentsCount+"";
		}
		
		@Override
		public void processAfterDeleteComment(ResponseModel responseModel) {
			if(responseModel!=null){
				Toast.makeText(activity, "Comment deleted", Toast.LENGTH_SHORT).show();
				FragmentFeedsComments.ISFromAdapter=true;
				deletePopup.dismiss();
				// Removes by the position captured when the delete dialog opened, so this relies
				// on the list not having changed since then.
				commentsList.remove(pos);
				notifyDataSetChanged();
				setCommentCount();
				
			}
		}
	}
}
