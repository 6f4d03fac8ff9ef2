package jp.co.ixvomex.sushimatch;

/**
 * Declares no style constants; lookups here will not compile.
 */
public final class R$style {
}
