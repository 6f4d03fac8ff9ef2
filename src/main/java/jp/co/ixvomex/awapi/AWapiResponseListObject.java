/*
 * Holds one page of a list response and its paging counts.
 */
package jp.co.ixvomex.awapi;

import java.util.ArrayList;

/**
 * 一覧の応答.
 */
public class AWapiResponseListObject {
    public ArrayList items;
    public int totalResults;
    public int startIndex;
    public int itemsPerPage;
}
