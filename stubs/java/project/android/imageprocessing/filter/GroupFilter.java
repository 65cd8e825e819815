package project.android.imageprocessing.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.GLRenderer;

/**
 * Stand-in for the GPU image-processing library's group of filters: a bitmap from outside goes to
 * the initial filters, and what the terminal filters give back goes on to the group's targets.
 */
public class GroupFilter extends BasicFilter {
	private final List<BasicFilter> initialFilters = new ArrayList<>();
	private final List<BasicFilter> terminalFilters = new ArrayList<>();

	protected void registerInitialFilter(BasicFilter filter) {
		initialFilters.add(filter);
	}

	protected void registerFilter(BasicFilter filter) {
		// a middle filter is reached through the targets of the filters before it
	}

	protected void registerTerminalFilter(BasicFilter filter) {
		terminalFilters.add(filter);
	}

	@Override
	public void newBitmapReady(Bitmap bitmap, GLRenderer source) {
		if (terminalFilters.contains(source)) {
			handOn(bitmap);
			return;
		}
		for (BasicFilter filter : initialFilters)
			filter.newBitmapReady(bitmap, this);
	}
}
