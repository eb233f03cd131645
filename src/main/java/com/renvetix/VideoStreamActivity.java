/*
 * Plays one video from a path or URL full screen with a MediaController, under a title and an info
 * line built from the intent extras. onCreate reads the extras, initUi fills the title and info
 * text from the two JSON models and the times, and setUpVideo wires the listeners and starts
 * loading. When playback is ready, the timer runnable posts itself on the main-thread handler
 * every TICK milliseconds. The pause, error, completion and destroy paths remove it, and onResume
 * posts it again. The isPrepared flag and the timer's visibility decide when the loop may run
 * again.
 */
package com.renvetix;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renvetix.models.ChallengeDetailsModel;
import com.renvetix.models.RankingModel;
import com.renvetix.models.ScoreCardOutputModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Plays a challenge or movement video from SAVE_VIDEO_STREAM_PATH (a URL or a file path) with a
 * MediaController. Ranking, result and judge screens also pass the challenge title
 * (challenge_name_details), the video's prepare and actual times in milliseconds (PREPARE_TIME,
 * ACTUAL_TIME) and the challenge as JSON (challenge_info, a ChallengeDetailsModel) or the
 * scorecard as JSON (score_card_info, a ScoreCardOutputModel); the movement demos pass only the
 * path. With timings, a timer follows the playback position like the preview screen does.
 */
public class VideoStreamActivity extends Activity implements AppConstants {

	/**
	 * Timer refresh period in milliseconds, so the shown time trails the playback position by at
	 * most this much.
	 */
	private static final long TICK = 200;

	private VideoView videoView;
	private MediaController mediaController;
	private ProgressBar progressLoading;
	private TextView txtTitle;
	private TextView txtInfo;
	private TextView txtRealTimer;

	private String streamPath;
	private String challengeName;
	private long actualTime;
	private long prepareTime;
	private String challengeInfo;
	private String scoreCardInfo;
	/**
	 * Set only in onPrepared and never cleared, so onResume cannot start the timer before the
	 * video is ready.
	 */
	private boolean isPrepared;

	/**
	 * Created while the activity is built on the main thread, so the runnable runs there and may
	 * update views.
	 */
	private final Handler timerHandler = new Handler();

