package jp.co.ixvomex.sushimatch;

/**
 * Holds no members; attribute ids live in R$styleable instead.
 */
public final class R$attr {
}
