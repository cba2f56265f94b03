/*
 * Holds arrays of attribute resource ids, one array for each kind of styled view. A TypedArray
 * read with one of these arrays puts the attribute at position n at index n, so reordering entries
 * changes which index holds which attribute. Android expects such arrays in ascending order, and
 * each array here is sorted that way.
 */
package com.allevan.android.styleables;

// Attribute resource ids used to read styled view attributes.
public final class ResourceStyleables {

    public static final int[] ratingAttrs = new int[] { 2130772191, 2130772192, 2130772193, 2130772194 };
    public static final int[] cardAttrs = new int[] { 2130772203, 2130772204, 2130772205, 2130772206 };
    /**
     * listAttrs has two entries, so the only valid indexes into its TypedArray are 0 and 1.
     */
    public static final int[] listAttrs = new int[] { 2130772183, 2130772184 };
    public static final int[] toggleAttrs = new int[] { 2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181 };
    public static final int[] tabAttrs = new int[] { 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201, 2130772202 };
    public static final int[] badgeAttrs = new int[] { 2130772207, 2130772208 };
    public static final int[] graphAttrs = new int[] { 2130772187, 2130772188, 2130772189, 2130772190 };
    /**
     * A single id, so its TypedArray has one index, 0.
     */
    public static final int[] progressAttrs = new int[] { 2130772186 };
    // Android framework attributes only.
    public static final int[] frameworkAttrs = new int[] { 16842851, 16842852, 16842853, 16842854, 16842855, 16842856, 16842857, 16842879, 16842948,
            16842960, 16842961, 16842962, 16842963, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842970, 16842971, 16842972, 16842973, 16842974, 16842975, 16842976, 16842977, 16842978, 16842979,
            16842980, 16842981, 16842982, 16842983, 16842984, 16842985, 16843003, 16843004, 16843051, 16843071,
            16843072, 16843285, 16843286, 16843342, 16843358, 16843375, 16843379, 16843432, 16843433, 16843434,
            16843457, 16843460, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843572, 16843580, 16843604, 16843685, 16843696, 16843697, 16843698, 16843699,
            16843700 };
}
