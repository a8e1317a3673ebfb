/*
 * Receives purchase SDK callbacks for a BaseActivity and turns their status codes into readable
 * text with Purchase.getReason. An init result goes to the IAPHandler as an INIT_FINISH message.
 * Query and unsubscribe results are printed and the activity's progress dialog is dismissed. The
 * download and apply hooks do nothing.
 */
package com.evdevel.xcsg.MM;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evdevel.xcsg.mm313.BaseActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
    private final String TAG = "IAPListener";
    private BaseActivity context;
    private IAPHandler iapHandler;

    public IAPListener(Context context, IAPHandler iapHandler) {
        // The cast throws ClassCastException unless the given Context is a BaseActivity, which is
        // needed later for dismissProgressDialog.
        this.context=(BaseActivity)context;
        this.iapHandler=iapHandler;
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

    @Override
    public void onBillingFinish(String code, HashMap info) {
        Log.d(TAG, "billing finish, status code = " + code);
        iapHandler.obtainMessage(10001);
    }

    @Override
    public void onInitFinish(String code) {
        Log.d(TAG, "Init finish, status code = " + code);
        System.err.println("Init finish, status code = " + code);
        // The reason text goes in obj, and sendToTarget delivers INIT_FINISH to iapHandler.
        Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
        String result="初始化结果：";
        result += Purchase.getReason(code);
        message.obj = result;
        message.sendToTarget();
    }

    @Override
    public void onQueryFinish(String code, HashMap info) {
        Log.d(TAG, "license finish, status code = " + code);
        iapHandler.obtainMessage(10002);
        String result="查询成功,该商品已购买";
        // Only the code "1050000" keeps the success text and has details appended. Any other code
        // replaces the text with the SDK's reason string.
        if(!"1050000".equals(code)){
            result = "查询结果：" + Purchase.getReason(code);
        }else{
            // LeftDay, OrderId and Paycode are each appended only when present and not blank, so
            // an OrderId of "  " adds nothing. The info map is only read on this branch.
            String leftday = (String) info.get("LeftDay");
            if(leftday!=null&&leftday.trim().length()!=0){
                result = result +",剩余时间 ： "+leftday;
            }

            String orderID = (String) info.get("OrderId");
            if(orderID!=null&&orderID.trim().length()!=0){
                result = result+",OrderID ： "+orderID ;
            }

            String paycode = (String)info.get("Paycode");
            if(paycode!=null&&paycode.trim().length()!=0){
                result = result+",Paycode:"+paycode ;
            }

        }
        System.out.println(result);
        // The dialog is dismissed whatever the query outcome.
        context.dismissProgressDialog();
    }

    @Override
    public void onUnsubscribeFinish(String code) {
        String result="退订结果：" + Purchase.getReason(code);
        System.out.println(result);
        context.dismissProgressDialog();
    }

}
