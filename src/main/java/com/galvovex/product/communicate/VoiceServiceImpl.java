/*
 * When the voice player is active, showVoiceDialog closes its popups and re-creates them for the
 * given activity if none remain afterwards. When it is inactive, nothing happens.
 */
package com.galvovex.product.communicate;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.VoiceService;

import app.voice.VoiceReadPlayer;

@Route(path = "/app/service/voicedialog", name = "分享服务")
public class VoiceServiceImpl implements VoiceService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showVoiceDialog(Activity activity) {
        if (VoiceReadPlayer.isActive) {
            VoiceReadPlayer.getInstance().closePopups();
            // initSingle runs only when closePopups has left getPopups returning null.
            if (VoiceReadPlayer.getInstance().getPopups() == null) {
                VoiceReadPlayer.getInstance().initSingle(activity);
            }
        }
    }
}
