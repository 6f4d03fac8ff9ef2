// Stand-in for the i-mobile SDK icon parameters (obfuscated name): icon count, width, title on/off and colour.
package jp.co.imobile.sdkads.android;

public class c {
    int iconNumber = 4;
    int width;
    boolean titleEnable = true;
    String titleColor;

    public void a(int iconNumber) {
        this.iconNumber = iconNumber;
    }

    public void c(int width) {
        this.width = width;
    }

    public void a(boolean titleEnable) {
        this.titleEnable = titleEnable;
    }

    public void a(String titleColor) {
        this.titleColor = titleColor;
    }
}
