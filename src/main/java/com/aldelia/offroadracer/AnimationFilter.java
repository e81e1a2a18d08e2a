/*
 * Smooths a float stream with a first-order low-pass filter; before lowPassFilterInit, the
 * constant is 0 and output stays at lastValue.
 */
package com.aldelia.offroadracer;

public class AnimationFilter {
	public float lastValue = 0;
	private float filterConstant;
	
	public void lowPassFilterInit(float sampleRate, float cutOffFreq) {
		float dt = (float)1.0/sampleRate;
		float RC = 1.0f/cutOffFreq;
		// Example: sampleRate 60, cutOffFreq 10 gives dt about 0.0167, RC 0.1, alpha about 0.143.
		float alpha = dt/(RC + dt);			
		filterConstant = alpha;
	}

	public float getLowPassFilterValue(float rawValue) {
		return lastValue = rawValue*filterConstant + lastValue*(1.0f-filterConstant);
	}
	
} // Class
