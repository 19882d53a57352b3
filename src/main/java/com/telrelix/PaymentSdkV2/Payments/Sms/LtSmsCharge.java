/*
 * Drives the SMS charge screens inside a host Activity. One shared instance keeps a stack of
 * Charge screens and swaps the top one into a single container layout. Callers first run
 * initChannelDataFromIntent, which stores both Activities and builds the SMSCharge channel from
 * Intent extras. They then run initAllCharges, which inflates the registered views. pushCharges
 * and popCharge rely on both steps. onTouch dispatches to handleSMSCharge only while the current
 * type is SMS. Closing through that handler, or through the button wired in initAllCharges, posts
 * a pay status on a background PostPayStatusThread and then finishes the Activity.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Payments.Sms.Charge.ChargeType;
import com.telrelix.PaymentSdkV2.Payments.Sms.Mix.LocalUtil;
import com.telrelix.PaymentSdkV2.Payments.Sms.Mix.Utils;
import com.telrelix.PaymentSdkV2.Payments.Sms.Mix.VirtualOPThreadUtil;

import java.util.ArrayList;
import java.util.Stack;

public class LtSmsCharge implements OnTouchListener{
    //计费主流程
    private static LtSmsCharge ltCharge = null;
    private Activity hostActivity;//原计费点Activity
    /**
     * Set together with hostActivity only in initChannelDataFromIntent. This one supplies toasts,
     * the Intent and finish(), while hostActivity supplies views and resources.
     */
    private Activity context;//当前计费Activity
    private Charge.ChargeType curChargeType; //当前计费类型
    /**
     * The top entry is the screen shown in the container. popCharge never removes the last entry.
     */
    private Stack<Charge> allStackCharges = null;
    private boolean isExternal = false; //其它计费方式flag
    public VirtualOPThreadUtil virtualthread;//虚拟货币计费
    public ProgressDialog pgdlg = null;

    public ProgressDialog ProgressDialog = null;

    /**
     * Every registered screen; getCharge searches it by type.
     */
    private ArrayList<Charge> allCharges = null;//显示计费layout
    private boolean external_charge_flag = false;
    /**
     * Static and shared by all instances. When the Activity closes it picks the status sent: 3
     * while false, 2 once true.
     */
    public static boolean hasPay = false;

    private PayInfo payInfo = null;
    private SMSCharge ltChannel = null;
    public String needPayVirtualMoney = "200";
    public String needPayMoney = "1.99";
    public boolean isPayPalFlag = false;

    public LtSmsCharge(){
        allStackCharges = new Stack<Charge>();
        allCharges = new ArrayList<Charge>();
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static LtSmsCharge Instance(){
        if(ltCharge == null){
            ltCharge = new LtSmsCharge();
        }
        return ltCharge;
    }

    /**
     * 验证计费过程中的用户行为，然后决定计费流程
     */
    private void handleChina(View v, MotionEvent event) {
        // Acts only on ACTION_UP, so one press-and-release triggers once. It then branches on the
        // touched view's id. The network-dependent branches show the localized NO_NET string
        // instead when Utils reports no network.
        if(event.getAction() == MotionEvent.ACTION_UP){
            int viewId = v.getId();
            if(viewId == 2131165881){//取消
                context.finish();
            }else if(viewId == 2131165852){
                displaySMSChargeView();
            }else if(viewId == 2131165854){
                Toast.makeText(context, "获取乐币正在建设中", Toast.LENGTH_LONG).show();
            }else if(viewId == 2131165849){
                if(!Utils.IsNetworkAvailable(context)){
                    Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(), "NO_NET"), Toast.LENGTH_LONG).show();
                }else{
                    LtSmsCharge.this.pushCharges(ChargeType.CONFIRM);
                }
            }else if(viewId == 2131165842){
                if(!Utils.IsNetworkAvailable(context)){
                    Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(), "NO_NET"), Toast.LENGTH_LONG).show();
                }else{
                    // Inflates a form layout into an AlertDialog. Its buttons have null listeners,
                    // so both only dismiss it. The labels are filled from localized strings after
                    // show().
                    View view = View.inflate(context, 2130903214, null);
                    TextView tv_nickname = (TextView)view.findViewById(2131165802);
                    TextView tv_username = (TextView)view.findViewById(2131165804);
                    TextView tv_password = (TextView)view.findViewById(2131165806);
                    TextView tv_email = (TextView)view.findViewById(2131165808);
                    new AlertDialog.Builder(context)
                            .setIcon(0)
                            .setTitle(LocalUtil.getLocalString(hostActivity.getResources(), "ACCOUNT_BINDING"))
                            .setView(view)
                            .setPositiveButton("OK", null)
                            .setNegativeButton("Cancel", null)
                            .show();
                    tv_nickname.setText(LocalUtil.getLocalString(hostActivity.getResources(), "NICKNAME"));
                    tv_username.setText(LocalUtil.getLocalString(hostActivity.getResources(), "USERNAME"));
                    tv_password.setText(LocalUtil.getLocalString(hostActivity.getResources(), "PASSWORD"));
                    tv_email.setText(LocalUtil.getLocalString(hostActivity.getResources(), "EMAIL"));
                }
            }
        }
    }

    /**
     * 活动Confirm监听
     */
    private void handleConfirmCharge(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            int viewId = v.getId();
            if(viewId == 2131165881){
                // Goes back one screen through the shared stack instead of finishing the Activity.
                ltCharge.popCharge();
            }else if(viewId == 2131165813){
                // Passes the literal "200", not the needPayVirtualMoney field.
                virtualthread.startConsumeVirtualThread("200");

            }
        }
    }

    /**
     * 其他计费方式按钮点击事件
     */
    private void handleExternal(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){//按下去弹起
            int viewId = v.getId();//ID标记
            if(viewId == 2131165881){
                ltCharge.popCharge();
            }else if(viewId == 2131165876){
                //paypal充值
                if(!Utils.IsNetworkAvailable(context)){
                    Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(), "NO_NET"), Toast.LENGTH_LONG).show();
                }else{
                    // Set before pushing PAYPAL. popCharge and the PAYPAL branch of
                    // handleExternalChargeSelect clear it.
                    external_charge_flag = true;
                    // Once isPayPalFlag is true, a toast is shown instead of opening the PAYPAL
                    // screen again.
                    if(!LtSmsCharge.this.isPayPalFlag){
                        LtSmsCharge.this.pushCharges(Charge.ChargeType.PAYPAL);
                    }else{
                        Toast.makeText(context, "To pay has been successfully", Toast.LENGTH_LONG).show();
                    }
                }
            }else if(viewId == 2131165878){
                if(!Utils.IsNetworkAvailable(context)){
                    Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(), "NO_NET"), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, "获取乐币正在建设中！", Toast.LENGTH_LONG).show();
                }
            }else if(viewId == 2131165873){
                if(!Utils.IsNetworkAvailable(context)){
                    Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(), "NO_NET"), Toast.LENGTH_LONG).show();
                }else{
                    LtSmsCharge.this.pushCharges(ChargeType.CONFIRM);
                }
            }else if(viewId == 2131165866){//账户绑定
                if(!Utils.IsNetworkAvailable(context)){
                    Toast.makeText(context, LocalUtil.getLocalString(hostActivity.getResources(), "NO_NET"), Toast.LENGTH_LONG).show();
                }else{
                    View view = View.inflate(context, 2130903214, null);
                    TextView tv_nickname = (TextView)view.findViewById(2131165802);
                    TextView tv_username = (TextView)view.findViewById(2131165804);
                    TextView tv_password = (TextView)view.findViewById(2131165806);
                    TextView tv_email = (TextView)view.findViewById(2131165808);
                    new AlertDialog.Builder(context)
                            .setIcon(0)
                            .setTitle(LocalUtil.getLocalString(hostActivity.getResources(), "ACCOUNT_BINDING"))
                            .setView(view)
                            .setPositiveButton("OK", null)
                            .setNegativeButton("Cancel", null)
                            .show();
                    tv_nickname.setText(LocalUtil.getLocalString(hostActivity.getResources(), "NICKNAME"));
                    tv_username.setText(LocalUtil.getLocalString(hostActivity.getResources(), "USERNAME"));
                    tv_password.setText(LocalUtil.getLocalString(hostActivity.getResources(), "PASSWORD"));
                    tv_email.setText(LocalUtil.getLocalString(hostActivity.getResources(), "EMAIL"));
                }
            }
        }
    }

    //分支计费
    private void handleExternalChargeSelect(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){//按下去弹起
            int viewId = v.getId();//ID标记
            if(viewId == 2131165881){
                context.finish();
            }else if(viewId == 2131165817){//paypal
                // Reaches the same PAYPAL screen as handleExternal, but with the flag cleared
                // instead of set.
                external_charge_flag = false;
                LtSmsCharge.this.pushCharges(Charge.ChargeType.PAYPAL);
            }else if(viewId == 2131165818){
                LtSmsCharge.this.pushCharges(Charge.ChargeType.EXTERNAL);
            }
        }
    }

    private void handleSMSCharge(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP){//按下去弹起
            int viewId = v.getId();//ID标记
            if(viewId == 2131165881){
                // Pay type is 2 in both cases; only the status differs with hasPay. The thread
                // posts in the background, and the Activity finishes without waiting for it.
                if(!hasPay){
                    new PostPayStatusThread(3, 2, Utils.getIMEI(context)).start();
                }else{
                    new PostPayStatusThread(2, 2, Utils.getIMEI(context)).start();
                }
                context.finish();
            }else if(viewId == 2131165837){
                // With a null channel, for example when initChannelDataFromIntent never ran or its
                // parsing threw, the confirm touch does nothing.
                SMSCharge channel = ltCharge.getChannel();
                if(channel != null){
                    channel.confirmSmsCharge();
                }
            }
        }
    }

    //短信充虚拟
    private void handleSMSChargeVirtual(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP){//按下去弹起
            int viewId = v.getId();//ID标记
            if(viewId == 2131165881){
                ltCharge.popCharge();
            }
        }
    }

    /**
     * Ignores type and always sets up the SMS view.
     */
    private void initChargeViews(ChargeType type){
        initSMSView();
    }

    /**
     * Looks views up in hostActivity, so it only finds them once pushCharges has added the screen
     * to the host's container.
     */
    private void initSMSView(){
        Resources r = this.hostActivity.getResources();
        Drawable d = r.getDrawable(2130837813);
        LinearLayout l = (LinearLayout)this.hostActivity.findViewById(2131165831);
        if(l != null){
            l.setBackgroundDrawable(d);
        }
        TextView tv = (TextView)this.hostActivity.findViewById(2131165835);
        // A missing "param2" extra appears as the text "null" after the prefix, because of string
        // concatenation.
        tv.setText("支付描述：" + context.getIntent().getStringExtra("param2"));
        Button btn = (Button)this.hostActivity.findViewById(2131165837);
        btn.setText("确认发送");
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads the static field, so it uses the shared instance's channel even if this
                // listener was created on another instance.
                SMSCharge channel = LtSmsCharge.ltCharge.getChannel();
                if(channel != null){
                    channel.confirmSmsCharge();
                }
            }

        });
    }


    public ChargeType chargeType(){
        return this.curChargeType;
    }

    public void displaySMSChargeView(){
        // If the channel reports the SMS already sent, a toast is shown and the current screen
        // stays. Otherwise it pushes the SMS screen and calls checkChannelDesc. Both paths need a
        // non-null channel.
        if(this.getChannel().isSendOut()){
            Toast.makeText(context, "短信支付已成功", Toast.LENGTH_LONG).show();
        }else{
            pushCharges(ChargeType.SMS);
            this.getChannel().checkChannelDesc();
        }
    }

    public SMSCharge getChannel(){
        return this.ltChannel;
    }

    /**
     * Linear search that returns the first Charge whose type matches, or null when none does.
     */
    public Charge getCharge(ChargeType type){
        for (Charge c : this.allCharges) {
            if(c.chargeType() == type){
                return c;
            }
        }
        return null;
    }


    //初始化各种应该启用的计费view
    public void initAllCharges(){
        // Clears both collections first, so a repeat call rebuilds them instead of adding
        // duplicates. The stack stays empty until pushCharges runs.
        allStackCharges.clear();
        allCharges.clear();
        //短信充值
        View smsCharge = View.inflate(context, 2130903220, null);
        Charge smschargebj = new Charge(ChargeType.SMS, smsCharge, true);
        allCharges.add(smschargebj);

        ((Button)hostActivity.findViewById(2131165881)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasPay){
                    new PostPayStatusThread(3, 2, Utils.getIMEI(context)).start();
                }else{
                    new PostPayStatusThread(2, 2, Utils.getIMEI(context)).start();
                }
                context.finish();
            }
        });
    }

    public void initChannelDataFromIntent(Activity hostActivity, Activity context){
        this.hostActivity = hostActivity;
        this.context = context;
        Intent intent = context.getIntent();
        try{
            if(intent != null){
                String fee = intent.getStringExtra("Fee");
                // A missing or empty Fee defaults to 10, and "50" gives 50. A non-numeric value
                // throws before ltChannel is replaced, and the catch below swallows it.
                int num = (null != fee && !fee.isEmpty()) ? Integer.parseInt(fee) : 10;
                String channelId = intent.getStringExtra("channelId");
                String gameId = intent.getStringExtra("gameId");
                String cpId = intent.getStringExtra("cpId");
                ltChannel = new SMSCharge(channelId, cpId, gameId, hostActivity, context);
                ltChannel.setFee(num);
                // Copies extras param0 to param4 into the channel under keys "{0}" to "{4}",
                // skipping missing or empty ones. For example, param2=" gold " is stored as "{2}"
                // -> "gold".
                for (int i = 0; i < 5; i++) {
                    String param = intent.getStringExtra("param" + i);
                    if(null != param && !param.isEmpty()){
                        ltChannel.addValue("{" + i + "}", param.trim());
                    }
                }
            }
        }catch(Exception e){
            // The exception is printed and swallowed, so the caller cannot tell that setup failed.
            System.out.print(e.getMessage());
        }
    }

    /**
     * 计费流程主入口
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other types are ignored. Returning false leaves the event unconsumed, so the view's own
        // handling still runs.
        if(ltCharge.chargeType() == ChargeType.SMS){
            handleSMSCharge(v, event);
        }
        return false;
    }

    public void popCharge(){
        external_charge_flag = false;
        // Needs at least two entries: it pops the top and shows the new top. With one entry or
        // none it does nothing, and the current screen stays.
        if(ltCharge.allStackCharges.size() > 1){
            Charge c = ltCharge.allStackCharges.pop(); //退栈
            c = ltCharge.allStackCharges.peek(); //显示当前栈顶计费view
            if(c != null){
                curChargeType = c.chargeType();
                LinearLayout l = (LinearLayout)hostActivity.findViewById(2131165883);
                l.removeAllViews();
                // The child gets the container's own width and height as its layout params.
                LayoutParams params = new LayoutParams(l.getLayoutParams().width, l.getLayoutParams().height);
                l.addView(c.chargeView(), params);

            }
        }
    }

    /**
     * 将即将显示的计费view压栈
     * @param type 计费类型
     */
    public void pushCharges(ChargeType type){
        // type must have been registered by initAllCharges. For any other type c is null, and the
        // next lines cannot run.
        Charge c = getCharge(type);
        ltCharge.allStackCharges.push(c);
        curChargeType = c.chargeType();
        LinearLayout l = (LinearLayout)hostActivity.findViewById(2131165883);
        l.removeAllViews();
        LayoutParams params = new LayoutParams(l.getLayoutParams().width, l.getLayoutParams().height);
        l.addView(c.chargeView(), params);
        // Runs after the view is in the container, because initSMSView looks up its children
        // through hostActivity.
        initChargeViews(curChargeType);
    }

    public void unregisterReceiver(){
        // Does nothing when no channel was created.
        if(this.ltChannel != null){
            this.ltChannel.unregisterReceiver();
        }
    }
}
