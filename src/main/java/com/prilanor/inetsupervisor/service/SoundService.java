/*
 * Sticky service that exposes SoundUtil playback to bound clients through its binder, which hands
 * back the service instance itself.
 */
package com.prilanor.inetsupervisor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.prilanor.inetsupervisor.util.SoundUtil;

public class SoundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new SoundServiceBinder();
    }

    public void playSound(int resource){
        SoundUtil.getInstance().playSound(resource);
    }

    public  void stopAll(){
        SoundUtil.getInstance().stop();
    }


    public class SoundServiceBinder extends Binder {
        public SoundService getService() {
            return SoundService.this;
        }
    }
}
