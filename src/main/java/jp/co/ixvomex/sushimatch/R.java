package jp.co.ixvomex.sushimatch;

public final class R {

    /**
     * No constants; any reference to an R.anim field fails to compile.
     */
    public static final class anim {
    }

    /**
     * Empty, so no array resource id can be looked up here.
     */
    public static final class array {
    }

    /**
     * Holds no members; attribute ids live in R.styleable instead.
     */
    public static final class attr {
    }

    /**
     * No color constants are declared, so lookups here cannot compile.
     */
    public static final class color {
    }

    /**
     * Empty class; referencing a dimension field here will not compile.
     */
    public static final class dimen {
    }

    /**
     * No drawable ids are declared; any lookup here fails at compile time.
     */
    public static final class drawable {
    }

    /**
     * Holds no view ids; references to fields here cannot compile.
     */
    public static final class id {
    }

    /**
     * Empty, so no integer resource constant can be read here.
     */
    public static final class integer {
    }

    /**
     * No layout constants; referencing one here fails to compile.
     */
    public static final class layout {
    }

    /**
     * Declares no menu ids, so lookups here will not compile.
     */
    public static final class menu {
    }

    /**
     * No raw resource ids; code naming fields here cannot compile.
     */
    public static final class raw {
    }

    /**
     * Empty, so any string resource reference here fails to compile.
     */
    public static final class string {
    }

    /**
     * Declares no style constants; lookups here will not compile.
     */
    public static final class style {
    }

    /**
     * Each array's length matches the number in its name, and the ids run without gaps from attrIds3
     * through attrIds5.
     */
    public static final class styleable {
        public static final int[] attrIds3 = new int[]{ 0x7f010000, 0x7f010001, 0x7f010002 };
        /**
         * Starts at the id right after the last id in attrIds3.
         */
        public static final int[] attrIds14 = new int[]{ 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
        public static final int[] attrIds8 = new int[]{ 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018 };
        public static final int[] attrIds5 = new int[]{ 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d };
    }
}
