/*
 * Registers each screen of this kind with the default EventBus in onCreate and unregisters it in
 * onDestroy. Every ReceivedMessage posted in between reaches onEvent, which hands its payload to
 * showLog.
 */
package com.prilanor.inetsupervisor.ui.activity.base;

import android.os.Bundle;

import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.ui.activity.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * A screen that receives the TCP replies from the default EventBus while it exists.
 */
public class BaseEventBusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The bus finds this handler by its name onEvent and its parameter type, so renaming it stops
     * delivery. Subclasses can override it to react in another way.
     */
    public void onEvent(ReceivedMessage message) {
        showLog(message.payload);
    }
}
