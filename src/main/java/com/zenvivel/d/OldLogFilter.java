/*
 * Selects at most 20 ".log" names per listing for deletion: files modified more than a second
 * after the filter was built, and files last modified over 24 hours before then. Each acceptance
 * uses up one unit of the budget.
 */
package com.zenvivel.d;

import java.io.File;
import java.io.FilenameFilter;

final class OldLogFilter implements FilenameFilter {
	
	int deleteBudget;
	final long maxAgeMillis;
	final long startTime;

	OldLogFilter() {
		super();
		this.maxAgeMillis = 24 * 60 * 60 * 1000;
		this.startTime = System.currentTimeMillis();
		this.deleteBudget = 20;
	}

	@Override
	public final boolean accept(File dir, String name) {
		boolean modifiedAfterStart;
		boolean olderThanMaxAge;

		if (deleteBudget > 0) {
			if (name.endsWith(".log")) {
				File target = new File(dir, name);
				long lastModified = target.lastModified();
				// A file changed more than 1000 ms after startTime counts; otherwise one older
				// than 86,400,000 ms counts, for example a file two days old.
				modifiedAfterStart = target.isFile()
						&& lastModified > startTime + 1000;
				if (modifiedAfterStart) {
					deleteBudget--;
					return true;
				}

				olderThanMaxAge = startTime
						- lastModified > maxAgeMillis;
				if (olderThanMaxAge) {
					deleteBudget--;
					return true;
				}
			}
		}

		return false;
	}

}
