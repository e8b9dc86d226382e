/*
 * One Comparator class whose kind field picks one of six orderings, each exposed as a static
 * instance. compare switches on kind and casts both arguments to that ordering's type, so
 * arguments of another type throw ClassCastException. Kinds 1, 4 and 5 put the larger key first by
 * comparing obj2 against obj. Byte arrays sort by length first and then by their first differing
 * byte.
 */
package n0;

import action.CallToActionUtils;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import fr.m6.m6replay.model.Image;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.Map;

public final class MultiComparator implements Comparator {
    public static final MultiComparator BYTE_ARRAYS;
    public static final MultiComparator EXO_PLAYER;
    public static final MultiComparator VA_TYPES;

    static {
        int i = 0;
        BYTE_ARRAYS = new MultiComparator(i);
        EXO_PLAYER = new MultiComparator(1);
        VA_TYPES = new MultiComparator(2);
        UI_CELLS = new MultiComparator(3);
        FILES = new MultiComparator(4);
        ROLES = new MultiComparator(5);
    }

    public static final MultiComparator UI_CELLS;
    public static final MultiComparator FILES;
    public static final MultiComparator ROLES;

    /**
     * Values 0 to 4 each pick their own case, and every other value, 5 included, falls to the
     * role-rank ordering.
     */
    public final int kind;

    public MultiComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int result;
        switch (this.kind) {
            // Shorter arrays come first. Equal lengths compare the first differing byte as a
            // signed value, so {1,2} against {1,5} gives -3 and (byte) 0x80, which is -128, sorts
            // before 0. Identical arrays return 0.
            case 0:
                byte[] bytes = (byte[]) obj;
                byte[] otherBytes = (byte[]) obj2;
                int length = bytes.length;
                int otherLength = otherBytes.length;
                int other = 0;
                if (length == otherLength) {
                    int index = 0;
                    while (true) {
                        if (index < bytes.length) {
                            if (bytes[index] != otherBytes[index]) {
                                result = bytes[index];
                                other = otherBytes[index];
                                break;
                            }
                            index++;
                        } else {
                            return other;
                        }
                    }
                } else {
                    result = bytes.length;
                    other = otherBytes.length;
                }
                return result - other;
            case 1:
                // Subtracts obj's B from obj2's, so the element with the larger B sorts first.
                return ((com.google.android.exoplayer2.n_2) obj2).B - ((com.google.android.exoplayer2.n_2) obj).B;
            case 2:
                va.h_2.h_3 track = (va.h_2.h_3) obj;
                va.h_2.h_3 otherTrack = (va.h_2.h_3) obj2;
                // The ordering is left entirely to the static h on the element class.
                return va.h_2.h_3.h(track, otherTrack);
            case 3:
                com.google.android.exoplayer2.ui.b_2.c_2 cell = (com.google.android.exoplayer2.ui.b_2.c_2) obj;
                com.google.android.exoplayer2.ui.b_2.c_2 otherCell = (com.google.android.exoplayer2.ui.b_2.c_2) obj2;
                int otherOrder = otherCell.b;
                int order = cell.b;
                // b is compared in reverse, so a cell with b 5 comes before one with b 3. Ties
                // fall back to c and then d in their natural ascending order.
                int compare = Integer.compare(otherOrder, order);
                int secondaryCompare = compare != 0 ? compare : cell.c.compareTo(otherCell.c);
                return secondaryCompare == 0 ? cell.d.compareTo(otherCell.d) : secondaryCompare;
            case 4:
                File file = (File) obj;
                Charset charset = CrashlyticsReportPersistence.d;
                // Names compare in reverse lexicographic order, so a file named "b" comes before
                // one named "a".
                return ((File) obj2).getName().compareTo(file.getName());
            default:
                // The entry whose Image.Role key has the higher roleRank comes first, so both
                // arguments must be Map.Entry values keyed by Image.Role.
                return CallToActionUtils.roleRank((Image.Role) ((Map.Entry) obj2).getKey()) - CallToActionUtils.roleRank((Image.Role) ((Map.Entry) obj).getKey());
        }
    }
}
