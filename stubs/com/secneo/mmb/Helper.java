/*
 * Stand-in for an app packer's loader, which can't be had here. Nothing in this build is packed,
 * so there is nothing to load and install does nothing.
 */
package com.secneo.mmb;

import android.app.Application;

public class Helper {

	public static void install(Application application) {
	}
}
