package com.amoad.request;

/** 広告の内容を構成する要素。 */
public interface AdElement {
}
