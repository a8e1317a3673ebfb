/*
 * Shop screen with two kinds of purchase. The buy buttons (time, hint, refresh, gift, bfdlb) each
 * call purchase.order with a fixed pay code and the shared mListener. The SDK's onBillingFinish
 * callback then raises the tip counters in Constants and saves them under max_tip1 to max_tip3.
 * The daoju buttons instead spend 20 coins from Constants.GLOD_COUNT and save raised tip counts.
 * purchase is fetched in onCreate before any button can call order.
 */
package com.evdevel.xcsg.mm313;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.evdevel.components.BitMapNumber;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 商店界面
 */
public class ShopActivity extends BaseActivity {

	private ImageButton[] gold1s, gold2s;
	private Bitmap[] bitmaps1, bitmaps2;
	private BitMapNumber bitnum;
	private ImageView goldcount;
	private Map<Integer, Integer> map;
	/** 第一排金币图片id **/
	private int[] bitmaps1Id = { R.drawable.gold1_10, R.drawable.gold1_20, R.drawable.gold1_40, R.drawable.gold1_70, R.drawable.gold1_100 };
	/** 第二排金币图片id **/
	private int[] bitmaps2Id = { R.drawable.gold2_10, R.drawable.gold2_20, R.drawable.gold2_40, R.drawable.gold2_70, R.drawable.gold2_100 };
	/** 购买金币所需人民币 **/
	private int[] payMoney = { 10, 20, 40, 70, 100 };

