/*
 * Level-select screen: builds a 4 by 5 grid of twenty buttons and enables those below
 * Constants.MAX_LEVEL. Tapping an open level saves it as the current level with score 0 and starts
 * GameActivity. The return button opens ReturnMenuDialog through onCreateDialog.
 */
package com.evdevel.xcsg.mm313;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evdevel.components.BitMapNumber;
import com.evdevel.dialog.ReturnMenuDialog;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

public class SelectedActivity extends BaseActivity {
	/** 当前关卡索引 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select);
		init();
	}

	/**
	 * index starts at 0 and is only ever incremented, so init must run once per instance for the
	 * buttons to be numbered 0 to 19.
	 */
	public void init() {
		BitMapNumber openNum = new BitMapNumber(BitmapFactory.decodeResource(getResources(), R.drawable.select_open_num), 10, BitMapNumber.horizontal);
		BitMapNumber closeNum = new BitMapNumber(BitmapFactory.decodeResource(getResources(), R.drawable.select_close_num), 10, BitMapNumber.horizontal);
		TableLayout tablelayout = (TableLayout) findViewById(R.id.tablelayout);
		for (int i = 0; i < 4; i++) {
			TableRow tableRow = new TableRow(this);
			for (int j = 0; j < 5; j++) {
				ViewGroup buttonGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.selectbutton, null);
				final ImageButton imagebutton = (ImageButton) buttonGroup.findViewById(R.id.button);
				ImageView imageView = (ImageView) buttonGroup.findViewById(R.id.num);
				// With MAX_LEVEL 5, buttons 0 to 4 are open and labelled 1 to 5. The other fifteen
				// show the locked image and get no listener.
				if (index < Constants.MAX_LEVEL) {
					imagebutton.setImageResource(R.drawable.select_open);
					// The view id stores the zero-based level so the listener can read it back
					// after index has moved on.
					imagebutton.setId(index);
					imageView.setImageBitmap(openNum.getBitmapNumber(index + 1));
					imagebutton.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SelectedActivity.this.editor.putBoolean("isfinish", true);
							// currentLevel is saved zero-based while select_level is sent
							// one-based: button 3 saves 3 and sends 4.
							SelectedActivity.this.editor.putInt("currentLevel", imagebutton.getId());
							SelectedActivity.this.editor.putInt("currentScore", 0);
							SelectedActivity.this.editor.commit();
							isGameOnclick = true;
							SoundPlayer.setContinue(false);
							Intent intent = new Intent(SelectedActivity.this, GameActivity.class);
							intent.putExtra("select_level", imagebutton.getId() + 1);
							intent.putExtra("tempParm", 2);
							startActivity(intent);
							// Finishing here means the back key from the game does not return to
							// this grid.
							finish();
						}
					});
				} else {
					imagebutton.setImageResource(R.drawable.close);
					imageView.setImageBitmap(closeNum.getBitmapNumber(index + 1));
				}
				tableRow.addView(buttonGroup);
				index++;
			}
			tablelayout.addView(tableRow);
		}
		ImageButton se_ret_menu = (ImageButton) findViewById(R.id.se_ret_menu);
		se_ret_menu.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(RETURN_MENU_DIALOG);
			}

		});

	}

	public void menu() {
		isGameOnclick = true;
		Intent intent = new Intent(this, MenuActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog myDialog = null;
		// Only RETURN_MENU_DIALOG builds a dialog; any other id returns null.
		switch (id) {
		case RETURN_MENU_DIALOG:
			 myDialog = new ReturnMenuDialog(SelectedActivity.this);
			break;
		default:
			break;
		}
		return myDialog;
	}

}
