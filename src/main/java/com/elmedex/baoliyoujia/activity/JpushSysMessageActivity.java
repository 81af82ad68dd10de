/*
 * Shows a single system message passed in the launching Intent under a fixed title. The message
 * text comes from the "message" extra, and the isFirst extra decides whether leaving through the
 * title-bar view also opens MainActivity.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.base.BaseActivity;

//系统消息
public class JpushSysMessageActivity extends BaseActivity {

    private ImageView iv_return_sysmsg;
    private TextView tv_title_sysmsg, tv_message_sysmsg;
    private String message;
    private boolean isFirst;

    @Override
    public int getLayout() {
        return R.layout.jpush_sys_msg_details;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Defaults to false when the extra is absent, so going back then only closes this screen.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        //init
        iv_return_sysmsg = (ImageView) findViewById(R.id.iv_return_sysmsg);
        tv_title_sysmsg = (TextView) findViewById(R.id.tv_title_sysmsg);
        tv_message_sysmsg = (TextView) findViewById(R.id.tv_message_sysmsg);

        // The return icon just finishes, without the isFirst check used in OnViewClick.
        iv_return_sysmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JpushSysMessageActivity.this.finish();
            }
        });
        tv_title_sysmsg.setText("系统消息");

        // A missing or empty message leaves the text view with its layout text.
        if (getIntent().getStringExtra("message") != null && !getIntent().getStringExtra("message").equals("")) {
            message = getIntent().getStringExtra("message");
            tv_message_sysmsg.setText(message);
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left_view://返回
                // With isFirst set, MainActivity is started after finishing, so backing out still
                // opens it.
                if (isFirst) {//第一次进入
                    finish();
                    startActivity(MainActivity.class);
                } else {
                    finish();
                }
                break;
        }
    }
}
