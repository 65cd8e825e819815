package project.android.imageprocessing.filter;

import project.android.imageprocessing.GLRenderer;

/**
 * Stand-in for the GPU image-processing library's single-pass filter. No GL here: the shader is
 * never compiled and the bitmap goes on unchanged; the members are those the project overrides.
 */
public class BasicFilter extends GLRenderer {
	protected int programHandle;

	public String getFragmentShader() {
		return null;
	}

	public void initShaderHandles() {
	}

	public void passShaderValues() {
	}

	public float getParameter(String parameterName) {
		return 0;
	}

	public void setParameter(String parameterName, float parameterValue) {
	}
}
