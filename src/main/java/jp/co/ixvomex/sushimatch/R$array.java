package jp.co.ixvomex.sushimatch;

/**
 * Empty, so no array resource id can be looked up here.
 */
public final class R$array {
}
