/*
 * Routes diagnostic text: err always prints to standard error, while echo prints to standard
 * output only after setDebugOn, because the flag starts off.
 */
package rdbm;

public class Debug {
    private static boolean isDebugActive = false;

    static void err(String st) {
        System.err.println(st);
    }

    static void echo(String st) {
        if (isDebugActive)
            System.out.println(st);
    }

    static void setDebugOn() {
        isDebugActive = true;
    }

    static void setDebugOff() {
        isDebugActive = false;
    }

}
