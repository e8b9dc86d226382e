package app.disk.cache;

import java.io.File;
import java.io.FileFilter;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * A {@link FileFilter} that accepts files for which {@code substringAfterLast(name, '.', "")} gives "tmp".
 */
public final class TmpFileFilter implements FileFilter {

    public static final TmpFileFilter INSTANCE = new TmpFileFilter();

    @Override
    public boolean accept(File pathname) {
        Regex keyPattern = FileDiskCache.KEY_PATTERN;
        String name = pathname.getName();
        // Accepts a file only when this call on its name returns exactly "tmp", case-sensitive.
        String result = StringsKt.substringAfterLast(name, '.', "");
        return "tmp".equals(result);
    }
}
