package com.amoad.request;

/** 広告の内容。 */
public final class AdContent {
    /** 要素の読み込みに失敗したかどうか。 */
    boolean loadFailed;
}
