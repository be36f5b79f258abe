package com.brinonia.photoplaylists;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter that accepts directories, plus files whose lowercased name ends with one of the
 * given extensions; with a null or empty extension array, every file passes.
 */
class ImageFileFilter implements FilenameFilter{
        private String[] extensions;
		final GalleryActivity activity;

        public ImageFileFilter(GalleryActivity a, String[] extensions)
        {
            activity = a;
            this.extensions = extensions;
        }

        @Override
        public boolean accept(File dir, String name)
        {
            File file = new File(dir, name);

            // Directories always pass, so they stay listed and the gallery can descend into them.
            if (file.isDirectory())
            {
                return true;
            }
            else
            {
                if(extensions != null && extensions.length > 0) {
                    for(int i = 0; i < extensions.length; i++) {
                        // Only the name is lowercased, so extensions must already be lowercase:
                        // "IMG.JPG" matches ".jpg" but never ".JPG".
                        name = name.toLowerCase();
                        if(name.endsWith(extensions[i])) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
        }
}
