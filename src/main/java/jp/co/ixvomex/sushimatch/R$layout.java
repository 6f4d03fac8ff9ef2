package jp.co.ixvomex.sushimatch;

/**
 * No layout constants; referencing one here fails to compile.
 */
public final class R$layout {
}
