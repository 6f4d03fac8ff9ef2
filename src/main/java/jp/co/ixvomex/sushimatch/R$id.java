package jp.co.ixvomex.sushimatch;

/**
 * Holds no view ids; references to fields here cannot compile.
 */
public final class R$id {
}
