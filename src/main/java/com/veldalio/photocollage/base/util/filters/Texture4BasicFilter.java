/*
 * Builds a fragment shader that reads the input and a second texture at the same coordinates, and
 * manages that second texture's GL lifetime. The texture is created and filled in
 * initShaderHandles, bound to unit 1 on every draw in passShaderValues, and deleted in destroy.
 * Subclasses reuse shaderStart and shaderEnd and put their own blend between them.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Multiplies the input by a paper texture from a drawable, so the picture takes its grain. The
 * texture is loaded with the shader and sits in the second texture unit.
 */
public class Texture4BasicFilter extends BasicFilter {
	/**
	 * One name used by both the shader text and the uniform lookup, so the two always agree.
	 */
	private static final String UNIFORM_TEXTURE = "u_Texture1";
	private final Context context;
	private final int drawable;
	/**
	 * Uniform location and GL texture name, both set in initShaderHandles; a texture of 0 means
	 * none is held.
	 */
	private int textureHandle;
	private int texture;

	public Texture4BasicFilter(Context context, int drawable) {
		this.context = context;
		this.drawable = drawable;
	}

	@Override
	public String getFragmentShader() {
		return shaderStart() + "  gl_FragColor = vec4(color.rgb * paper.rgb, color.a);\n}\n";
	}

	// The shader up to the two samples: color from the input, paper from the texture
	protected String shaderStart() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D " + UNIFORM_TEXTURE + ";\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec4 color = texture2D(u_Texture0, v_TexCoord);\n" +
				"  vec4 paper = texture2D(" + UNIFORM_TEXTURE + ", v_TexCoord);\n";
	}

	// Ends the shader: SPARSE mixes a third of the textured colour in, NOBLACK only as much as
	// the input is light, so blacks stay black, and NORMAL all of it
	protected String shaderEnd(int type, String textured) {
		String amount = type == MyMainEffect.SPARSE ? "0.35"
				: type == MyMainEffect.NOBLACK ? "dot(color.rgb, vec3(0.2125, 0.7154, 0.0721))" : "1.0";
		// NOBLACK's amount is the pixel's luminance, so a pixel of luminance 0.2 takes 20 percent
		// of the textured colour. Any type other than SPARSE or NOBLACK falls through to 1.0.
		return "  gl_FragColor = vec4(mix(color.rgb, " + textured + ", " + amount + "), color.a);\n}\n";
	}

	@Override
	public void initShaderHandles() {
		// The uniform lookup needs the linked program, so super runs first.
		super.initShaderHandles();
		textureHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_TEXTURE);
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		texture = ids[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// The bitmap is recycled right after the upload because GL keeps its own copy. The texture
		// is stretched over the whole picture since it is read with the input's coordinates.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	@Override
	public void passShaderValues() {
		super.passShaderValues();
		// The active unit GL_TEXTURE1 and the uniform value 1 must agree, or the sampler reads a
		// different texture.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glUniform1i(textureHandle, 1);
	}

	@Override
	public void destroy() {
		super.destroy();
		// The zero check and the reset make a second destroy do nothing.
		if (texture != 0) {
			GLES20.glDeleteTextures(1, new int[] { texture }, 0);
			texture = 0;
		}
	}
}
