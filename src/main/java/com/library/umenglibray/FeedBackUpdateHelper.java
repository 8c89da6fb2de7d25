package com.library.umenglibray;

import android.content.Context;

import com.umeng.fb.FeedbackAgent;

import java.util.Map;

/**
 * Opens the feedback conversation with the user's contact details attached.
 */
public class FeedBackUpdateHelper {

    private static final FeedBackUpdateHelper INSTANCE = new FeedBackUpdateHelper();

    public static FeedBackUpdateHelper getInstance() {
        return INSTANCE;
    }

    public FeedbackAgent getFeedbackAgent(Context context) {
        return new FeedbackAgent(context);
    }

    /**
     * userInfo: the contact entries to send with the feedback (e.g. name, uid).
     */
    public void startFeedbackActivity(Context context, Map<String, String> userInfo) {
        FeedbackAgent agent = getFeedbackAgent(context);
        agent.setUserInfo(userInfo);
        agent.startFeedbackActivity();
    }
}
