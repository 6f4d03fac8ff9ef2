package jp.co.ixvomex.sushimatch;

/**
 * Declares no menu ids, so lookups here will not compile.
 */
public final class R$menu {
}
