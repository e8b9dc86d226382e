/*
 * Orders programs whose hasLinks is set ahead of those without; equal flags compare as 0, so a
 * stable sort keeps their existing order.
 */
package app.folder;

import fr.m6.m6replay.model.replay.Program;

import java.util.Comparator;

public final class ProgramComparator implements Comparator<Program> {
    @Override
    public int compare(Program lhs, Program rhs) {
        boolean hasLinksLhs= lhs.hasLinks;
        boolean hasLinksRhs= rhs.hasLinks;
        return hasLinksLhs== hasLinksRhs ? 0 : hasLinksLhs ? -1 : 1;
    }
}
