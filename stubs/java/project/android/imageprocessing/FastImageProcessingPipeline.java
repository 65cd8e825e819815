package project.android.imageprocessing;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.input.ImageResourceInput;

/**
 * Stand-in for the GPU image-processing library's pipeline. No GL here: a render runs at once on
 * the calling thread and sends each root input's bitmap down its chain.
 */
public class FastImageProcessingPipeline {
	private final List<ImageResourceInput> roots = new ArrayList<>();
	private boolean rendering;

	public void addRootRenderer(ImageResourceInput root) {
		roots.add(root);
	}

	public void startRendering() {
		rendering = true;
		requestRender();
	}

	public void requestRender() {
		if (rendering)
			for (ImageResourceInput root : roots)
				root.render();
	}
}
