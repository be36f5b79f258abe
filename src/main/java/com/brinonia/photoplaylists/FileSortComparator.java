/*
 * Orders files for the gallery list, putting directories before regular files and sorting each
 * group by name while ignoring case.
 */
package com.brinonia.photoplaylists;

import java.io.File;
import java.util.Comparator;

class FileSortComparator implements Comparator<File>{
    
	final GalleryActivity activity;
	
	FileSortComparator(GalleryActivity activity){
		this.activity = activity;
	}
	
	// Directories first, then files, each group ordered by name ignoring case
	public int compareFiles(File object1, File object2) {
		// Example: folder "b" sorts before file "A.jpg", while files "a.jpg" and "B.jpg" compare
		// by name and give a negative result.
		if (object1 == object2){
			return 0;
		}else if (object1.isDirectory() && object2.isFile()){
			return -1;
		}else if (object1.isFile() && object2.isDirectory()){
			return +1;
		}return object1.getName().compareToIgnoreCase(object2.getName());
	}

	@Override
	public int compare(File object1, File object2) {
		return compareFiles(object1, object2);
	}
}
