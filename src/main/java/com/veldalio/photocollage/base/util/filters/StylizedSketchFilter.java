/*
 * A one-pass fragment shader that draws edge lines from a 3 by 3 luminance kernel.
 */
package com.veldalio.photocollage.base.util.filters;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Pencil sketch: dark grey lines where the luminance changes (a Sobel edge) on white, with the
 * lines softened so weak edges stay light.
 */
public class StylizedSketchFilter extends BasicFilter {

	@Override
	public String getFragmentShader() {
		// Neighbours are 0.0015 texture units apart, and h and v are the horizontal and vertical
		// kernel sums. smoothstep turns an edge strength below 0.1 into no line and above 0.6 into
		// a full line, which is grey 0.2, not black. Alpha is always 1, so input transparency is
		// dropped.
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"varying vec2 v_TexCoord;\n" +
				"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
				"const float texel = 0.0015;\n" +
				"float lum(float x, float y){\n" +
				"  return dot(texture2D(u_Texture0, v_TexCoord + vec2(x, y) * texel).rgb, luminanceWeighting);\n" +
				"}\n" +
				"void main(){\n" +
				"  float h = -lum(-1.0, -1.0) - 2.0 * lum(-1.0, 0.0) - lum(-1.0, 1.0)\n" +
				"      + lum(1.0, -1.0) + 2.0 * lum(1.0, 0.0) + lum(1.0, 1.0);\n" +
				"  float v = -lum(-1.0, -1.0) - 2.0 * lum(0.0, -1.0) - lum(1.0, -1.0)\n" +
				"      + lum(-1.0, 1.0) + 2.0 * lum(0.0, 1.0) + lum(1.0, 1.0);\n" +
				"  float line = smoothstep(0.1, 0.6, length(vec2(h, v)));\n" +
				"  gl_FragColor = vec4(vec3(1.0 - 0.8 * line), 1.0);\n" +
				"}\n";
	}
}
