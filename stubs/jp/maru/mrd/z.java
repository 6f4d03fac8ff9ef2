// Stand-in for the Asterisk icon SDK URL opener (obfuscated name).
package jp.maru.mrd;

public interface z {
    void a(String url);
}
