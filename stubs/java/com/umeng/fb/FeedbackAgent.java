// Stand-in for the Umeng feedback SDK's agent: it keeps the user's contact info and opens the
// ConversationActivity stand-in; nothing is sent anywhere.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAgent {
    private final Context context;
    private final Map<String, String> userInfo = new HashMap<String, String>();

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void setUserInfo(Map<String, String> info) {
        userInfo.clear();
        userInfo.putAll(info);
    }

    public void startFeedbackActivity() {
        Intent intent = new Intent(context, ConversationActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