	/**
	 * Prepare countdown in yellow while the position is within the prepare time, then the
	 * workout time counting up in green (held at the actual time once it is reached).
	 */
	private final Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			long position = videoView.getCurrentPosition();
			if (position < prepareTime) {
				txtRealTimer.setTextColor(getResources().getColor(
						R.color.color_yellow));
				// Adding 999 rounds the remaining time up to a whole second: with a prepare time
				// of 10000 and position 9500, 1499 ms shows "00:01" rather than "00:00".
				txtRealTimer.setText(formatTime(prepareTime - position + 999));
			} else {
				long workoutTime = position - prepareTime;
				// Clamped only when an actual time was given: with actual 60000, prepare 10000 and
				// position 75000, 65000 becomes 60000, shown as "01:00".
				if (actualTime > 0 && workoutTime > actualTime) {
					workoutTime = actualTime;
				}
				txtRealTimer.setTextColor(getResources().getColor(
						R.color.color_green_txt));
				txtRealTimer.setText(formatTime(workoutTime));
			}
			// Reposts itself, so the loop runs until removeCallbacks is called.
			timerHandler.postDelayed(this, TICK);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_stream);

		// Missing extras leave both times at 0, which turns the timer and the time parts of the
		// info line off.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			streamPath = bundle.getString("SAVE_VIDEO_STREAM_PATH");
			challengeName = bundle.getString("challenge_name_details");
			actualTime = bundle.getLong("ACTUAL_TIME", 0);
			prepareTime = bundle.getLong("PREPARE_TIME", 0);
			challengeInfo = bundle.getString("challenge_info");
			scoreCardInfo = bundle.getString("score_card_info");
		}
		Logger.debug("streamPath-" + streamPath);

		// Must run before setUpVideo, which uses the views found here.
		initUi();

		// A null or blank path ends the screen before any player listener is set.
		if (streamPath == null || streamPath.trim().length() == 0) {
			Toast.makeText(this, "There is no Video to show", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		setUpVideo();
	}

	private void initUi() {
		videoView = (VideoView) findViewById(R.id.videoview);
		progressLoading = (ProgressBar) findViewById(R.id.progress_stream_loading);
		txtTitle = (TextView) findViewById(R.id.txt_stream_title);
		txtInfo = (TextView) findViewById(R.id.txt_stream_info);
		txtRealTimer = (TextView) findViewById(R.id.txt_real_timer);

		// The title comes from the explicit extra, else the challenge JSON, else the scorecard
		// JSON. The info parts appear in that order, then prepare time, then actual time.
		String title = challengeName;
		StringBuilder info = new StringBuilder();

		if (challengeInfo != null) {
			// fromJson gives null for unreadable JSON, so a bad extra only drops its own part.
			ChallengeDetailsModel challengeDetailsModel = fromJson(challengeInfo,
					ChallengeDetailsModel.class);
			if (challengeDetailsModel != null) {
				if (title == null) {
					title = challengeDetailsModel.getWorkoutTitle();
				}
				append(info, workoutTypeText(challengeDetailsModel));
			}
		}
		if (scoreCardInfo != null) {
			ScoreCardOutputModel scoreCardOutputModel = fromJson(scoreCardInfo,
					ScoreCardOutputModel.class);
			if (scoreCardOutputModel != null) {
				if (title == null) {
					title = scoreCardOutputModel.getWorkoutTitle();
				}
				append(info, rankingText(scoreCardOutputModel));
			}
		}
		if (prepareTime > 0) {
			append(info, "Prepare " + formatTime(prepareTime));
		}
		if (actualTime > 0) {
			append(info, "Time " + formatTime(actualTime));
		}

		setTextOrHide(txtTitle, title);
		setTextOrHide(txtInfo, info.toString());
		// Starts hidden. onPrepared shows it only when a time is set, and that visibility then
		// acts as the flag for restarting the loop.
		txtRealTimer.setVisibility(View.GONE);
	}

	private void setUpVideo() {
		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				isPrepared = true;
				progressLoading.setVisibility(View.GONE);
				videoView.start();
				mediaController.show();
				if (prepareTime > 0 || actualTime > 0) {
					txtRealTimer.setVisibility(View.VISIBLE);
					// Removing first keeps at most one copy of the loop queued.
					timerHandler.removeCallbacks(timerRunnable);
					timerHandler.post(timerRunnable);
				}
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Logger.debug("Video stream error " + what + "/" + extra);
				progressLoading.setVisibility(View.GONE);
				timerHandler.removeCallbacks(timerRunnable);
				Toast.makeText(VideoStreamActivity.this,
						"This video cannot be played.", Toast.LENGTH_LONG).show();
				finish();
				// Returning true marks the error as handled, so VideoView shows no dialog of its
				// own.
				return true;
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Clears the loop and posts it once more, which draws the final position. The
				// runnable then keeps reposting itself.
				timerHandler.removeCallbacks(timerRunnable);
				if (txtRealTimer.getVisibility() == View.VISIBLE) {
					timerHandler.post(timerRunnable);
				}
			}
		});

		progressLoading.setVisibility(View.VISIBLE);
		// Loading is asynchronous and ends in onPrepared or onError, which hide the spinner shown
		// above.
		videoView.setVideoPath(streamPath);
		videoView.requestFocus();
	}

	/**
	 * "For time", "3 rounds for time" or "AMRAP 10:00".
	 */
	private String workoutTypeText(ChallengeDetailsModel challengeDetailsModel) {
		String workoutType = challengeDetailsModel.getWorkoutType();
		if (workoutType == null) {
			return null;
		}
		if (workoutType.equalsIgnoreCase(AMRAP)) {
			// For example, a time of 600000 gives "AMRAP 10:00".
			return AMRAP + " " + formatTime(challengeDetailsModel.getTime());
		}
		// One round or fewer falls through to "For time".
		if (challengeDetailsModel.getRounds() > 1) {
			return challengeDetailsModel.getRounds() + " rounds " + FOR_TIME;
		}
		return "For time";
	}

	/**
	 * The rank and name of the athlete whose video this is, found by its URL in the scorecard.
	 */
	private String rankingText(ScoreCardOutputModel scoreCardOutputModel) {
		if (scoreCardOutputModel.getRankingModels() == null) {
			return null;
		}
		// Matches on exact equality of the stream path and the video URL. The first match wins,
		// and no match returns null, so nothing is appended.
		for (RankingModel rankingModel : scoreCardOutputModel.getRankingModels()) {
			if (rankingModel != null && streamPath != null
					&& streamPath.equals(rankingModel.getVideoUrl())) {
				StringBuilder text = new StringBuilder();
				if (rankingModel.getUserDetailModel() != null
						&& rankingModel.getUserDetailModel().getUserName() != null) {
					text.append(rankingModel.getUserDetailModel().getUserName());
				}
				String rank = rankingModel.getFormattedRank();
				// The formatted rank is preferred, and the numeric rank is used only when it is
				// positive. With a name, the result reads "name - Rank 3".
				if (rank == null && rankingModel.getRank() > 0) {
					rank = String.valueOf(rankingModel.getRank());
				}
				if (rank != null) {
					if (text.length() > 0) {
						text.append(" - ");
					}
					text.append("Rank ").append(rank);
				}
				return text.toString();
			}
		}
		return null;
	}

	private <T> T fromJson(String json, Class<T> type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (JsonParseException e) {
			Logger.debug("Video stream info not readable " + e);
			return null;
		}
	}

	private void append(StringBuilder builder, String text) {
		// Null or empty parts are skipped, and the three-space separator goes only between parts.
		if (text != null && text.length() > 0) {
			if (builder.length() > 0) {
				builder.append("   ");
			}
			builder.append(text);
		}
	}

	private void setTextOrHide(TextView textView, String text) {
		// Whitespace-only text hides the view, and GONE frees its space.
		if (text != null && text.trim().length() > 0) {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Minutes and seconds, e.g. 125000 ms gives "02:05".
	 */
	private String formatTime(long millis) {
		// toSeconds truncates, so 125999 ms still gives "02:05". Minutes are not capped: 3600000
		// gives "60:00".
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPrepared && txtRealTimer.getVisibility() == View.VISIBLE) {
			timerHandler.removeCallbacks(timerRunnable);
			timerHandler.post(timerRunnable);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the loop so it does not poll the player while the screen is paused.
		timerHandler.removeCallbacks(timerRunnable);
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before stopPlayback so no tick reads the position of a stopped player.
		timerHandler.removeCallbacks(timerRunnable);
		if (videoView != null) {
			videoView.stopPlayback();
		}
		super.onDestroy();
	}
}
