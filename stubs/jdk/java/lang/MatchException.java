/*
 * Stand-in for Java 21's java.lang.MatchException, for the test JVM only. Places 6.x (the only versions
 * served) is compiled for Java 21 and names this class in an exhaustive switch's default branch; Android 14+
 * has it, this machine's JDK 17 doesn't, so the verifier stops at Places.createClient. pom.xml compiles this
 * file into <build>/jdk-patch and surefire patches it into java.base (--patch-module).
 */
package java.lang;

public class MatchException extends RuntimeException {
    public MatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
