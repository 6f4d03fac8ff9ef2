// Stand-in for the nend SDK icon error (obfuscated name): a() gives the error code object, whose a() gives its text.
package net.nend.android;

public class cj {
    private final String message;

    public cj(String message) {
        this.message = message;
    }

    public Code a() {
        return new Code();
    }

    public class Code {
        public String a() {
            return message;
        }
    }
}
