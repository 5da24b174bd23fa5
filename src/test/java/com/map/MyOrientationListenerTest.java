/*
 * Runs MyOrientationListener against a Robolectric sensor manager that has an orientation sensor.
 * start must register the listener for that sensor. Fake readings on the first axis must reach the
 * callback only when the angle has changed enough. stop must leave the listener registered for no
 * sensor at all.
 */
package com.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/** 方向传感器：转过一度以上才通知监听器 */
@RunWith(RobolectricTestRunner.class)
public class MyOrientationListenerTest {

	@Test
	public void sensorEventsReachTheListener() {
		Context context = RuntimeEnvironment.getApplication();
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Without this shadow sensor the manager has no orientation sensor to register with.
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(manager).addSensor(sensor);

		final List<Float> angles = new ArrayList<Float>();
		MyOrientationListener listener = new MyOrientationListener(context);
		listener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
			@Override
			public void onOrientationChanged(float x) {
				angles.add(x);
			}
		});
		listener.start();
		assertTrue(shadowOf(manager).hasListener(listener, sensor));

		// The first reading of 10 is passed on. The 0.8 step to 10.8 is dropped, while 12 and the
		// jump to 359 are reported.
		for (float x : new float[] { 10f, 10.8f, 12f, 359f }) {
			shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { x, 0f, 0f }).build());
		}
		assertEquals("[10.0, 12.0, 359.0]", angles.toString());

		listener.stop();
		// hasListener without a sensor argument checks every sensor, so no registration may
		// remain.
		assertFalse(shadowOf(manager).hasListener(listener));
	}
}
