/*
 * Receives push SDK callbacks as a GTIntentService and turns pass-through messages into screen
 * launches, while the other callbacks are empty or only log. The bytes of each transmit message
 * are decoded to text and parsed as a JSON object. Its "type" field picks one of five target
 * activities, and id fields are copied from the JSON into the intent extras. A parse failure or a
 * missing field raises a JSONException that is printed and swallowed, so no activity opens. The
 * service keeps no state between messages.
 */
package com.rennoro.jiuze.example.administrator.rennoro.serveice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.rennoro.jiuze.example.administrator.rennoro.MainActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ClassNoticeDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.TaskBoxDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.activity.ThemeDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.DynamicDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * 1. onReceiveMessageData 处理透传消息<br>
 * 2. onReceiveClientId 接收 cid <br>
 * 3. onReceiveOnlineState cid 离线上线通知 <br>
 * 4. onReceiveCommandResult 各种事件处理回执 <br>
 *
 * onReceiveMessageData 方法中获取 payload 信息
 *
 */
public class DemoIntentService extends GTIntentService {

    /**
     * Public no-argument constructor, which Android needs in order to instantiate the service
     * itself.
     */
    public DemoIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
         byte[] payload = msg.getPayload();
        // Decodes with the platform default charset, which is UTF-8 on Android, so senders must
        // encode in UTF-8 for non-ASCII text to survive.
        String message = new String(payload);
        Log.e("tuisong:",message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // getString throws when type is absent, which skips every branch. A type outside "1"
            // to "5" matches no branch, so the message is dropped without any screen opening.
            String type = jsonObject.getString("type");
            if (type.equals("1")){
                Intent intent = new Intent(context, ClassNoticeDetailActivity.class);
                // NEW_TASK is required because the activity is started from a service rather than
                // from an activity context, and every branch sets it for that reason.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String notice_id = jsonObject.getString("id");
                intent.putExtra("notice_id", notice_id);
                // Launched through the service's own startActivity, while the intent's target was
                // built with the callback's context.
                startActivity(intent);
            }else if(type.equals("2")){
                Intent intent = new Intent(context, TaskBoxDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String task_id = jsonObject.getString("id");
                // Stored under the extra name id, unlike the notice branch, which uses notice_id.
                intent.putExtra("id", task_id);
                startActivity(intent);
            }else if(type.equals("3")){
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", jsonObject.getString("id"));
                startActivity(intent);
            }else if (type.equals("4")){
                // Type 4 reads no id and only reopens the main screen.
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else if(type.equals("5")){
                Intent intent = new Intent(context, ThemeDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both recordid and childid must be present, because either one missing throws
                // before startActivity; childid is then passed under the extra name id.
                String recordid = jsonObject.getString("recordid");
                String childId = jsonObject.getString("childid");
                intent.putExtra("recordid", recordid);
                intent.putExtra("id", childId);
                startActivity(intent);
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here, so an exception from startActivity is not handled
            // by this block.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
            // The client id is only logged and is not stored or sent anywhere by this service.
            Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    /**
     * Left empty, so notifications shown by the SDK neither navigate nor get recorded here; only
     * transmit messages open screens.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
