/*
 * Abstract Runnable base that adds only a public finished flag, initially false.
 */
package app.counter;

public abstract class AbstractTask implements Runnable {
    public boolean finished = false;
}
