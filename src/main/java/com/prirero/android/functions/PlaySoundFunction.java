package com.prirero.android.functions;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import common.PrireRoApplication;
import core.ErrorLogger;

class PlaySoundFunction extends PrireRoFunction {

    protected Uri mNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    protected Ringtone mRingtone;
    protected Handler mHandler;


    @Override
    public void execute(Fragment fragment) {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mRingtone != null && mRingtone.isPlaying()) {
                        mRingtone.stop();
                    }
                }
            };
            mRingtone = RingtoneManager.getRingtone(PrireRoApplication.getContext(), mNotification);
            mRingtone.play();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } catch (Exception e) {
            ErrorLogger.log(PlaySoundFunction.class.getSimpleName(), "Unable to play sound notification!");
        }
    }
}
