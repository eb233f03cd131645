package com.renvetix.application;

import java.util.ArrayList;

import android.app.Activity;
import android.app.Application;

/**
 * The app's Application. It holds the stack of open activities, which each
 * AbstractFragmentActivity joins when it is created and leaves when it is destroyed, so that the
 * whole stack can be finished at once.
 */
public class ApplicationController extends Application {

	public static ArrayList<Activity> activityStack = new ArrayList<Activity>();
}
