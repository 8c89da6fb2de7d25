/*
 * Drives hosting and watching of a live room on the Zego AV SDK from one Activity. Static init
 * configures the shared SDK; startLiveInRoom or watchShowInRoom then registers a room callback and
 * a video callback and joins the room. A host starts publishing once the join succeeds, and a
 * viewer starts playing the first stream that a non-Remove stream-list update reports. SDK events
 * are forwarded to a VideoCallback on the Activity's UI thread, where the room's user list is also
 * kept. stopLive or stopWatch leaves the room and unregisters both callbacks.
 */
package com.norlalix.app.zegolive;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.norlalix.app.application.NorlaLixApplication;
import com.norlalix.app.utils.UserInfoUtil;
import com.zego.zegoavkit.ZegoAVApi;
import com.zego.zegoavkit.ZegoAVChatRoomCallback;
import com.zego.zegoavkit.ZegoAVKitCommon;
import com.zego.zegoavkit.ZegoAVVideoCallback;
import com.zego.zegoavkit.ZegoAvConfig;
import com.zego.zegoavkit.ZegoStreamInfo;
import com.zego.zegoavkit.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZegoUtil {
    // placeholder: set the Zego app id
    public static final int APP_ID = 0;
    // placeholder: set the 32-byte Zego sign key
    public static final byte[] SIGN_KEY = new byte[32];
    /**
     * Passed as the join token when hosting; viewers pass their own token to watchShowInRoom
     * instead.
     */
    private static final int LIVE_ZEGO_TOKEN = 0;

    /**
     * Configures the process-wide SDK instance (app id, sign key, capture rotation of 270 degrees
     * and the resolution in row 2 of VIDEO_RESOLUTIONS); call it before any room is joined.
     */
    public static void init() {
        ZegoAVApi.getAPI().initSDK(APP_ID, SIGN_KEY, NorlaLixApplication.getContext());
        ZegoAVApi.getAPI().setCaptureRotation(ZegoAVKitCommon.ZegoCameraCaptureRotation.Rotate_270);
        ZegoAvConfig config = new ZegoAvConfig();
        config.setResolution(ZegoAvConfig.VIDEO_RESOLUTIONS[2][0], ZegoAvConfig.VIDEO_RESOLUTIONS[2][1]);
        ZegoAVApi.getAPI().setAVConfig(config);
    }

    /**
     * Used to reach the views and to post every SDK callback onto the UI thread.
     */
    private Activity mActivity;
    /**
     * Set only when a host starts publishing; resumeLive republishes under this title, and while
     * it is empty, as for viewers, resumeLive does nothing.
     */
    private String liveTitle = "";

    public ZegoUtil(Activity pActivity) {
        mActivity = pActivity;
    }

    /**
     * Empty hook methods for a screen to override; SDK events reach them only on the UI thread,
     * and this class also keeps the room's user list, which is changed only there.
     */
    public static class VideoCallback {

        public void receiveBroadCast(ZegoUser sender, int sendTime, ZegoMessage zegoMessage) {

        }

        /**
         * Receives -1 when this client's publish succeeds, and the played stream's id when a
         * viewer's playback starts.
         */
        public void start(long streamID) {
        }

        public void failed() {
        }

        public void end() {
        }

        public void pause() {
        }

        public void resume() {
        }

        public void getRoomInfo(ZegoStreamInfo zegoStreamInfo) {
        }

        public void watcherNum(int num) {
        }

        /**
         * Filled by the room callback through getAllUser and upateUser, and returned directly by
         * getUserList rather than as a copy.
         */
        private ArrayList<OrderZegoUser> zegoUsers = new ArrayList<>();

        public ArrayList<OrderZegoUser> getUserList() {
            return zegoUsers;
        }

        /**
         * Replaces the whole list with the SDK's full user snapshot.
         */
        private void getAllUser(ZegoUser[] newUserList) {
            zegoUsers.clear();
            for (ZegoUser zegoUser : newUserList) {
                zegoUsers.add(new OrderZegoUser(zegoUser));
            }
        }

        /**
         * Applies an incremental change, adding arrivals first and removing leavers second, with
         * each match made by OrderZegoUser id equality.
         */
        private void upateUser(ZegoUser[] newUserList, ZegoUser[] leftUserList) {
            // 新进来的人
            if (newUserList != null) {
                for (ZegoUser zegoUser : newUserList) {
                    OrderZegoUser orderZegoUser = new OrderZegoUser(zegoUser);
                    // The contains check keeps a user who is already present from being listed
                    // twice.
                    if (!zegoUsers.contains(orderZegoUser)) zegoUsers.add(orderZegoUser);
                }
            }

            // 出去的人
            if (leftUserList != null) {
                for (ZegoUser zegoUser : leftUserList) {
                    OrderZegoUser orderZegoUser = new OrderZegoUser(zegoUser);
                    // remove(Object) deletes only the first entry equal by id.
                    zegoUsers.remove(orderZegoUser);
                }
            }
        }
    }

    public void startLiveInRoom(int rId, String title, int viewId, VideoCallback callback) {
        // The view with this id must be a SurfaceView, or the cast throws ClassCastException.
        startLiveInRoom(rId, title, (SurfaceView) mActivity.findViewById(viewId), callback);
    }

    public void watchShowInRoom(int pId, int id, int viewId, VideoCallback callback) {
        watchShowInRoom(pId, id, (SurfaceView) mActivity.findViewById(viewId), callback);
    }

    public static void enableSpeaker(boolean enable) {
        ZegoAVApi.getAPI().enableSpeaker(enable);
    }

    public synchronized void startLiveInRoom(int rId, String title, SurfaceView displayView, VideoCallback callback) {
        // Both listeners are registered before joining so that the join result, which starts
        // publishing, reaches this instance.
        setRoomListener(displayView, callback, true, title);
        setVideoListener(callback);
        // The flow continues in onGetInChatRoom, then startPublish, then onPublishSucc, which
        // calls callback.start(-1).
        ZegoAVApi.getAPI().getInChatRoom(getZegoUser(), LIVE_ZEGO_TOKEN, rId);
    }

    public synchronized void watchShowInRoom(int pId, int id, SurfaceView displayView, VideoCallback callback) {
        setRoomListener(displayView, callback, false, null);
        setVideoListener(callback);
        // Joins room pId using id as the token; playback starts later, in onPlayListUpdate.
        ZegoAVApi.getAPI().getInChatRoom(getZegoUser(), id, pId);
    }

    public static void openFlash(boolean open) {
        ZegoAVApi.getAPI().enableTorch(open);
    }

    public static void broadCastCustomMsg(ZegoMessage firstZegoMessage) {
        // handleType may return a different object (a NullZegoMessage) for an unknown type, so
        // only its result is used from here on.
        ZegoMessage zegoMessage = ZegoMessageFactory.handleType(firstZegoMessage);
        Map<String, Object> counter = new HashMap<>();
        counter.put(zegoMessage.getOutkey(), zegoMessage.getOutValue());
        // The full message travels as JSON bytes under CUSTOM_DATA, which
        // onReceiveBroadcastCustomMsg decodes; a like, for example, sends {SYNC_COUNT_0: 1,
        // CUSTOM_DATA: bytes}.
        counter.put("CUSTOM_DATA", zegoMessage.toBytes());
        ZegoAVApi.getAPI().sendBroadcastCustomMsgInChatRoom(counter);
    }

    public void stopLive() {
        // Publishing and preview stop before the room is left.
        pauseLive();
        ZegoAVApi.getAPI().leaveChatRoom();
        // Clearing both callbacks stops further SDK events from reaching this Activity's
        // VideoCallback.
        ZegoAVApi.getAPI().setChatRoomCallback(null);
        ZegoAVApi.getAPI().setVideoCallback(null);
    }

    public void setFrontCamera(boolean isfront) {
        ZegoAVApi.getAPI().setFrontCam(isfront);
    }

    public void pauseLive() {
        ZegoAVApi.getAPI().stopPublishInChatRoom();
        ZegoAVApi.getAPI().stopPreview();
    }

    public void resumeLive() {
        // Only a host whose publish has started has a title to republish with.
        if (!TextUtils.isEmpty(liveTitle)) {
            ZegoAVApi.getAPI().startPublishInChatRoom(liveTitle);
            ZegoAVApi.getAPI().startPreview();
        }
    }

    /**
     * The viewer version of stopLive: it leaves the room and clears both callbacks, with no
     * publishing to stop.
     */
    public void stopWatch() {
        ZegoAVApi.getAPI().leaveChatRoom();
        ZegoAVApi.getAPI().setChatRoomCallback(null);
        ZegoAVApi.getAPI().setVideoCallback(null);
    }

    private ZegoUser getZegoUser() {
        ZegoUser zegoUser = new ZegoUser();
        zegoUser.id = UserInfoUtil.getUid();
        zegoUser.name = UserInfoUtil.getName();
        return zegoUser;
    }

    private void startPlay(final long streamID, final View surfaceView) {
        // Runs on the UI thread because it attaches the given view as the first remote view before
        // starting playback.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first remote view slot is used, so at most one stream is shown.
                ZegoAVApi.getAPI().setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First, surfaceView);
                ZegoAVApi.getAPI().setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex.First, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
                ZegoAVApi.getAPI().startPlayInChatRoom(ZegoAVKitCommon.ZegoRemoteViewIndex.First, streamID);
            }
        });
    }

    private void startPublish(final String title, final SurfaceView displayView) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Binds the local view and starts the preview, then turns on the front camera and
                // the mic before publishing.
                ZegoAVApi.getAPI().setLocalView(displayView);
                ZegoAVApi.getAPI().setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
                ZegoAVApi.getAPI().startPreview();
                // 设置使用前置摄像头
                ZegoAVApi.getAPI().setFrontCam(true);
                ZegoAVApi.getAPI().enableMic(true);
                // Written on the UI thread; resumeLive reads it to republish after pauseLive.
                liveTitle = title;
                Log.e("zego", title);

                Log.e("zego标题", title);
                // A successful publish is reported through onPublishSucc in setVideoListener.
                ZegoAVApi.getAPI().startPublishInChatRoom(title);
            }
        });
    }

    private void setVideoListener(final VideoCallback callback) {
        // Every event is re-posted with runOnUiThread, so VideoCallback methods always run on the
        // UI thread.
        ZegoAVApi.getAPI().setVideoCallback(new ZegoAVVideoCallback() {
            @Override
            public void onPublishSucc(int zegoToken, int zegoId) {
                super.onPublishSucc(zegoToken, zegoId);
                Log.e("zego", "直播成功");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // -1 stands for "own publish started" and is not a real stream id.
                        callback.start(-1);
                    }
                });
            }

            @Override
            public void onPublishStop(int state, int zegoToken, int zegoId) {
                super.onPublishStop(state, zegoToken, zegoId);
                Log.e("zego", "直播结束");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.end();
                    }
                });
            }

            @Override
            public void onPlaySucc(final long streamId, int zegoToken, int zegoId) {
                Log.e("zego", "播放成功");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.start(streamId);
                    }
                });
            }

            @Override
            public void onPlayStop(final int state, long streamId, int zegoToken, int zegoId) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // State 2 is reported as a normal end and state 1 as a failure; any other
                        // state is ignored.
                        if (state == 2) {
                            Log.e("zego", "播放结束");
                            callback.end();
                        } else if (state == 1) {
                            Log.e("zego", "播放异常");
                            callback.failed();
                        }
                    }
                });
            }

            @Override
            public void onPlayerCountUpdate(final int count) {
                Log.e("zego", "观看人数" + count);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Forwards the SDK's viewer count unchanged.
                        callback.watcherNum(count);
                    }
                });

            }
        });
    }

    /**
     * isLiving selects the role: true joins as host (publish on join), false joins as viewer (play
     * on stream-list update); title is used only for hosts.
     */
    private void setRoomListener(final SurfaceView displayView, final VideoCallback callback, final boolean isLiving, final String title) {
        ZegoAVApi.getAPI().setChatRoomCallback(new ZegoAVChatRoomCallback() {
            @Override
            public void onPlayListUpdate(ZegoAVKitCommon.ZegoPlayListUpdateFlag removeOrAdd, final ZegoStreamInfo[] streamInfoList) {
                super.onPlayListUpdate(removeOrAdd, streamInfoList);
                // 房间内第一个主播进来
                if (!isLiving && removeOrAdd != ZegoAVKitCommon.ZegoPlayListUpdateFlag.Remove && hasSomeone(streamInfoList)) {
                    // Only the first stream in the list is played, and for viewers only.
                    ZegoStreamInfo streamInfo = streamInfoList[0];
                    startPlay(streamInfo.streamID, displayView);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.getRoomInfo(streamInfoList[0]);
                        }
                    });
                }

                // This pause/resume step runs for hosts and viewers alike, so a viewer's Add
                // update both starts playback above and calls resume.
                if (removeOrAdd == ZegoAVKitCommon.ZegoPlayListUpdateFlag.Remove) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("zego", "播放暂停");
                            callback.pause();
                        }
                    });
                } else if (removeOrAdd == ZegoAVKitCommon.ZegoPlayListUpdateFlag.Add) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("zego", "播放恢复");
                            callback.resume();
                        }
                    });
                }
            }

            @Override
            public void onGetInChatRoom(int errorCode, int zegoToken, int zegoId) {
                super.onGetInChatRoom(errorCode, zegoToken, zegoId);
                // Only hosts act on the join result; a viewer's join error does not reach its
                // callback here.
                if (isLiving) {
                    if (errorCode != 0) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.failed();
                            }
                        });
                    } else {
                        // Publishing starts only after a successful join (errorCode 0).
                        ZegoUtil.this.startPublish(title, displayView);
                    }
                }
            }

            @Override
            public void onChatRoomUserUpdateAll(final ZegoUser[] allUserList) {
                super.onChatRoomUserUpdateAll(allUserList);
                // The list is changed on the UI thread, the same thread that VideoCallback uses to
                // read it.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("zego", "观看总人数" + allUserList.length);
                        callback.getAllUser(allUserList);
                    }
                });
            }

            @Override
            public void onChatRoomUserUpdate(final ZegoUser[] newUserList, final ZegoUser[] leftUserList) {
                super.onChatRoomUserUpdate(newUserList, leftUserList);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("zego", "进来" + (newUserList == null ? 0 : newUserList.length) + "人  出去" + (leftUserList == null ? 0 : leftUserList.length) + "人");
                        // Either array may be null, and upateUser skips the side that is null.
                        callback.upateUser(newUserList, leftUserList);
                    }
                });
            }

            // Treats a null or empty stream array as "no stream to play".
            private boolean hasSomeone(ZegoStreamInfo[] streamInfoList) {
                return streamInfoList != null && streamInfoList.length > 0;
            }

            @Override
            public void onReceiveBroadcastCustomMsg(final ZegoUser sender, final int sendTime, final Map<String, Object> msgInfo) {
                super.onReceiveBroadcastCustomMsg(sender, sendTime, msgInfo);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure, whether a missing or non-byte CUSTOM_DATA entry or bad
                        // JSON, is printed and the message is dropped without reaching the
                        // callback.
                        try {
                            ZegoMessage zegoMessage = ZegoMessage.fromBytes((byte[]) msgInfo.get("CUSTOM_DATA"));

                            callback.receiveBroadCast(sender, sendTime, zegoMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
