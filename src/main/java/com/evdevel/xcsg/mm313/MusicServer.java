package com.evdevel.xcsg.mm313;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evdevel.util.SoundPlayer;

/**
 * 背景音乐服务。Every screen starts it; each start hands SoundPlayer the Context it plays with.
 */
public class MusicServer extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SoundPlayer.init(getApplicationContext());
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		SoundPlayer.release();
		super.onDestroy();
	}
}
