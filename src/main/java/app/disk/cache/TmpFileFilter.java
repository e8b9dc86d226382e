package app.disk.cache;

import java.io.File;
import java.io.FileFilter;

import z20.f_2;
import z20.t_2;

/**
 * A {@link FileFilter} that accepts files for which {@code t_2.W(name, "")} gives "tmp".
 */
public final class TmpFileFilter implements FileFilter {

    public static final TmpFileFilter INSTANCE = new TmpFileFilter();

    @Override
    public boolean accept(File pathname) {
        f_2 keyPattern = DiskCache.KEY_PATTERN;
        String name = pathname.getName();
        // Accepts a file only when this call on its name returns exactly "tmp", case-sensitive.
        String result = t_2.W(name, "");
        return "tmp".equals(result);
    }
}
