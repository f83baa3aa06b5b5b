/* Stand-in for the libGDX input type that the obfuscated code never names (the type of com.badlogic.gdx.h.d). */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.MotionEvent;

/**
 * The input as the listener sees it: the accelerometer, the display rotation and native
 * orientation, and touches, which go to the input processor with the last movement kept per
 * pointer.
 */
public final class HostInput implements SensorEventListener {
	private static final int POINTERS = 20;

	private final Context context;
	private final SensorManager sensors;
	private final float[] accelerometer = new float[3];
	private final int[] lastX = new int[POINTERS];
	private final int[] lastY = new int[POINTERS];
	private final int[] deltaX = new int[POINTERS];
	private final int[] deltaY = new int[POINTERS];
	private com.badlogic.gdx.p processor = null;

	HostInput(Context context) {
		this.context = context;
		this.sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public float getAccelerometerX() {
		return accelerometer[0];
	}

	public float getAccelerometerY() {
		return accelerometer[1];
	}

	public float getAccelerometerZ() {
		return accelerometer[2];
	}

	/**
	 * The display rotation in degrees: 0, 90, 180 or 270.
	 */
	public int getRotation() {
		DisplayManager displays = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
		return displays.getDisplay(Display.DEFAULT_DISPLAY).getRotation() * 90;
	}

	/**
	 * Portrait when the device is upright at rotation 0 or 180, or on its side at 90 or 270.
	 */
	public com.badlogic.gdx.m getNativeOrientation() {
		boolean sideways = getRotation() % 180 != 0;
		boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		return sideways == landscape ? com.badlogic.gdx.m.Portrait : com.badlogic.gdx.m.Landscape;
	}

	/**
	 * Sets the processor that gets the touches; null for none.
	 */
	public void setInputProcessor(com.badlogic.gdx.p processor) {
		this.processor = processor;
	}

	public com.badlogic.gdx.p getInputProcessor() {
		return processor;
	}

	/**
	 * Pixels the pointer moved in x with its last event.
	 */
	public int getDeltaX(int pointer) {
		return pointer < POINTERS ? deltaX[pointer] : 0;
	}

	/**
	 * Pixels the pointer moved in y with its last event; y grows downward.
	 */
	public int getDeltaY(int pointer) {
		return pointer < POINTERS ? deltaY[pointer] : 0;
	}

	/**
	 * Starts reading the accelerometer, where the device has one.
	 */
	void start() {
		Sensor sensor = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Stops reading the accelerometer.
	 */
	void stop() {
		if (sensors != null) sensors.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Values are copied as the sensor gives them; libGDX rotates x and y when the native
		// orientation is landscape.
		System.arraycopy(event.values, 0, accelerometer, 0, 3);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Hands a touch event to the processor: down, up (also for a cancelled gesture) or a move of
	 * every pointer. Pointer ids from 20 up are left out.
	 */
	void touch(MotionEvent event) {
		// Touches go out at once here; libGDX queues them and hands them over at the start of the
		// next frame.
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int index = 0; index < event.getPointerCount(); index++) {
				int pointer = track(event, index, false);
				if (pointer >= 0 && processor != null) processor.c(lastX[pointer], lastY[pointer], pointer);
			}
		} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			int pointer = track(event, event.getActionIndex(), true);
			if (pointer >= 0 && processor != null) processor.a(lastX[pointer], lastY[pointer], pointer);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
			int pointer = track(event, event.getActionIndex(), false);
			if (pointer >= 0 && processor != null) processor.b(lastX[pointer], lastY[pointer], pointer);
		}
	}

	/**
	 * Records the position of one pointer of the event and its movement since the pointer's last
	 * event (none when it just went down); returns the pointer id, or -1 when it is left out.
	 */
	private int track(MotionEvent event, int index, boolean down) {
		int pointer = event.getPointerId(index);
		if (pointer >= POINTERS) return -1;
		int x = (int) event.getX(index);
		int y = (int) event.getY(index);
		deltaX[pointer] = down ? 0 : x - lastX[pointer];
		deltaY[pointer] = down ? 0 : y - lastY[pointer];
		lastX[pointer] = x;
		lastY[pointer] = y;
		return pointer;
	}
}
