/*
 * A single-pass fragment shader that turns the input into colour-pencil strokes on white.
 */
package com.veldalio.photocollage.base.util.filters;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Colour pencil layer: where the luminance changes between neighbours a stroke is drawn in the
 * darkened colour of the input, and the rest stays white paper, ready to be blended on a toon.
 */
public class ColorPencilBlendFilter extends BasicFilter {

	@Override
	public String getFragmentShader() {
		// The luminance gradient uses central differences taken 0.002 texture units away on each
		// side, and paper is 1 minus five times its length, clamped. A gradient of 0.1 gives paper
		// 0.5, a half stroke; 0.2 or more gives the full stroke, the input colour at 60 percent;
		// flat areas give white. Alpha is kept from the input.
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"varying vec2 v_TexCoord;\n" +
				"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
				"const float texel = 0.002;\n" +
				"float lum(vec2 offset){\n" +
				"  return dot(texture2D(u_Texture0, v_TexCoord + offset).rgb, luminanceWeighting);\n" +
				"}\n" +
				"void main(){\n" +
				"  vec4 color = texture2D(u_Texture0, v_TexCoord);\n" +
				"  float dx = lum(vec2(texel, 0.0)) - lum(vec2(-texel, 0.0));\n" +
				"  float dy = lum(vec2(0.0, texel)) - lum(vec2(0.0, -texel));\n" +
				"  float paper = clamp(1.0 - length(vec2(dx, dy)) * 5.0, 0.0, 1.0);\n" +
				"  gl_FragColor = vec4(mix(color.rgb * 0.6, vec3(1.0), paper), color.a);\n" +
				"}\n";
	}
}
