/*
 * Maps each ad network's name, lowercased, to its integer type code, so get("nend") returns 4
 * while get("NEND") returns null, because only lowercased keys are stored. All 58 keys are
 * distinct and no two share a code. The codes run from 1 to 64, and 2, 3, 7, 10, 39 and 63 belong
 * to no key.
 */
package jp.co.ixvomex.ad.adprofit;

import java.util.HashMap;

/**
 * The map is filled only in the constructor and holds nothing else, so any name not listed here
 * gives null on lookup.
 */
class Adprofit$AdKeyCodes extends HashMap<String, Integer>
{
  /**
   * Each key is lowercased with the device's default locale when the map is built, so a caller
   * must lowercase its lookup key the same way for it to match.
   */
  Adprofit$AdKeyCodes()
  {
    put("ADMOB".toLowerCase(), Integer.valueOf(1));
    put("NEND".toLowerCase(), Integer.valueOf(4));
    put("JUMPTAP".toLowerCase(), Integer.valueOf(5));
    put("AMOAD".toLowerCase(), Integer.valueOf(6));
    put("ADLANTIS".toLowerCase(), Integer.valueOf(8));
    put("MEDIBA".toLowerCase(), Integer.valueOf(9));
    put("INMOBI".toLowerCase(), Integer.valueOf(11));
    put("IMOBILE".toLowerCase(), Integer.valueOf(12));
    put("MICROAD".toLowerCase(), Integer.valueOf(13));
    put("MAIST".toLowerCase(), Integer.valueOf(14));
    put("SMARTAP".toLowerCase(), Integer.valueOf(15));
    put("ADSTIR".toLowerCase(), Integer.valueOf(17));
    put("ADPAPRI2".toLowerCase(), Integer.valueOf(18));
    put("YAD".toLowerCase(), Integer.valueOf(19));
    put("ADRESULT".toLowerCase(), Integer.valueOf(20));
    put("DFP".toLowerCase(), Integer.valueOf(21));
    put("IMOBILE_WEB".toLowerCase(), Integer.valueOf(22));
    put("NEND_WEB".toLowerCase(), Integer.valueOf(23));
    put("ADMOB2".toLowerCase(), Integer.valueOf(24));
    put("AMOAD_WEB".toLowerCase(), Integer.valueOf(25));
    put("MILLENNIAL".toLowerCase(), Integer.valueOf(26));
    // Codes do not follow the put order: MILLENNIAL_STATIC takes 38 here, and APPBANK takes 16 and
    // AMAZON 58 further down. Nothing may rely on listing order matching code order, and HashMap
    // iteration keeps no order anyway.
    put("MILLENNIAL_STATIC".toLowerCase(), Integer.valueOf(38));
    put("ADROUTE".toLowerCase(), Integer.valueOf(27));
    put("DRECOM".toLowerCase(), Integer.valueOf(28));
    put("MEDIBA_WEB".toLowerCase(), Integer.valueOf(29));
    put("ASTERISK".toLowerCase(), Integer.valueOf(30));
    put("IMOBILE_ICON".toLowerCase(), Integer.valueOf(31));
    put("GAMEFEAT".toLowerCase(), Integer.valueOf(32));
    put("MEDIBAWEB_ICON".toLowerCase(), Integer.valueOf(33));
    put("ADLANTIS_ICON".toLowerCase(), Integer.valueOf(34));
    put("APPC".toLowerCase(), Integer.valueOf(35));
    put("APPBANK".toLowerCase(), Integer.valueOf(16));
    put("ADSTIR2".toLowerCase(), Integer.valueOf(36));
    put("NEND_ICON".toLowerCase(), Integer.valueOf(37));
    put("ADCROPS".toLowerCase(), Integer.valueOf(40));
    put("APPLIPROMOTION".toLowerCase(), Integer.valueOf(41));
    put("SMAAD".toLowerCase(), Integer.valueOf(42));
    put("TAPJOY".toLowerCase(), Integer.valueOf(43));
    put("APPVADOR".toLowerCase(), Integer.valueOf(44));
    put("ADGENERATION".toLowerCase(), Integer.valueOf(45));
    // WEBVIEW1 to WEBVIEW10 take the consecutive codes 46 to 55, one per slot number, so WEBVIEW3
    // gives 48.
    put("WEBVIEW1".toLowerCase(), Integer.valueOf(46));
    put("WEBVIEW2".toLowerCase(), Integer.valueOf(47));
    put("WEBVIEW3".toLowerCase(), Integer.valueOf(48));
    put("WEBVIEW4".toLowerCase(), Integer.valueOf(49));
    put("WEBVIEW5".toLowerCase(), Integer.valueOf(50));
    put("WEBVIEW6".toLowerCase(), Integer.valueOf(51));
    put("WEBVIEW7".toLowerCase(), Integer.valueOf(52));
    put("WEBVIEW8".toLowerCase(), Integer.valueOf(53));
    put("WEBVIEW9".toLowerCase(), Integer.valueOf(54));
    put("WEBVIEW10".toLowerCase(), Integer.valueOf(55));
    put("ZUCKS".toLowerCase(), Integer.valueOf(56));
    put("FELLO".toLowerCase(), Integer.valueOf(57));
    put("CHARTBOOST".toLowerCase(), Integer.valueOf(59));
    put("ADCOLONY".toLowerCase(), Integer.valueOf(60));
    put("UNITYADS".toLowerCase(), Integer.valueOf(61));
    put("APPLOVIN".toLowerCase(), Integer.valueOf(62));
    put("AMAZON".toLowerCase(), Integer.valueOf(58));
    put("IMOBILE_NATIVE".toLowerCase(), Integer.valueOf(64));
  }
}