	/**
	 * Static, and reassigned from Purchase.getInstance() by every onCreate.
	 */
	public static Purchase purchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);
		purchase = Purchase.getInstance();
		init();
	}

	/**
	 * Only onBillingFinish does any work; the other callbacks are empty.
	 */
	OnPurchaseListener mListener = new OnPurchaseListener() {
		 @Override
	        public void onInitFinish(String code) {
		 }

		 @Override
	        public void onBillingFinish(String code, HashMap arg1) {
	            // result keeps this text unless the code differs, and it is only printed.
	            String result = "订购结果：订购成功";
	            String paycode = (String) arg1.get("Paycode");
	            // On code 1030000 each independent paycode check below applies. Pay code ending 01
	            // adds 1 to MAX_TIP1 and shows a toast, 02 adds 1 to MAX_TIP3, 03 changes nothing,
	            // 04 adds 3 to MAX_TIP2, and 05 and 06 add 2 and 5 to all three. Every change is
	            // committed before the callback ends.
	            if ("1030000".equalsIgnoreCase(code)) {
	                if ("30000900074201".equals(paycode)) {
	                    Constants.MAX_TIP1++;
	                    ShopActivity.this.editor.putInt("max_tip1", Constants.MAX_TIP1);
	                    ShopActivity.this.editor.commit();
	                    Toast.makeText(ShopActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
	                    System.out.println("购买成功********************************");
	                    System.out.println("MAX_TIP1 = " + Constants.MAX_TIP1);
	                }
	                if ("30000900074202".equals(paycode)) {
	                    // 购买了道具二
	                    Constants.MAX_TIP3++;
	                    ShopActivity.this.editor.putInt("max_tip3", Constants.MAX_TIP3);
	                    ShopActivity.this.editor.commit();
	                }
	                if ("30000900074203".equals(paycode)) {
	                    // 购买了道具三
	                }
	                if ("30000900074204".equals(paycode)) {
	                    // 购买了道具四
	                    Constants.MAX_TIP2 += 3;
	                    ShopActivity.this.editor.putInt("max_tip2", Constants.MAX_TIP2);
	                    ShopActivity.this.editor.commit();
	                }
	                if ("30000900074205".equals(paycode)) {
	                    // With every counter at 3, this pack leaves all three at 5, both in
	                    // Constants and in the stored values.
	                    Constants.MAX_TIP1 += 2;
	                    Constants.MAX_TIP2 += 2;
	                    Constants.MAX_TIP3 += 2;
	                    ShopActivity.this.editor.putInt("max_tip1", Constants.MAX_TIP1);
	                    ShopActivity.this.editor.putInt("max_tip2", Constants.MAX_TIP2);
	                    ShopActivity.this.editor.putInt("max_tip3", Constants.MAX_TIP3);
	                    ShopActivity.this.editor.commit();
	                }
	                if ("30000900074206".equals(paycode)) {
	                    Constants.MAX_TIP1 += 5;
	                    Constants.MAX_TIP2 += 5;
	                    Constants.MAX_TIP3 += 5;
	                    ShopActivity.this.editor.putInt("max_tip1", Constants.MAX_TIP1);
	                    ShopActivity.this.editor.putInt("max_tip2", Constants.MAX_TIP2);
	                    ShopActivity.this.editor.putInt("max_tip3", Constants.MAX_TIP3);
	                    ShopActivity.this.editor.commit();
	                }
	            } else {
	                // Any other code only changes the printed text; no counter moves.
	                result = "订购结果：" + Purchase.getReason(code);
	            }

	            // Runs for every result, success or not.
	            ShopActivity.this.dismissProgressDialog();
	            System.out.println(result);
		 }
		 @Override
	        public void onQueryFinish(String code, HashMap arg1) {
		 }
		 @Override
	        public void onUnsubscribeFinish(String code) {
		 }
		@Override
		public void onAfterApply() {
			
		}

		@Override
		public void onAfterDownload() {
			
		}

		@Override
		public void onBeforeApply() {
			
		}

		@Override
		public void onBeforeDownload() {
			
		}
	};
	/**
	 * This pay code is credited in onBillingFinish as one extra MAX_TIP1. Exceptions from order
	 * are only logged, and the music is paused either way.
	 */
	public void time(View view) {
		isGameOnclick = true;
		if (mListener != null && this != null) {

			try {
				// 3. 购买
				purchase.order(this, "30000900074201", mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SoundPlayer.pauseMusic();
		}
	}

	/**
	 * Orders the pay code credited as three extra MAX_TIP2; same pattern as time() but without
	 * setting isGameOnclick.
	 */
	public void hint(View view) {
		if (mListener != null && this != null) {

			try {
				// 3. 购买
				purchase.order(this, "30000900074204", mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SoundPlayer.pauseMusic();
		}
	}

	/**
	 * Orders the pay code credited as one extra MAX_TIP3.
	 */
	public void refresh(View view) {
		if (mListener != null && this != null) {

			try {
				// 3. 购买
				purchase.order(this, "30000900074202", mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SoundPlayer.pauseMusic();
		}
	}

	/**
	 * Orders the pay code credited as two extra of each tip.
	 */
	public void gift(View view) {
		if (mListener != null && this != null) {

			try {
				// 3. 购买
				purchase.order(this, "30000900074205", mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SoundPlayer.pauseMusic();
		}
	}

	/**
	 * Orders the pay code credited as five extra of each tip.
	 */
	public void bfdlb(View view) {
		if (mListener != null && this != null) {

			try {
				// 3. 购买
				purchase.order(this, "30000900074206", mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SoundPlayer.pauseMusic();
		}
	}

	public void init() {
	}
	
	public void back(View v) {
		isGameOnclick = true;
		// Result code 1 reaches only a caller that used startActivityForResult; MenuActivity.shop
		// uses startActivity.
		setResult(1);
		finish();
	}

	/**
	 * Needs at least 20 coins; a balance of 25 becomes 5. The stored max_tip values are the
	 * Constants counters plus 2 each, while the Constants counters themselves stay as they are.
	 */
	public void daoju0(View v) {
		if (Constants.GLOD_COUNT < 20) {
			Toast.makeText(this, "您的金币不足", Toast.LENGTH_SHORT).show();
		} else {
			Constants.GLOD_COUNT -= 20;
			this.editor.putInt("gold_count", Constants.GLOD_COUNT);
			this.editor.putInt("max_tip1", Constants.MAX_TIP1 + 2);
			this.editor.putInt("max_tip2", Constants.MAX_TIP2 + 2);
			this.editor.putInt("max_tip3", Constants.MAX_TIP3 + 2);
			this.editor.commit();
		}
	}

	/**
	 * Same 20-coin cost; stores MAX_TIP1 plus 5 and shows a confirmation toast.
	 */
	public void daoju1(View v) {
		if (Constants.GLOD_COUNT < 20) {
			Toast.makeText(this, "您的金币不足", Toast.LENGTH_SHORT).show();
		} else {
			Constants.GLOD_COUNT -= 20;
			this.editor.putInt("gold_count", Constants.GLOD_COUNT);
			this.editor.putInt("max_tip1", Constants.MAX_TIP1 + 5);
			this.editor.commit();
			Toast.makeText(this, "时间", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same 20-coin cost; stores MAX_TIP3 plus 5.
	 */
	public void daoju2(View v) {
		if (Constants.GLOD_COUNT < 20) {
			Toast.makeText(this, "您的金币不足", Toast.LENGTH_SHORT).show();
		} else {
			Constants.GLOD_COUNT -= 20;
			this.editor.putInt("gold_count", Constants.GLOD_COUNT);
			this.editor.putInt("max_tip3", Constants.MAX_TIP3 + 5);
			this.editor.commit();
		}
	}

	/**
	 * Same 20-coin cost; stores MAX_TIP2 plus 5.
	 */
	public void daoju3(View v) {
		if (Constants.GLOD_COUNT < 20) {
			Toast.makeText(this, "您的金币不足", Toast.LENGTH_SHORT).show();
		} else {
			Constants.GLOD_COUNT -= 20;
			this.editor.putInt("gold_count", Constants.GLOD_COUNT);
			this.editor.putInt("max_tip2", Constants.MAX_TIP2 + 5);
			this.editor.commit();
		}
	}

}
