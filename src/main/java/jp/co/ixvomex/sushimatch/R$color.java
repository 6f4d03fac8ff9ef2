package jp.co.ixvomex.sushimatch;

/**
 * No color constants are declared, so lookups here cannot compile.
 */
public final class R$color {
}
