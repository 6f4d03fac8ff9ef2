package jp.co.ixvomex.sushimatch;

/**
 * Empty, so no integer resource constant can be read here.
 */
public final class R$integer {
}
