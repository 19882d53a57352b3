package com.Garbeno.KOking.engine;

import static org.junit.Assert.assertEquals;

import game.GameState;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class TiltTest {

	static void tilt(EngineActivity act, float pitch) {
		// For an orientation sensor, values[1] is the pitch.
		act.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
				.setValues(new float[] { 0f, pitch, 0f }).build());
	}

	@Test
	public void inALevelThePitchSteersThePlayerOutsideTheDeadZone() {
		EngineActivity act = GameHost.start();
		// Tilt steers the player only while sceneType is 4.
		GameState.sceneType = 4;
		// Pitch and tilt have opposite signs: 45° gives -16384 and -45° gives 16384. 3° lies
		// inside the dead zone and gives 0.
		tilt(act, 45f);
		assertEquals(-16384, GameState.player.tilt);
		tilt(act, 3f);
		assertEquals(0, GameState.player.tilt);
		tilt(act, -45f);
		assertEquals(16384, GameState.player.tilt);
	}
}
