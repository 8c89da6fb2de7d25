/*
 * Contract for activities that reload their content and receive notifications carrying an
 * arbitrary object.
 */
package com.video.framework.activity;

public interface IActivity {
    void refreshContent();

    void onActivityNotify(Object obj);
}
