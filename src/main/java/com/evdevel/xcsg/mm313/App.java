/*
 * Application subclass that only passes itself to Helper.install once the base context is
 * attached, ahead of Application.onCreate.
 */
package com.evdevel.xcsg.mm313;

import android.app.Application;
import android.content.Context;

import com.secneo.mmb.Helper;

public class App extends Application {

    protected void attachBaseContext(Context ctx) {
        super.attachBaseContext(ctx);
        Helper.install(App.this);
    }
}
