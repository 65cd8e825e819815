/*
 * Builds the fragment shader text for a luminance-to-fire colour ramp, with the mix amount fixed
 * when the filter is constructed.
 */
package com.veldalio.photocollage.base.util.filters;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Maps luminance onto fire colours, black through red and orange to yellow white. Strong gives the
 * fire colours alone; otherwise they are mixed half and half with the input.
 */
public class FireColorFilter extends BasicFilter {
	/**
	 * Final, so a given instance always yields the same shader text.
	 */
	private final boolean strong;

	public FireColorFilter(boolean strong) {
		this.strong = strong;
	}

	@Override
	public String getFragmentShader() {
		// Each channel rises over its own third of the luminance range: l = 0.5 gives (1.5, 0.5,
		// -0.5), clamped to (1, 0.5, 0), which is orange; above 2/3 the blue channel starts
		// climbing toward white.
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"varying vec2 v_TexCoord;\n" +
				"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
				"void main(){\n" +
				"  vec4 color = texture2D(u_Texture0, v_TexCoord);\n" +
				"  float l = dot(color.rgb, luminanceWeighting);\n" +
				"  vec3 fire = clamp(vec3(l * 3.0, l * 3.0 - 1.0, l * 3.0 - 2.0), 0.0, 1.0);\n" +
				"  gl_FragColor = vec4(mix(color.rgb, fire, " + (strong ? "1.0" : "0.5") + "), color.a);\n" +
				"}\n";
	}
}
