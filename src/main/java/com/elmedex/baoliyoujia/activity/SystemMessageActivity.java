/*
 * Shows one system message whose text arrives in the launching intent. When the intent also
 * carries a non-empty message id under userNoticId, it reports that message as read to the server,
 * together with the stored user id and shop id. The report is fire-and-forget: its callbacks do
 * nothing beyond the base handler.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class SystemMessageActivity extends BaseActivity {
    private TextView title;
    private TextView content;

    @Override
    public int getLayout() {
        return R.layout.syw_system_message;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("系统消息");

        title = (TextView) findViewById(R.id.system_message_title);
        content = (TextView) findViewById(R.id.system_message_content);
        Intent intent = getIntent();
        String message_id = intent.getStringExtra("userNoticId");
        String text = intent.getStringExtra("text");
        // A missing text extra yields null, which the TextView shows as empty text.
        content.setText(text);
        // Null or empty ids skip the server call, so opening the screen without an id only
        // displays the text.
        if (message_id != null && !message_id.equals("")) {
            markRead(message_id);
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Posts the user, shop and message id to the show_message endpoint. The reply is not
     * inspected, and failures are not shown to the user.
     */
    private void markRead(String id) {
        RequestParams params = new RequestParams();
        params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
        params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
        params.put("message_id", id);
        AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=show_message", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
