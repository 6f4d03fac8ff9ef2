package jp.co.ixvomex.sushimatch;

/**
 * No drawable ids are declared; any lookup here fails at compile time.
 */
public final class R$drawable {
}
