/*
 * Wraps the system Vibrator with two fixed one-shot patterns; get builds a new instance per call.
 */
package com.evdavex.core.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 系统震动
 */
public class VibrationManager {

    private final Vibrator vibrator;

    private VibrationManager(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibrationManager get(Context context) {
        return new VibrationManager(context);
    }

    /**
     * 短震动（15 ms），强度随 type：heavy、medium、light
     */
    public void vibrateShort(String type) {
        // Any type other than heavy or light, null included, falls to the middle amplitude of 128.
        int amplitude = "heavy".equals(type) ? 255 : "light".equals(type) ? 64 : 128;
        vibrator.vibrate(VibrationEffect.createOneShot(15, amplitude));
    }

    /**
     * 长震动（400 ms）
     */
    public void vibrateLong() {
        // DEFAULT_AMPLITUDE leaves the strength to the device.
        vibrator.vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
