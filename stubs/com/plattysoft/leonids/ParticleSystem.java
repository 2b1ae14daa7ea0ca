/*
 * Setters only return this; emit and cancel do nothing, unlike Leonids.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Leonids particle library's ParticleSystem: takes the calls and draws nothing.
 */
public class ParticleSystem {

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public void emit(View emitter, int particlesPerSecond) {
    }

    public void cancel() {
    }
}
