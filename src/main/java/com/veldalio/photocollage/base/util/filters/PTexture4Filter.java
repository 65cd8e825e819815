/*
 * Supplies an overlay-blend body placed between the shared start and end pieces of the texture
 * shader.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

/**
 * A paint texture overlay-blended on the input; the type (MyMainEffect.SPARSE, NOBLACK or NORMAL)
 * says how much of it shows.
 */
public class PTexture4Filter extends Texture4BasicFilter {
	private final int type;

	public PTexture4Filter(Context context, int drawable, int type) {
		super(context, drawable);
		this.type = type;
	}

	@Override
	public String getFragmentShader() {
		// Per channel, step picks multiply below 0.5 and screen from 0.5 up: colour 0.25 on paper
		// 0.5 gives 2 × 0.25 × 0.5 = 0.25, so mid-grey paper leaves the input unchanged.
		return shaderStart()
				+ "  vec3 paint = mix(2.0 * color.rgb * paper.rgb,\n"
				+ "      1.0 - 2.0 * (1.0 - color.rgb) * (1.0 - paper.rgb), step(0.5, color.rgb));\n"
				+ shaderEnd(type, "paint");
	}
}
