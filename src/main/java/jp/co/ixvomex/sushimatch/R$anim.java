package jp.co.ixvomex.sushimatch;

/**
 * No constants; any reference to an R$anim field fails to compile.
 */
public final class R$anim {
}
