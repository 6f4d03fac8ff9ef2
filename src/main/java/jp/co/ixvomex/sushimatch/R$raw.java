package jp.co.ixvomex.sushimatch;

/**
 * No raw resource ids; code naming fields here cannot compile.
 */
public final class R$raw {
}
