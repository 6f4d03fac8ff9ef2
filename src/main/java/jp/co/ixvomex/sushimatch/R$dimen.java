package jp.co.ixvomex.sushimatch;

/**
 * Empty class; referencing a dimension field here will not compile.
 */
public final class R$dimen {
}
