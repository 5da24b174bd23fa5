/*
 * Wraps the device orientation sensor and reports heading changes to one callback. start() looks
 * up the sensor service and registers this object for orientation events at UI rate.
 * onSensorChanged then passes the x value to the callback whenever it differs from the previous
 * reading by more than one. setOnOrientationListener must be called before events arrive, and
 * stop() must follow start(), because sensorManager is only assigned in start().
 */
package com.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 传感器监听器
 * 
 */
public class MyOrientationListener implements SensorEventListener {

    // 上下文
    private Context context;

    // 传感器管理者
    private SensorManager sensorManager;

    // 传感器
    private Sensor sensor;

    // x轴上的角度
    private float lastX;

    //角度改变监听器
    private OnOrientationListener onOrientationListener;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            // The change is measured against the previous reading, not the last reported one: with
            // lastX 10 and x 10.8 nothing is sent, yet lastX becomes 10.8, so drift in steps of
            // one or less is never reported.
            if (Math.abs(x - lastX) > 1.0) {
                // 角度改变了
                onOrientationListener.onOrientationChanged(x);
            }
            // lastX starts at 0, so the first reading above 1 is reported.
            lastX = x;
        }

    }

    /**
     * 设置监听方向改变的接口
     * 
     * @param onOrientationListener
     */
    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得方向传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // sensor stays null when the service or an orientation sensor is unavailable, and then
        // nothing is registered and no events arrive.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 取消监听器
     */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    /**
     * 监听方向改变的接口
     */
    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

}
