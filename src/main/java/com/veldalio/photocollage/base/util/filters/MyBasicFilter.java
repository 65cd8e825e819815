/*
 * A single-pass shader filter that applies saturation, then brightness, then contrast to each
 * pixel. The values live in fields. initShaderHandles looks up their uniform locations, and
 * passShaderValues uploads them on every pass. setParameter converts slider values with brightness
 * = v*0.06-0.3, saturation = v*0.1 and contrast = v*0.15+0.5, and getParameter inverts these
 * formulas.
 */
package com.veldalio.photocollage.base.util.filters;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

public class MyBasicFilter extends BasicFilter {
	private float saturation;
	private float contrast;
	private float brightness;
	private int saturationHandle;
	private int contrastHandle;
	private int brightnessHandle;
	private static final String UNIFORM_SATURATION = "u_Saturation";
	private static final String UNIFORM_CONTRAST = "u_Contrast";
	private static final String UNIFORM_BRIGHTNESS = "u_Brightness";
	/**
	 * Identity defaults: saturation 1 skips the mix, brightness 0 adds nothing, and contrast 1
	 * leaves colors unscaled. As slider values these are 5, 10 and about 3.33.
	 */
	public MyBasicFilter() {
		brightness = 0;
		contrast = 1;
		saturation = 1;
	}
	
	@Override
	public void destroy() {
		super.destroy();
	}
	
	// Converts the stored uniform values back to slider values
	@Override
	public float getParameter(String parameterName)
	{
		// Example: brightness 0 reads as (0+0.3)/0.06 = 5, and contrast 1 reads as 0.5/0.15, about
		// 3.33.
		if (parameterName.equals(MyMainEffect.BRIGHTNESS))
			return (brightness + 0.3f)/0.06f;
		else if (parameterName.equals(MyMainEffect.SATURATION))
			return saturation/0.1f;
		else if (parameterName.equals(MyMainEffect.CONTRAST))
			return (contrast - 0.5f)/0.15f;
		else
			return 0;
	}
	
	// Converts slider values to uniform values
	@Override
	public void setParameter(String parameterName, float parameterValue)
	{
		// Uses separate ifs, but the names differ so at most one matches. Slider 10 gives
		// brightness 0.3; contrast slider 0 gives 0.5.
		if (parameterName.equals(MyMainEffect.BRIGHTNESS))
			brightness = parameterValue * 0.06f - 0.3f;
		if (parameterName.equals(MyMainEffect.SATURATION))
			saturation = parameterValue * 0.1f;
		if (parameterName.equals(MyMainEffect.CONTRAST))
			contrast = parameterValue * 0.15f + 0.5f;
	}
	
	/**
	 * These setters take raw uniform values and bypass the slider scaling.
	 */
	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	@Override
	public String getFragmentShader() {
		// Saturation mixes each color with its weighted luminance gray; values above 1 push colors
		// away from gray. Brightness is added to RGB only, because the alpha term is 0. Contrast
		// then scales each channel around 0.5.
		return "precision mediump float;\n" + 
					"uniform sampler2D u_Texture0;\n" +
					"uniform float " + UNIFORM_SATURATION + ";\n" +
					"uniform float " + UNIFORM_CONTRAST + ";\n" +
					"uniform float " + UNIFORM_BRIGHTNESS + ";\n" +
					"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
					"varying vec2 v_TexCoord;\n" + 
					"void main(){\n" + 
					"  vec4 lutColor = texture2D(u_Texture0,v_TexCoord);\n" + 
					"  if (" + UNIFORM_SATURATION + " != 1.0)\n" +
					"  {\n" +
					"   float luminance = dot(lutColor.rgb, luminanceWeighting);\n" +
					"   vec3 greyScaleColor = vec3(luminance);\n" +
					"   lutColor = vec4(mix(greyScaleColor, lutColor.rgb, " + UNIFORM_SATURATION + "), lutColor.a);\n" +
					"  }\n" +
					"  vec4 br = vec4(" + UNIFORM_BRIGHTNESS + ", " + UNIFORM_BRIGHTNESS + ", " + UNIFORM_BRIGHTNESS + ", 0);\n" +
					"  lutColor = lutColor + br;\n" +
					"  gl_FragColor = vec4(((lutColor.rgb - vec3(0.5)) * " + UNIFORM_CONTRAST + " + vec3(0.5)), lutColor.a);\n" +
					"}\n";
	}
	
	@Override
	public void initShaderHandles() {
		super.initShaderHandles();
		
		// The names must match the uniforms that getFragmentShader builds from the same constants,
		// and programHandle comes from the superclass.
		saturationHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_SATURATION);
		contrastHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_CONTRAST);
		brightnessHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_BRIGHTNESS);
	}
	
	@Override
	public void passShaderValues() {
		super.passShaderValues();
		// Uploaded on every pass, so a slider change shows on the next render.
		GLES20.glUniform1f(saturationHandle, saturation);
		GLES20.glUniform1f(contrastHandle, contrast);
		GLES20.glUniform1f(brightnessHandle, brightness);
	}
}
