package jp.co.ixvomex.sushimatch;

public final class BuildConfig {
}
