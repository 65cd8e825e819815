/*
 * Supplies a tinted multiply as the blend between the shared shader start and end.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

/**
 * A texture multiplied on in a cool, slightly blue tone; the type (MyMainEffect.SPARSE, NOBLACK
 * or NORMAL) says how much of it shows.
 */
public class Texture4CoolFilter extends Texture4BasicFilter {
	private final int type;

	public Texture4CoolFilter(Context context, int drawable, int type) {
		super(context, drawable);
		this.type = type;
	}

	@Override
	public String getFragmentShader() {
		// White paper on grey 0.5 gives (0.45, 0.48, 0.54); on bright input, blue can go past 1
		// and is clamped when written.
		return shaderStart() + shaderEnd(type, "color.rgb * paper.rgb * vec3(0.9, 0.96, 1.08)");
	}
}
