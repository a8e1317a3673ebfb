/*
 * Leaderboard screen: reads up to ten scores from the fqddp_rank database and adds one inflated
 * row per place. Each row pairs a rank digit cut from a sprite strip with the score drawn by
 * BitMapNumber.
 */
package com.evdevel.xcsg.mm313;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.evdevel.components.BitMapNumber;
import com.evdevel.db.Database;
import com.evdevel.xcsg.activitymm.R;

import java.util.List;

public class RankActivity extends BaseActivity {

	private List<Integer> rankScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);
		BitMapNumber bitnum = new BitMapNumber(BitmapFactory.decodeResource(getResources(), R.drawable.score2), 10, BitMapNumber.horizontal);
		Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.rank_num);
		// The strip holds ten equal frames; a 300-pixel-wide strip gives 30-pixel frames, with
		// frame i starting at x = 30 * i.
		int prewidth = source.getWidth() / 10;
		int preheight = source.getHeight();
		Bitmap[] rank_nums = new Bitmap[10];
		for (int i = 0; i < rank_nums.length; i++) {
			rank_nums[i] = Bitmap.createBitmap(source, prewidth * i, 0, prewidth, preheight);
		}
		Database database = new Database(this, "fqddp_rank", null, 1);
		rankScore = database.getTop(10);
		int size = rankScore.size();
		// getTop may return fewer than ten scores, so the list is padded with nulls up to ten.
		// This keeps rankScore.get(i) in the loop below in range, and a null place is drawn as 0.
		if (size < 10) {
			for (int i = 0; i < 10 - size; i++) {
				rankScore.add(null);
			}
		}
		TableLayout layout = (TableLayout) findViewById(R.id.ranklayout);
		for (int i = 0; i < 10; i++) {
			ViewGroup buttonGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.rankbutton, null);
			ImageView rank_num_id = (ImageView) buttonGroup.findViewById(R.id.rank_num_id);
			rank_num_id.setImageBitmap(rank_nums[i]);
			ImageView rank_score = (ImageView) buttonGroup.findViewById(R.id.rank_score);
			rank_score.setImageBitmap(bitnum.getBitmapNumber(rankScore.get(i) == null ? 0 : rankScore.get(i)));
			layout.addView(buttonGroup);
		}
	}

	public void back(View view) {
		isGameOnclick = true;
		finish();
	}

}
