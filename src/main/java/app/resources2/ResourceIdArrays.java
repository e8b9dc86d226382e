/*
 * Holds six int arrays of fixed ids for callers that need a group of values together. The fields
 * are final only as references, so any caller can overwrite an element and every other reader sees
 * the change.
 */
package app.resources2;

public final class ResourceIdArrays {
    public static final int[] ids_pair = {2130969805, 2130969814};
    public static final int[] ids_six = {2130969146, 2130969147, 2130969188, 2130969919, 2130969931, 2130970484};
    public static final int[] ids_three = {2130968680, 2130968681, 2130968682};
    public static final int[] ids_five = {16842755, 2130968578, 2130968980, 2130968981, 2130970167};
    public static final int[] ids_single = {2130969789};
    public static final int[] ids_other_single = {2130969160};
}
