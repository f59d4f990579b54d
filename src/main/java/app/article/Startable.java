/*
 * Declares a single no-argument start method for objects that can be started.
 */
package app.article;

public interface Startable {
    void start();
}
