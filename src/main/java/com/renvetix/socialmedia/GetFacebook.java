/*
 * Wraps the Facebook SDK Session for login, account linking, sharing to the user's wall and
 * sending app invitations from several host activities. Each public entry point first checks the
 * active session: if it is open, the work runs at once, and otherwise a SessionStatusCallback
 * tagged with a type string opens the session and resumes the same work once the session reports
 * it is open. getLoginUserProfile fetches the current user and hands it to the matching screen,
 * chosen by the type tag and by the from field, on whichever container activity hosts this object.
 * postStatusUpdate posts to the feed when publish permission is present and otherwise asks for it
 * once, retrying through the callback. statusFlag is shared state between these paths and limits
 * the permission request and the share dispatch to one time each per instance.
 */
package com.renvetix.socialmedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentChallenges;
import com.renvetix.FragmentFeeds;
import com.renvetix.FragmentFeedsComments;
import com.renvetix.FragmentOtherProfileDetail;
import com.renvetix.FragmentWodHistoryDetails;
import com.renvetix.LoginActivity;
import com.renvetix.R;
import com.renvetix.WodTrackingContainerActivity;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFacebook {

	/**
	 * Host activity; depending on the type tag it is cast to LoginActivity,
	 * DashboardContainerActivity, ChallengesContainerActivity or WodTrackingContainerActivity, so
	 * callers must pass the activity that matches the flow they start.
	 */
	private Activity activity;
	/**
	 * Screen tag set through setFrom; "feed", "ShareChallenge" and "ShareWOD" pick a share target,
	 * any other value picks the comments screen, and the tag also chooses the success message.
	 */
	private String from;
	/**
	 * One-shot guard: set when publish permission is first requested and when the share profile is
	 * first dispatched from the callback. Nothing in this class sets it back to false.
	 */
	private boolean statusFlag;
	 /**
	  * Requested through NewPermissionsRequest when hasPublishPermission reports the active
	  * session lacks publish_actions.
	  */
	 private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
	/**
	 * Holds the most recently created callback; each session open or permission request replaces
	 * it.
	 */
	private Session.StatusCallback statusCallback;
	/**
	 * Type tags passed to SessionStatusCallback and getLoginUserProfile; they are compared with
	 * equalsIgnoreCase to decide what happens once the user profile or session is ready.
	 */
	private static final String TYPE_LOGIN_THROUGH_FACEBOOK="login_facebook";
	private static final String TYPE_POST_WALL ="post_wall";
	private static final String TYPE_LINK_FACEBOOK ="link_fb";
	private static final String TYPE_LINK_FACEBOOK_ACCOUNT ="link_fb_account";
	/**
	 * Shared dialog for invitation and publish results, bound to the host activity.
	 */
	CustomeAlertDialog alertDialog;
	
	public GetFacebook(Activity activity) {
		
		this.activity = activity; 	
		alertDialog = new CustomeAlertDialog(activity);
		
	}
	/** Sets the screen the share request comes from.
	 * @param from
	 */
	public void setFrom(String from) {
		this.from = from;
	}
	/**
	 * Facebook login method  
	 * 
	 */
	
	
	public void doFacebookLogin(){
		 
		  // If a session is already open the profile is fetched directly; otherwise
		  // openActiveSession is called with UI allowed, and the callback fetches the profile
		  // after login. Both routes end in the login branch, which hands the user id and access
		  // token to LoginActivity.
		  Logger.debug("doFacebookLogin"); 
		  
		  Session s = Session.getActiveSession();
		
	      if(s!=null && s.isOpened()){
	    	  
	    	  Logger.debug("session is not null and already login");
	    	  getLoginUserProfile(TYPE_LOGIN_THROUGH_FACEBOOK);
	    	  
	      }else{
	          statusCallback = new SessionStatusCallback(TYPE_LOGIN_THROUGH_FACEBOOK,null);
	    	  Logger.debug("openActiveSession");
	    	  Session.openActiveSession(activity, true, statusCallback);
	      }
	      
	    }
	
	public void doFacebookLink(){
		
		  // Same open-or-fetch pattern as login. The profile reaches fragmentManageFriend only
		  // when that fragment is visible and reports that its Facebook option was clicked.
		  Logger.debug("doFacebookLink");  
		  Session s = Session.getActiveSession();
		
	      if(s!=null && s.isOpened()){
	    	  
	    	 Logger.debug("session is not null and already login");
	    	  getLoginUserProfile(TYPE_LINK_FACEBOOK_ACCOUNT);
	    	  
	      }else{
	         statusCallback = new SessionStatusCallback(TYPE_LINK_FACEBOOK_ACCOUNT,null);
	    	  Logger.debug("openActiveSession");
	    	  Session.openActiveSession(activity, true, statusCallback);
	      }
		
		}
	
	/**
	 * Post messageToPost on wall 
	 * 
	 */
	public void doWallPost(String messageToPost) {
		
		 // Goes straight to postStatusUpdate with no session check here; postStatusUpdate reads
		 // the active session itself and decides between posting and asking for permission.
		 Logger.debug("onClickWallPost method called second");
		
		 Logger.debug("session is not null and already opened messageToPost"+messageToPost);
				
		 postStatusUpdate(messageToPost);
	
	 }
	
	 /**
		 * Gets the login details and passes the user
		 * on to the visible share dialog.
		 *      
		 * 
		 */
	public void doWallPost() {
		// Share-dialog path: once a session is open, the user profile is passed to the visible
		// share dialog. setFrom must be called first, because the TYPE_LINK_FACEBOOK branch
		// dereferences from without a null check.
		Logger.debug("onClickWallPost method called first");
		Session s = Session.getActiveSession();

		if (s != null && s.isOpened()) {

			Logger.debug("session is not null and already opened messageToPost");

			getLoginUserProfile(TYPE_LINK_FACEBOOK);

		} else {

			statusCallback = new SessionStatusCallback(TYPE_LINK_FACEBOOK,null);
			Logger.debug("openActiveSession");
			Session.openActiveSession(activity, true, statusCallback);
		}

	}
	
	/**
	 * get Login Credentials After completing facebook login
	 * 
	 */
	private void getLoginUserProfile(final String type) {

		// Captured as final so the asynchronous callback reads the access token from the same
		// session the request used.
		final Session session = Session.getActiveSession();

		 // The me request runs asynchronously, so the host may be finishing by the time
		 // onCompleted runs; every branch checks isFinishing before touching the UI.
		 Request.newMeRequest(session, new Request.GraphUserCallback() {
             
             
             @Override
              public void onCompleted(GraphUser user, Response response) {
                 
                 // A null user means the profile could not be read; the else branch at the end
                 // shows a retry toast instead.
                 if (user != null) {

                     if(type.equalsIgnoreCase(TYPE_LOGIN_THROUGH_FACEBOOK)){
                    	 
                         // Unconditional cast: the login flow only works when started from
                         // LoginActivity.
                         LoginActivity loginActivity=(LoginActivity)activity;
                         if(!loginActivity.isFinishing())
                         loginActivity.LoginwithFacebook(user.getId(),session.getAccessToken());
                         
                     }else if(type.equalsIgnoreCase(TYPE_LINK_FACEBOOK_ACCOUNT)){
                    	 
                         DashboardContainerActivity dashboardContainerActivity=(DashboardContainerActivity)activity;
                         
                        // The link goes ahead only if the manage-friend fragment exists, is
                        // visible and had its Facebook option clicked, so a result that arrives
                        // after the user left that screen is dropped.
                        if(!dashboardContainerActivity.isFinishing() && dashboardContainerActivity.fragmentManageFriend!=null
                        		&& dashboardContainerActivity.fragmentManageFriend.isVisible()
                                 && dashboardContainerActivity.fragmentManageFriend.isFacebookClicked()){
                              
                                 dashboardContainerActivity.fragmentManageFriend.linkWithFacebookAccount(user);
                         }
                         
                     }else if(type.equalsIgnoreCase(TYPE_LINK_FACEBOOK)){
                    	 
                    	 // Feed shares pick the fragment by host type: the dashboard uses
                    	 // fragmentFeeds, while the challenges and WOD containers both use
                    	 // fragmentOtherProfileDetail. Each requires the adapter and its
                    	 // shareAppDialog to be non-null.
                    	 if (from.equalsIgnoreCase("feed")) {

                    	 if(activity instanceof DashboardContainerActivity){
                    		 
                    		 DashboardContainerActivity dashboardContainerActivity=(DashboardContainerActivity)activity;
                    		 if(!dashboardContainerActivity.isFinishing()){
                    			 
                    			 FragmentFeeds fragmentFeeds = dashboardContainerActivity.fragmentFeeds;
                    		   
                    			 if(fragmentFeeds!=null && fragmentFeeds.isVisible()
                               &&  fragmentFeeds.feedsListAdapter!=null
                               &&  fragmentFeeds.feedsListAdapter.shareAppDialog!=null){
                            
                                
                                 fragmentFeeds.feedsListAdapter.shareAppDialog.shareOnFb(user);
                                        }
                                       }
                                      }else if(activity instanceof ChallengesContainerActivity){
                                             
                                             ChallengesContainerActivity challengesContainerActivity=(ChallengesContainerActivity)activity;
                                             
                                             if(!challengesContainerActivity.isFinishing()){
                                                 
                                               FragmentOtherProfileDetail fragmentOtherProfileDetail = challengesContainerActivity.fragmentOtherProfileDetail;
                                                
                                                if(fragmentOtherProfileDetail!=null && fragmentOtherProfileDetail.isVisible()
                                    &&  fragmentOtherProfileDetail.feedsListAdapter!=null
                                    && fragmentOtherProfileDetail.feedsListAdapter.shareAppDialog!=null){
                                                           
                                                  fragmentOtherProfileDetail.feedsListAdapter.shareAppDialog.shareOnFb(user);
                                         }
                                }
                                                 
                       }else if(activity instanceof WodTrackingContainerActivity){
                                             
                                             WodTrackingContainerActivity wodTrackingContainerActivity=(WodTrackingContainerActivity)activity;
                                             if(!wodTrackingContainerActivity.isFinishing()){
                                               FragmentOtherProfileDetail fragmentOtherProfileDetail = wodTrackingContainerActivity.fragmentOtherProfileDetail;
                                                if(fragmentOtherProfileDetail!=null && fragmentOtherProfileDetail.isVisible()
                                    &&  fragmentOtherProfileDetail.feedsListAdapter!=null
                                    && fragmentOtherProfileDetail.feedsListAdapter.shareAppDialog!=null){
                           
                                                  fragmentOtherProfileDetail.feedsListAdapter.shareAppDialog.shareOnFb(user);
                         }
                      }
                   }
                     }else if (from.equalsIgnoreCase("ShareChallenge")){
                    	   
                    	   
        					// Unlike the feed branch, this one casts to
        					// ChallengesContainerActivity without an instanceof test, so
        					// "ShareChallenge" must only be set on that host.
        					if (!activity.isFinishing()) {
        						  
        						ChallengesContainerActivity dashboardFeedsActivity=(ChallengesContainerActivity)activity;
        						
        						FragmentChallenges fragmentChallenges = dashboardFeedsActivity.fragmentChallenges;
        						
        						if(fragmentChallenges!=null && 
        						   fragmentChallenges.isVisible() && 
        						   fragmentChallenges.adapter!=null && 
        						  fragmentChallenges.adapter.shareAppDialog!=null){ 
        							
        							fragmentChallenges.adapter.shareAppDialog.shareOnFb(user);
        						}
        					}
                       }else if (from.equalsIgnoreCase("ShareWOD")){
                           if (!activity.isFinishing()) {
                         // Also cast without an instanceof test; "ShareWOD" must only be used from
                         // WodTrackingContainerActivity.
                         WodTrackingContainerActivity wodTrackingContainerActivity=(WodTrackingContainerActivity)activity;
                        FragmentWodHistoryDetails fragmentWodHistoryDetails = wodTrackingContainerActivity.fragmentWodHistoryDetails;         
                        if(fragmentWodHistoryDetails!=null && fragmentWodHistoryDetails.isVisible() && 
                                fragmentWodHistoryDetails.shareAppDialog!=null){
                              
                              fragmentWodHistoryDetails.shareAppDialog.shareOnFb(user);
                              }
                             }
                      } else {
                    	  
                    	  
                    	  // Any other from value is a share from the comments screen; each of the
                    	  // three containers exposes its own fragmentFeedsComments, which is
                    	  // checked the same way.
                    	  if(activity instanceof DashboardContainerActivity){
                    		  DashboardContainerActivity dashboardContainerActivity=(DashboardContainerActivity)activity;
                    		  if(!dashboardContainerActivity.isFinishing()){
                        	 
                        	 FragmentFeedsComments fragmentFeedsComments = dashboardContainerActivity.fragmentFeedsComments;
                        	 if(fragmentFeedsComments!=null && fragmentFeedsComments.isVisible() && 
                                     fragmentFeedsComments.shareAppDialog!=null){
                    		 
                    		 fragmentFeedsComments.shareAppDialog.shareOnFb(user);
                             }
                            }
                             }else if(activity instanceof ChallengesContainerActivity){
                            	 
                            	 ChallengesContainerActivity challengesContainerActivity=(ChallengesContainerActivity)activity;
                            	 
                            	 if(!challengesContainerActivity.isFinishing()){
                            		 
                            		 FragmentFeedsComments fragmentFeedsComments = challengesContainerActivity.fragmentFeedsComments;
                             if(fragmentFeedsComments!=null && fragmentFeedsComments.isVisible() && 
                                     fragmentFeedsComments.shareAppDialog!=null){
                        		 
                        		 fragmentFeedsComments.shareAppDialog.shareOnFb(user);
                             }
                            }
                             }else if(activity instanceof WodTrackingContainerActivity){
                            	 WodTrackingContainerActivity wodTrackingContainerActivity=(WodTrackingContainerActivity)activity;
                            	 if(!wodTrackingContainerActivity.isFinishing()){
                            	 FragmentFeedsComments fragmentFeedsComments = wodTrackingContainerActivity.fragmentFeedsComments;
                             if(fragmentFeedsComments!=null && fragmentFeedsComments.isVisible() && 
                                     fragmentFeedsComments.shareAppDialog!=null){
                        		 
                        		 fragmentFeedsComments.shareAppDialog.shareOnFb(user);
                                   }
                            }
                          }
                        }
                         
                     }
                     

                 }else{

                	 // Reached when the me request returned no user, for example after a network
                	 // or token error.
                	 if (!activity.isFinishing())
         			{
         			  
         			Toast.makeText(activity, "Problem while fetching profile, Please try again.", Toast.LENGTH_LONG).show();
         			
         			} 
                } 
             }
         }).executeAsync();

	}
	
	/**
	 * Method to send request on Facebook
	 * 
	 */
	
	public void sendRequestDialog(){
			
			Bundle params = new Bundle();
			// Builds an app-request dialog for the active session with a fixed message and title;
			// the result is reported through alertDialog.
			String strMessage="I would like to invite you on 'Rival Fit' app which is for all CrossFitters.We use WOD history to group you into a skill level and you only compete against athletes on your skill level for cash! You can get paid for each video you judge!";
		    params.putString("message", strMessage);
		    params.putString("title", "Rival Fit");
		    
		    final WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(activity,
		    	 Session.getActiveSession(), params)
		    	 .setOnCompleteListener(new WebDialog.OnCompleteListener() {
		    		
		    		    @Override
		    		    public void onComplete(Bundle values, FacebookException error) {
		    		        // Outcome mapping: a cancel exception shows "Request cancelled", any
		    		        // other error shows "Network Error", a result with a request id is a
		    		        // success, and a result without one is reported as a cancelled
		    		        // invitation.
		    		        if (error != null) {
		    		            if (error instanceof FacebookOperationCanceledException) {
		    		            	
		    		            	alertDialog.showalert("Request cancelled","Attention");
		    		               
		    		            } else {
		    		            	
		    		            	alertDialog.showalert("Network Error","Attention");
		    		            }
		    		        } else {
		    		            final String requestId = values.getString("request");
		    		            if (requestId != null) {
		    		            
		    		            	alertDialog.showalert("Invitation send successfully.","Success");
		    		                
		    		            } else {
		    		            	
		    		            	alertDialog.showalert("Invitation request cancelled.","Attention");
		    		               
		    		            }
		    		        }   
		    		    }

					

		    		})
		    		.build();
		    		requestsDialog.show();	
		}
	
	/**
	 * Method to show success message if post 
	 * on facebook wall successfully 
	 * else show error message from facebook .
	 */
	private void showPublishResult(FacebookRequestError error) {
		
	
		// A null error means success. "ShareWOD" gets the WOD-specific string, while
		// "ShareChallenge", any other tag and a null from all get the general share string.
		if(error==null){
		   
	    	 if(from!=null && from.equalsIgnoreCase("ShareChallenge")){
			
		 alertDialog.showalert(activity.getString(R.string.txt_facebook_share),"Success");
		
	    	 }else if (from!=null && from.equalsIgnoreCase("ShareWOD")){
	    	 
	    	 alertDialog.showalert(activity.getString(R.string.txt_facebook_share_wod),"Success");
	    	 }
	    	 else{
	    	
	    	 alertDialog.showalert(activity.getString(R.string.txt_facebook_share),"Success");
	    	 }
		
		}else{
		  
			alertDialog.showalert(error.getErrorMessage(),"Attention");
		}	

		

	}
	/** 
	 * Checks whether the active session already has publish permission.
	 */
    private boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        // Returns false when there is no active session, so posting falls through to the
        // permission request.
        return session != null && session.getPermissions().contains("publish_actions");
    }
    
    
    /** 
     * Method to post status to facebook wall
     */
    private void postStatusUpdate(String messageToPost) {
    	
    	 // May be null; in that case hasPublishPermission is false, and on the first attempt
    	 // session.addCallback throws, which the catch turns into the "Unsupported Operation"
    	 // toast.
    	 Session session = Session.getActiveSession();
    	
    	 Logger.debug("postStatusUpdate method called"+statusFlag);
    	 
    	 if(hasPublishPermission()){ 
    	  
    		 Logger.debug("has publish permission");
    		 // name and link describe the shared link, and message carries the user's text for the
    		 // me/feed post.
    		 Bundle postParams = new Bundle();
        	 postParams.putString("name", "Rival Fit");
        	 postParams.putString("link", "http://www.rivalfit.example");
        	 postParams.putString("message",messageToPost);
        	 
        	 Request.Callback callback= new Request.Callback() {
        		 public void onCompleted(Response response) {
        			 
        			 // A null response shows a retry alert; otherwise the id is read and the error
        			 // is checked.
        			 if(response!=null){
        				 GraphObject graphObject = response.getGraphObject();
        				 if(graphObject != null) {
        					 
        					 Logger.debug("graphObject>>>>>>>>>>"+graphObject);
			                      // The post id is read only for logging; a missing id raises
			                      // JSONException, which is logged and does not stop the error
			                      // check below.
			                      JSONObject innerJSONObject = graphObject.getInnerJSONObject();
			                      String postId = null;
			                      try {
			                          postId = innerJSONObject.getString("id");
			                          Logger.debug("postId"+postId);
			                          
			                      } catch (JSONException e) {
		         	                 Logger.debug("JSON error "+ e.getMessage());
			                   	                }
               	                }
        					// On error the details are only logged, and the isFinishing check just
        					// wraps logging, so the user sees a dialog only on success.
        					FacebookRequestError error = response.getError();
        					
        					if (error != null) {
        				
        					   Logger.debug("error status code"+error.getErrorCode());
	        					Logger.debug("error error"+error);
	        					
        						 if(!activity.isFinishing()){
			        				 
				        				 Logger.debug("error occured while doing wall post"+error.getErrorMessage());        				 
				        				 Logger.debug(error.getErrorMessage());
        						         }
        					} else {
        							
            					        Logger.debug("error is null");
            					       showPublishResult(error);
        					        }
		                }else{
		        				
		        					alertDialog.showalert("Not able to post, Please try again.","Attention");
		        			    
		        		    }
		             }
        	  };
        	  // POST to me/feed, run by RequestAsyncTask off the main thread; callback fires when
        	  // it completes.
        	  Request request = new Request(session, "me/feed", postParams, 
        	    HttpMethod.POST, callback);

        	  RequestAsyncTask task = new RequestAsyncTask(request);
        	  task.execute();
        	
        }else {
    	    Logger.debug("has not publish permission");
    	    // The first call without permission sets statusFlag, registers a TYPE_POST_WALL
    	    // callback and requests publish_actions. When the session updates, the callback calls
    	    // postStatusUpdate again: with permission granted the post goes out, and if permission
    	    // is still missing the flag is already set, so the "can not be posted" alert is shown
    	    // instead of asking again.
    	    if(!statusFlag){  
    	    		statusFlag=true;
    	    		Logger.debug("in status flag");
    	    		try{
    	    		
			    	 statusCallback = new SessionStatusCallback(TYPE_POST_WALL,messageToPost);
			    	 // The callback is added before the request so it hears the session change the
			    	 // permission request causes.
			    	 session.addCallback(statusCallback);
			         session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, PUBLISH_PERMISSIONS));
    	    		}catch (Exception e) {
    	    			
					Toast.makeText(activity, "Unsupported Operation", Toast.LENGTH_SHORT).show();
					
    	    		}
			    }
    	     	else{
    	    		
				alertDialog.showalert("Your message can not be posted.","Attention");
    	    	} 
    	    
    	   }
    }
    
    
    /**
     * Session callback carrying the action type and, for wall posts, the pending message, so the
     * work can resume once the session opens or its permissions change.
     */
    public class SessionStatusCallback implements Session.StatusCallback {

		private String type;
		private String wallPost;
       

		public SessionStatusCallback(String type,String wallPost) {

			this.type = type;
			this.wallPost = wallPost;

		}
		
		/**
		 * The caption argument is not stored; this behaves like the two-argument constructor.
		 */
		public SessionStatusCallback(String type,String messageToPost,String caption) {

			this.type = type;
			this.wallPost = messageToPost;
		}

		@Override
		public void call(Session session, SessionState state, Exception exception) {
        
		 // On cancel or authorization failure, only the login type reacts, clearing
		 // LoginActivity's Facebook flag; other types stop silently, and the callback stays
		 // registered in this branch.
		 if (exception instanceof FacebookOperationCanceledException
				|| exception instanceof FacebookAuthorizationException) {
			
			  if(type.equalsIgnoreCase(TYPE_LOGIN_THROUGH_FACEBOOK)){
				  
	                 LoginActivity loginActivity=(LoginActivity)activity;
	                 loginActivity.setFacebookFlag(false);
	                 
	             }
				   
			
		 } else {
			  
				// Once the session is open, the type decides whether to fetch the profile (login,
				// account link, share) or retry the wall post with the stored message.
				if (session.isOpened()) {
				
					 if(type.equalsIgnoreCase(TYPE_LOGIN_THROUGH_FACEBOOK)){
						 
						 Logger.debug("login_facebook");
						 
						 getLoginUserProfile(type);
                   	 
                  }else if(type.equalsIgnoreCase(TYPE_POST_WALL)){
                   	
                	  Logger.debug("session.getState().isClosed()::::::::::::::"+state.isClosed());
                	
				      postStatusUpdate(wallPost);
				      statusFlag=true;
                	
                   }else if(type.equalsIgnoreCase(TYPE_LINK_FACEBOOK_ACCOUNT)){
                	   
                	   Logger.debug("link_fb_account");
                       getLoginUserProfile(type);
                   	 
                   }else if(type.equalsIgnoreCase(TYPE_LINK_FACEBOOK) && !statusFlag) {
                        		
                        		  getLoginUserProfile(type);
                        		  statusFlag=true;
                      }
					 
			
				// Removed after handling an open session so later state changes of the same
				// session do not repeat the action.
				session.removeCallback(this); 
					
					
			} else if (state.equals(SessionState.CLOSED_LOGIN_FAILED)) {
			
				if(type.equalsIgnoreCase(TYPE_LOGIN_THROUGH_FACEBOOK)){
					
	                 LoginActivity loginActivity=(LoginActivity)activity;
	                 loginActivity.setFacebookFlag(false);
	                 
	             }
				
				
				
				CustomeAlertDialog alertDialog = new CustomeAlertDialog(activity);
				alertDialog.showalert("Login failed. Please try again.","Attention");
			}
			
			// Logs the state for every callback that did not end in a cancel or authorization
			// exception.
			Logger.debug("3.............."+state.toString());
		 }	   		
	   }
        
    }
	
}
