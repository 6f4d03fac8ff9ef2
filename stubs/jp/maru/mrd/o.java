// Stand-in for the Asterisk icon SDK icon handler (obfuscated name): cleared, received and failed.
package jp.maru.mrd;

public interface o {
    void a(Object index);

    void a(Object index, n content);

    void b(Object index);
}
