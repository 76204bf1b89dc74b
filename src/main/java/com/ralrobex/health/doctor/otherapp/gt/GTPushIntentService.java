package com.ralrobex.health.doctor.otherapp.gt;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * The service GeTui hands this install's messages to (registered in GTUtil.initGtPush): a transparent
 * message's payload becomes GTUtil.onReceiveMessage's notification.
 */
public class GTPushIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (msg.getPayload() == null) {
            return;
        }
        GTUtil.onReceiveMessage(context, msg.getTaskId(), msg.getMessageId(), new String(msg.getPayload(), StandardCharsets.UTF_8));
    }
}
