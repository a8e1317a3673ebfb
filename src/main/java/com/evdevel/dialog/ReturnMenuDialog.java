/*
 * Return-to-menu confirmation shared by GameActivity and SelectedActivity, so the context is held
 * as a BaseActivity. OK removes the dialog; if the game scene ended in failure, it also stores the
 * current score in the ranking database and sets isfinish before calling menu(). Cancel only
 * removes the dialog. The back key is swallowed.
 */
package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.evdevel.db.Database;
import com.evdevel.util.Constants;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;
import com.evdevel.xcsg.mm313.GameActivity;
import com.evdevel.xcsg.mm313.SelectedActivity;

public class ReturnMenuDialog extends AlertDialog {
	private BaseActivity context;

	public ReturnMenuDialog(Context context) {
		super(context);
		this.context = (BaseActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_menu);
		
		ImageButton ask_ok = (ImageButton) findViewById(R.id.ask_ok);
		ImageButton ask_can = (ImageButton) findViewById(R.id.ask_can);
		
		ask_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.RETURN_MENU_DIALOG);
				// Any BaseActivity that is not a GameActivity is cast to SelectedActivity, which
				// throws for any other activity type.
				if(context instanceof GameActivity) {
					if(context.gameScene.GAME_STATUS==context.gameScene.GAME_RESLUT_FAIL){
						// The database name and version 1 match those used in MyDialog, so both
						// dialogs add rows to the same fqddp_rank table.
						Database database = new Database(context, "fqddp_rank", null,1);
						database.save(Constants.CURRENTSCORE);
						SharedPreferences.Editor editor = context.share.edit();
						editor.putBoolean("isfinish", true);//游戏失败，也需要记录分数
						editor.commit();
					}
					((GameActivity)context).menu();
				}else {
					((SelectedActivity)context).menu();
				}
			}
		});
		
		ask_can.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.RETURN_MENU_DIALOG);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
