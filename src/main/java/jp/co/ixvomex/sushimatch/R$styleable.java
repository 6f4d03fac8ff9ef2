package jp.co.ixvomex.sushimatch;

/**
 * Each array's length matches the number in its name, and the ids run without gaps from attrIds3
 * through attrIds5.
 */
public final class R$styleable {
    public static final int[] attrIds3 = new int[]{ 0x7f010000, 0x7f010001, 0x7f010002 };
    /**
     * Starts at the id right after the last id in attrIds3.
     */
    public static final int[] attrIds14 = new int[]{ 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
    public static final int[] attrIds8 = new int[]{ 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018 };
    public static final int[] attrIds5 = new int[]{ 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d };
}
