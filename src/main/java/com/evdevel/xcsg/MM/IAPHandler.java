package com.evdevel.xcsg.MM;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdevel.xcsg.mm313.BaseActivity;

/**
 * Takes IAPListener's messages on the UI thread. 10000 is the end of billing init, with the
 * result text in obj.
 */
public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;

	private Activity context;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case INIT_FINISH:
			((BaseActivity) context).dismissProgressDialog();
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
