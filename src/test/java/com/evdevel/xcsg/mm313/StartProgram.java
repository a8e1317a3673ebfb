/*
 * Boots the application and the manifest's launcher activity, then prints the application class,
 * the screen class and the resource name of each image button. The button names come from a
 * depth-first walk of the content view. Views that are neither image buttons nor groups print
 * nothing, so text and plain images do not appear. It asserts nothing; the printed lines are its
 * output.
 */
package com.evdevel.xcsg.mm313;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): boots App and the manifest's launcher activity in Robolectric
 * and prints the screen that came up, its activity and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("application: " + app.getClass().getName());
		System.out.println("screen: " + screen.getClass().getName());
		print(screen.findViewById(android.R.id.content), app);
	}

	private void print(View view, Application app) {
		if (view instanceof ImageButton) {
			// Robolectric records the resource id a drawable was created from, and
			// getResourceEntryName turns it into its name.
			int image = shadowOf(((ImageButton) view).getDrawable()).getCreatedFromResId();
			System.out.println("button: " + app.getResources().getResourceEntryName(image));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), app);
			}
		}
	}
}
