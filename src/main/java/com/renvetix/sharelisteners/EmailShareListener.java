/*
 * Shares a post through the system share chooser when the view it listens to is clicked, sending
 * the subject and emailText fields as a plain-text intent. The two private helpers build HTML
 * bodies from the post fields (heading, link, date, poster, type and, in the second, description)
 * in a fixed order of labelled blocks. onClick reads context, subject and emailText, so these must
 * hold values by the time the click happens.
 */
package com.renvetix.sharelisteners;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.renvetix.utils.AppConstants;

public class EmailShareListener implements View.OnClickListener, AppConstants {
	
	private Context context;
	private String postType, heading, postedBy, link, postedDate, desc, subject, emailText;
	
	public EmailShareListener(Context _context){
		
	}
	
	@Override
	public void onClick(View v) {
		// ACTION_SEND with the text/plain type lets the system offer every installed app that
		// accepts shared text, mail clients among them.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// Html.fromHtml turns the markup into styled text, so tags such as <b>, <font> and <a>
		// arrive as formatting and links instead of raw tag characters.
		sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailText)); 

		context.startActivity(sendIntent);
	}
	
	private String getEmailTextForArticle(){
		String text = "<body><b>"+heading+"<br>" +
				"..............................</b><br><br>" +
				"<b><font color='blue'>Link to Qday thread</font></b><br>" +
				"<a href='"+link+"'>"+link+"</a><br><br>" +
				"<b><font color='green'>Posted Date :</font></b><br>"+
				postedDate+"<br><br>"+
				"<b><font color='green'>Posted By :</font></b><br>"+
				postedBy+"<br><br>"+
				"<b><font color='green'>Post type :</font></b><br>"+
				postType+"</body>";
	
		
		return text;
	}
	
	/**
	 * Same layout as the article body, with one extra Description block, filled from desc, placed
	 * between Posted By and Post type.
	 */
	private String getEmaillTextForA_V_P_Q(){
		String text = "<body><b>"+heading+"<br>" +
				"..............................</b><br><br>" +
				"<b><font color='blue'>Link to Qday thread</font></b><br>" +
				"<a href='"+link+"'>"+link+"</a><br><br>" +
				"<b><font color='green'>Posted Date :</font></b><br>"+
				postedDate+"<br><br>"+
				"<b><font color='green'>Posted By :</font></b><br>"+
				postedBy+"<br><br>"+
				"<b><font color='green'>Description :</font></b><br>"+
				desc+"<br><br>"+
				"<b><font color='green'>Post type :</font></b><br>"+
				postType+"</body>";
		return text;
	}
	
}
