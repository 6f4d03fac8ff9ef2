package jp.co.ixvomex.sushimatch;

/**
 * Empty, so any string resource reference here fails to compile.
 */
public final class R$string {
}
