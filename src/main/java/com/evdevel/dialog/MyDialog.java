/*
 * Level-result dialog registered as CUSTOMER_DIALOG. It reads gameScene.GAME_STATUS to pick
 * failure or success artwork and, later, to decide what OK does, and it shows
 * Constants.CURRENTSCORE drawn by the activity's levelNum. A win on level 20 saves the score to
 * the ranking database and resets the stored progress as soon as the dialog is created. On
 * success, OK loads the next level through gameScene.initLevel, first raising and persisting
 * Constants.MAX_LEVEL when the current level has reached it; past level 20 it calls toAllPass. On
 * failure, OK queues STOP_FAILDIALOG and cancel returns to the menu.
 */
package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evdevel.components.GameScene;
import com.evdevel.db.Database;
import com.evdevel.util.Constants;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;
import com.evdevel.xcsg.mm313.GameActivity;
import com.evdevel.xcsg.mm313.ShopActivity;

public class MyDialog extends AlertDialog {
	private GameActivity context;
	private GameScene gameScene;

	public MyDialog(Context context, GameScene gameScene) {
		super(context);
		this.gameScene = gameScene;
		this.context = (GameActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		ImageView first = (ImageView) findViewById(R.id.first);
		ImageView second = (ImageView) findViewById(R.id.second);
		ImageView player = (ImageView) findViewById(R.id.player);
		ImageView score_temp = (ImageView) findViewById(R.id.score_temp);
		score_temp.setImageBitmap(context.levelNum.drawScore(Constants.CURRENTSCORE));

		// The status is read here, at creation; if it is neither fail nor success, the images keep
		// their layout defaults.
		if (gameScene.GAME_STATUS == gameScene.GAME_RESLUT_FAIL) {// 失败
			first.setImageResource(R.drawable.fail_fist);
			second.setImageResource(R.drawable.fail_second);
			player.setImageResource(R.drawable.menu_option_ui);
		} else if (gameScene.GAME_STATUS == gameScene.GAME_RESLUT_SUCCESS) {// 胜利了
			// onCreate runs each time the dialog is created, so the score is saved and the
			// progress reset every time a level-20 win is shown. The reset writes currentLevel 1,
			// currentScore 0 and isfinish true.
			if (Constants.CURRENTLEVEL == 20) {
				//提交排名
				Database database = new Database(context, "fqddp_rank", null,1);
				database.save(Constants.CURRENTSCORE);
				
				SharedPreferences.Editor edit = context.share.edit();
				edit.putInt("currentLevel", 1);
				edit.putInt("currentScore", 0);
				edit.putBoolean("isfinish", true);
				edit.commit();//游戏通关
				
			}

			first.setImageResource(R.drawable.success_first);
			second.setImageResource(R.drawable.success_second);
			player.setImageResource(R.drawable.game_return_ui);
		}
		ImageButton okbutton = (ImageButton) findViewById(R.id.d_ok);

		ImageButton canbutton = (ImageButton) findViewById(R.id.d_can);
		// On success cancel is hidden, leaving OK as the only way forward; cancel's listener acts
		// only on failure anyway.
		if (gameScene.GAME_STATUS == gameScene.GAME_RESLUT_SUCCESS)
			canbutton.setVisibility(View.INVISIBLE);

		okbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.CUSTOMER_DIALOG);
				if (gameScene.GAME_STATUS == gameScene.GAME_RESLUT_FAIL) {
					// The showDialog call is queued on context.handler instead of running inside
					// this click, so it runs after the removal above.
					context.handler.post(new Runnable() {
						
						public void run() {
							context.showDialog(BaseActivity.STOP_FAILDIALOG);
						}
					});
				} else if (gameScene.GAME_STATUS == gameScene.GAME_RESLUT_SUCCESS) {
					// For example, CURRENTLEVEL 3 with MAX_LEVEL 5 loads level 4 and leaves
					// MAX_LEVEL as it is. CURRENTLEVEL 5 with MAX_LEVEL 5 raises MAX_LEVEL to 6,
					// stores it as "max_level" and loads level 6. The under-5 branch and the else
					// branch take the same steps.
					if (Constants.CURRENTLEVEL < 20) {
						if (Constants.CURRENTLEVEL < Constants.MAX_LEVEL) {
							gameScene.initLevel(Constants.CURRENTLEVEL + 1);
						} else {
							if (Constants.CURRENTLEVEL < 5) {
								// MAX_LEVEL is never raised past 20.
								if (Constants.MAX_LEVEL != 20) {
									if (Constants.CURRENTLEVEL >= Constants.MAX_LEVEL) {
										Constants.MAX_LEVEL++;
										gameScene.editor.putInt("max_level", Constants.MAX_LEVEL);
										gameScene.editor.commit();
										System.out.println("CURRENTLEVEL<5解锁："+ Constants.MAX_LEVEL);
									}
								}
								gameScene.initLevel(Constants.CURRENTLEVEL + 1);// 解锁下一关

							} else {
								if (Constants.MAX_LEVEL != 20) {
									if (Constants.CURRENTLEVEL >= Constants.MAX_LEVEL) {
										Constants.MAX_LEVEL++;// 设置最大关解锁
										gameScene.editor.putInt("max_level", Constants.MAX_LEVEL);
										gameScene.editor.commit();
										System.out.println("CURRENTLEVEL<5解锁："+ Constants.MAX_LEVEL);
									}
								}
								gameScene.initLevel(Constants.CURRENTLEVEL + 1);// 解锁下一关
							}

						}
					} else {// 游戏通关
						// Reached when CURRENTLEVEL is 20 or more.
						context.toAllPass();
					}

				}
			}
		});
		canbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gameScene.GAME_STATUS == gameScene.GAME_RESLUT_FAIL) {
					context.return_menu();
				}
			}
		});
		ImageButton dialogshop = (ImageButton) findViewById(R.id.dialogshop);
		dialogshop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static flag is set before ShopActivity starts, so it is already set when
				// that activity runs.
				BaseActivity.isGameOnclick = true;
				Intent intent = new Intent(context, ShopActivity.class);
				context.startActivity(intent);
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
